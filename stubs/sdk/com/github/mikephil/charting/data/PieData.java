package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the chart library's pie data (2.0.x API, not served by any registry): the x labels and one data set.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
