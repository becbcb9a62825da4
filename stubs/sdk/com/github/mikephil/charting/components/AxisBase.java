package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's axis base (2.0.x API, not served by any registry): the axis line and grid.
 */
public abstract class AxisBase extends ComponentBase {

    private int gridColor = 0xFFCCCCCC;
    private int axisLineColor = 0xFF808080;
    private float axisLineWidth = 1f;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }
}
