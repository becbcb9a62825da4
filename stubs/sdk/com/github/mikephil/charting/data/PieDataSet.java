package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's pie data set (2.0.x API, not served by any registry): one slice an entry.
 */
public class PieDataSet extends DataSet {

    private float sliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<Integer>(colors);
    }
}
