package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's x axis (2.0.x API, not served by any registry): labels along the bottom.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private int spaceBetweenLabels = 4;

    /** How many labels' width to leave free between two labels; 0 draws every label. */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        spaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setPosition(XAxisPosition position) {
    }
}
