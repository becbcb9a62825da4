package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's component base (2.0.x API, not served by any registry): whether a legend or an
 * axis is drawn, and its text.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
