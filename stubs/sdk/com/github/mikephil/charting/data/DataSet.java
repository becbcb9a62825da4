package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's data set base (2.0.x API, not served by any registry): the entries, the label
 * and the colours the charts draw with.
 */
public abstract class DataSet {

    private final List<Entry> yVals;
    protected List<Integer> colors = new ArrayList<Integer>();
    private boolean drawValues = true;

    public DataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        colors.add(0xFF8CEAFF);
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    /** The colour of the entry at that position; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
