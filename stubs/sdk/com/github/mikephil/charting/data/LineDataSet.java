package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's line data set (2.0.x API, not served by any registry): one line with a dot at
 * each entry.
 */
public class LineDataSet extends DataSet {

    private int circleColor = 0xFF8CEAFF;
    private float lineWidth = 1f;
    private float circleSize = 3f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setFillAlpha(int alpha) {
    }
}
