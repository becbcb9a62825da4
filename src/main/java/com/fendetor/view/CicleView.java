/*
 * Draws a centered row of page dots. setCicleNum sets how many dots there are, and setCicleSolid
 * picks the one drawn filled. Each setter redraws through invalidate. Radius, gap and stroke width
 * are given in dp and scaled by screen density.
 */
package com.fendetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页的圆点指示：当前页实心，其余空心
 */
public class CicleView extends View {
	private static final int COLOR = 0xFF2E7BD6;

	private int cicleNum = 0;
	private int solidIndex = 0;
	private Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint hollowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CicleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		solidPaint.setColor(COLOR);
		solidPaint.setStyle(Paint.Style.FILL);
		hollowPaint.setColor(COLOR);
		hollowPaint.setStyle(Paint.Style.STROKE);
		hollowPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setCicleNum(int num) {
		cicleNum = num;
		invalidate();
	}

	public void setCicleSolid(int index) {
		solidIndex = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn for a zero or negative count. An index outside 0..cicleNum-1 leaves
		// every dot hollow.
		if (cicleNum <= 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float radius = 4 * density;
		float gap = 12 * density;
		float width = cicleNum * radius * 2 + (cicleNum - 1) * gap;
		// Example at density 2 with three dots on a 200 px wide view: radius is 8, gap is 24, and
		// row width is 3*16+2*24 = 96. The first center is (200-96)/2+8 = 60, then 100, then 140.
		float x = (getWidth() - width) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < cicleNum; i++) {
			canvas.drawCircle(x, y, radius, i == solidIndex ? solidPaint : hollowPaint);
			x += radius * 2 + gap;
		}
	}
}
