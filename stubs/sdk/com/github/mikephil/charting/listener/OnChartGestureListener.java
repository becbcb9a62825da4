package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Stand-in for the chart library's gesture callback (2.0.x API, not served by any registry), with the methods
 * ILineChart implements. The stand-in charts never call it.
 */
public interface OnChartGestureListener {

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
