package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's legend (2.0.x API, not served by any registry): the custom colours and labels,
 * drawn as squares in a row below the chart.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public enum LegendForm {
        SQUARE
    }

    private float formSize = 8f;
    private int[] colors = new int[0];
    private String[] labels = new String[0];
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setCustom(int[] colors, String[] labels) {
        this.colors = colors;
        this.labels = labels;
    }

    public int[] getColors() {
        return colors;
    }

    public String[] getLabels() {
        return labels;
    }

    /** In dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
    }
}
