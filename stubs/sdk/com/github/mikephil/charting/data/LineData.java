package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's line data (2.0.x API, not served by any registry): the x labels and the lines.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
