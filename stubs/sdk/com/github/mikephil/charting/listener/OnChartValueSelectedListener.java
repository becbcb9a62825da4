package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for the chart library's selection callback (2.0.x API, not served by any registry), with the methods
 * ILineChart implements. The stand-in charts never call it.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
