package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's chart data base (2.0.x API, not served by any registry): the x labels and the
 * data sets a chart draws.
 */
public abstract class ChartData<T extends DataSet> {

    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
