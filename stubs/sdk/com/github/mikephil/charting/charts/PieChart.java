package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for the chart library's pie chart (2.0.x API, not served by any registry), with the calls IPieChart
 * makes: each entry a slice in its data set's colour, clockwise from the rotation angle, an optional hole and the
 * centre text in it, and the legend below.
 */
public class PieChart extends Chart<PieData> {

    private boolean mHoleTransparent;
    private float mHoleRadius = 50f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private String mCenterText;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = 0xFF000000;
    private float mRotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A transparent hole shows what lies behind the chart; otherwise the hole is white. */
    public void setHoleColorTransparent(boolean enable) {
        mHoleTransparent = enable;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** In degrees, clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (Entry e : set.getYVals()) {
            total += Math.abs(e.getVal());
        }
        float width = getWidth();
        float height = getHeight() - legendHeight();
        float radius = Math.min(width, height) / 2 - dp(4);
        if (radius <= 0) {
            return;
        }
        float cx = width / 2;
        float cy = height / 2;
        float holeRadius = mDrawHole ? radius * mHoleRadius / 100f : 0;
        if (holeRadius > 0 && !mHoleTransparent) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }
        // With a hole each slice is a stroked arc round the ring, so the hole stays as it is.
        float ringRadius = (radius + holeRadius) / 2;
        RectF oval = new RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        mPaint.setStyle(holeRadius > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setStrokeWidth(radius - holeRadius);
        float angle = mRotationAngle;
        if (total > 0) {
            for (int i = 0; i < set.getYVals().size(); i++) {
                float sweep = Math.abs(set.getYVals().get(i).getVal()) / total * 360f;
                if (sweep > 0) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawArc(oval, angle, Math.max(sweep - set.getSliceSpace(), 0.5f), holeRadius == 0, mPaint);
                }
                angle += sweep;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawCenterText && mCenterText != null) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(dp(mCenterTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = mCenterText.split("\n");
            float lineHeight = mPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mPaint);
                y += lineHeight;
            }
        }
    }
}
