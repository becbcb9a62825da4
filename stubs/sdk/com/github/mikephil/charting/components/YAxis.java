package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Stand-in for the chart library's y axis (2.0.x API, not served by any registry): its range and label format.
 * A range not set follows the data.
 */
public class YAxis extends AxisBase {

    private Float axisMaxValue;
    private Float axisMinValue;
    private ValueFormatter valueFormatter;
    private boolean startAtZero = true;

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** Null when not set. */
    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** Null when not set. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value: the formatter's, else the value itself. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
