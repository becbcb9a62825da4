/*
 * Draws a line chart in drawData: it takes the y range from every entry and the left axis's
 * limits, draws left labels and grid lines at six even steps, then every (spaceBetweenLabels +
 * 1)th x label, and finally each set as segments with a dot at each entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Stand-in for the chart library's line chart (2.0.x API, not served by any registry), with the calls ILineChart
 * makes: the left axis with its labels and grid, the x labels along the bottom, and each data set as a polyline with
 * a dot at each entry. The right axis is kept but never drawn; there is no highlighting, dragging or zooming.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * Nothing in this stub reads this axis, so its settings change nothing; the library draws a
     * right axis when it is enabled.
     */
    private final YAxis mAxisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    /**
     * Ignored here, as are the other interaction setters; in the library they switch touch
     * dragging, scaling and pinch zoom on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        float left = dp(36);
        float top = dp(12);
        float right = getWidth() - dp(12);
        float bottom = getHeight() - legendHeight() - dp(20);
        if (right <= left || bottom <= top) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (mAxisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
        }
        if (mAxisLeft.getAxisMinValue() != null) {
            min = mAxisLeft.getAxisMinValue();
        }
        if (mAxisLeft.getAxisMaxValue() != null) {
            max = mAxisLeft.getAxisMaxValue();
        }
        if (max <= min) {
            max = min + 1;
        }
        List<String> xVals = mData.getXVals();
        float xStep = (right - left) / Math.max(1, xVals.size() - 1);

        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mPaint.setStrokeWidth(1);
        int steps = 5;
        for (int i = 0; i <= steps; i++) {
            float value = min + (max - min) * i / steps;
            float y = bottom - (bottom - top) * i / steps;
            if (mAxisLeft.isEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(value), left - dp(4), y + dp(3), mPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            int every = mXAxis.getSpaceBetweenLabels() + 1;
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xVals.size(); i += every) {
                float x = left + xStep * i;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(xVals.get(i), x, bottom + dp(14), mPaint);
            }
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(left, top, left, bottom, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + xStep * e.getXIndex();
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (i > 0) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(mAxisLeft.getTextColor());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.valueOf(e.getVal()), x, y - dp(6), mPaint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
