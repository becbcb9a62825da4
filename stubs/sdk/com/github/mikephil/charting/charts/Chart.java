package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Stand-in for the chart library's chart base (the 2.0.x API the project calls, which no registry serves): a plain
 * View that holds its data, draws it in onDraw and gives it back with getData(). There are no gestures or
 * animations; the touch setting is accepted and ignored.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDescription = "";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Null until setData. */
    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The height the legend takes below the chart; 0 when it draws nothing. */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.getLabels().length == 0) {
            return 0;
        }
        return dp(Math.max(mLegend.getFormSize(), mLegend.getTextSize())) + dp(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null) {
            drawData(canvas);
        }
        drawLegend(canvas);
        if (!TextUtils.isEmpty(mDescription) && mDescription.trim().length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF000000);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(4), getHeight() - legendHeight() - dp(4), mPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** The legend's squares and labels in one centred row along the bottom. */
    private void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0) {
            return;
        }
        int[] colors = mLegend.getColors();
        String[] labels = mLegend.getLabels();
        float form = dp(mLegend.getFormSize());
        float gap = dp(mLegend.getXEntrySpace());
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float total = 0;
        for (int i = 0; i < labels.length; i++) {
            total += form + dp(4) + mPaint.measureText(labels[i]) + (i > 0 ? gap : 0);
        }
        float x = (getWidth() - total) / 2;
        float baseline = getHeight() - dp(4);
        for (int i = 0; i < labels.length; i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i < colors.length ? colors[i] : 0xFF808080);
            canvas.drawRect(x, baseline - form, x + form, baseline, mPaint);
            x += form + dp(4);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels[i], x, baseline, mPaint);
            x += mPaint.measureText(labels[i]) + gap;
        }
    }
}
