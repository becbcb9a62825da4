/*
 * A custom view that shows consecutive integers around a current value and lets the user drag to
 * change it. setRange and setValue clamp the value into min..max and notify the listener only on a
 * real change. onMeasure sizes the view from the text size and the maximum value; onDraw paints a
 * highlight bar and up to seven rows shifted by the drag offset. onTouchEvent turns drag distance
 * into whole steps, and drawing and dragging share the row height from getItemHeight.
 */
package com.galvenex.osta.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galvenex.osta.R;

/**
 * 滚轮：显示一段连续整数，当前值在中间的高亮条里，上下拖动一格换一个值。
 */
public class WheelView extends View {

	/** 显示的行数，当前值在中间一行 */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * The range defaults to 0..0, so a new wheel holds 0 until setRange is called.
	 */
	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;
	private String label = "";
	private float textSize;
	private float lastY;
	/**
	 * Drag distance not yet turned into a value change; it is held within half a row.
	 */
	private float scrollOffset;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable centerDrawable;
	private OnValueChangedListener onValueChangedListener;

	public interface OnValueChangedListener {
		void onValueChanged(WheelView wheel, int oldValue, int newValue);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.onValueChangedListener = listener;
	}

	/**
	 * 设置取值范围，当前值超出范围时移到最近的一端
	 */
	public void setRange(int min, int max) {
		minValue = min;
		// A max below min collapses the range to the single value min.
		maxValue = Math.max(min, max);
		// Re-clamps the current value, which can fire the listener: shrinking 1..31 to 1..30 moves
		// 31 to 30.
		setValue(value);
	}

	/**
	 * 设置当前值，超出范围时取最近的一端
	 */
	public void setValue(int newValue) {
		newValue = Math.max(minValue, Math.min(maxValue, newValue));
		int old = value;
		value = newValue;
		invalidate();
		// The field is already updated when the listener runs, so getValue inside the listener
		// returns the new value.
		if (old != newValue && onValueChangedListener != null) {
			onValueChangedListener.onValueChanged(this, old, newValue);
		}
	}

	public int getValue() {
		return value;
	}

	/** 当前值后面的单位，如“年” */
	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	/** 文字大小，单位像素 */
	public void setTextSize(float px) {
		textSize = px;
		requestLayout();
		invalidate();
	}

	private float getItemHeight() {
		// Each row is twice the text size. For example, 16sp at a scaled density of 2 gives
		// 32-pixel text and 64-pixel rows.
		return textSize * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		// The width fits the maximum value plus its label, with one text size of margin on each
		// side; resolveSize applies the parent's limits.
		int width = (int) (paint.measureText(maxValue + label) + textSize * 2);
		// Five rows tall: 64-pixel rows give 320 pixels.
		int height = (int) (getItemHeight() * VISIBLE_ITEMS);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		// The highlight bar is one row high, full width and vertically centred.
		centerDrawable.setBounds(0, (int) (centerY - itemHeight / 2), getWidth(), (int) (centerY + itemHeight / 2));
		centerDrawable.draw(canvas);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// One extra row is drawn beyond each visible edge, so rows slide in while dragging.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int v = value + i;
			if (v < minValue || v > maxValue) {
				continue;
			}
			// Rows above the centre have negative i and hold smaller values. scrollOffset shifts
			// every row, so dragging down brings smaller values toward the centre.
			float y = centerY + i * itemHeight + scrollOffset;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting the mean of ascent and descent centres the glyphs on y, rather than
			// putting the baseline there.
			canvas.drawText(v + (i == 0 ? label : ""), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over a vertical drag that started here.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			float itemHeight = getItemHeight();
			// Dragging down by one row shows the smaller value; at an end the wheel stops.
			while (scrollOffset > itemHeight / 2 && value > minValue) {
				// Each pass moves one row and one value, switching at half a row. With 64-pixel
				// rows, a single 100-pixel move down goes 100 to 36 to -28 and steps the value
				// down twice.
				scrollOffset -= itemHeight;
				setValue(value - 1);
			}
			while (scrollOffset < -itemHeight / 2 && value < maxValue) {
				scrollOffset += itemHeight;
				setValue(value + 1);
			}
			// At either end of the range the loops stop stepping, so this clamp keeps the offset
			// within half a row instead of letting it grow.
			scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollOffset));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release snaps back to the current value's row.
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
