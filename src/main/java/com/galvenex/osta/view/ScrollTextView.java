/*
 * A marquee-style TextView that draws its text itself at a moving x offset and asks for a redraw
 * every frame while scrolling is on. init must run after the text is set, because it captures the
 * paint, text, color and widths; until then onDraw draws nothing. The scroll offset and the
 * running flag survive state save and restore through SavedState. initAnimation drives two image
 * views supplied through setScrollBtn and records whether the panel is hidden.
 */
package com.galvenex.osta.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;

public class ScrollTextView extends TextView 
{
	public static final String TAG= ScrollTextView.class.getSimpleName();
	private  float textLength = 0;
	private  float viewWidth = 0;
	/**
	 * The distance the text has moved; the text is drawn at x = viewWidth + textLength - step.
	 */
	private  float step = 0;
	private  float y = 0;
	/**
	 * Cached sums used by onDraw, so they need not be recomputed each frame.
	 */
	private  float temp_view_plus_text_length = 0.0f;
	private  float temp_view_plus_two_text_length=0.0f;
	public boolean isStarting = false;
	private  Paint paint = null;
	private  ImageView main_scroll_btn;
	private  ImageView main_scorll_hide;
	private  String text = "";
	private  int textColor=0;
	private Boolean isHide=false;
	private Context context;
	public ScrollTextView(Context context) 
	{
		super(context);
		this.context = context;
		initView();
	}

	public ScrollTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	private void initView() {
	}

	

	/**
	 * If the view has not been laid out yet (width 0), the display width is used instead. Setting
	 * step to textLength starts the text at x = viewWidth, just past the right edge. Example:
	 * viewWidth 720 and textLength 200 give step 200 and x = 920 - 200 = 720.
	 */
	public void init(WindowManager windowManager)
	{
		paint = getPaint();
		text = getText().toString();
		textColor=getCurrentTextColor();
		textLength = paint.measureText(text);
		viewWidth = this.getWidth();
		if(viewWidth==0){
			if(windowManager != null){
				Display display = windowManager.getDefaultDisplay();
				viewWidth = display.getWidth();
			}
		}
		step = textLength;
		temp_view_plus_text_length = viewWidth + textLength;
		// When step passes this value, x falls below -textLength, and the text has fully left the
		// left edge.
		temp_view_plus_two_text_length = viewWidth + textLength * 2;
	}
	

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		
		// Only step and isStarting are saved; the widths are rebuilt by calling init again.
		ss.step = this.step;
		ss.isStarting = this.isStarting;
		
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A state not produced by this view goes straight to the base class.
		if(!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		
		this.step = ss.step;
		this.isStarting = ss.isStarting;
	}

	public void startScroll()
	{
		isStarting = true;
		invalidate();
	}
	
	public void stopScroll()
	{
		isStarting = false;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// The baseline sits at half the height plus half the text size, which roughly centers the
		// text vertically.
		y = getHeight() / 2 + getTextSize() / 2;
		// Returns before drawing anything until init has set the paint and a non-empty text.
		if (paint == null || text==null || "".equals(text))
			return;
		paint.setColor(textColor);
		canvas.drawText(text, temp_view_plus_text_length - step, y, paint);
		if(!isStarting)
			return;
		// Moves 2 px per frame. With the example numbers, step runs from 200 to 1120, so one pass
		// takes 460 frames.
		step += 2; 
		// At the wrap, the text is measured again and step and the sums are reset, so the next
		// pass starts again at the right edge.
		if(step > temp_view_plus_two_text_length)
		{
			 
			paint.setColor(textColor);
			textLength = paint.measureText(text);
			step = textLength;
			temp_view_plus_text_length = viewWidth + textLength;
			temp_view_plus_two_text_length = viewWidth + textLength * 2;
		}

		// Keeps the redraw loop going; only stopScroll, by clearing isStarting, makes onDraw
		// return before this call.
		invalidate();
	}
	
	static public class SavedState extends BaseSavedState 
	{
		public boolean isStarting = false;
		public float step = 0.0f;
		
		SavedState(Parcelable superState) {
			super(superState);
		}
		
		private SavedState(Parcel in) {
			super(in);
			// The flag is read as a one-element boolean array before the float, matching the order
			// in writeToParcel.
			boolean[] b = new boolean[1];
			in.readBooleanArray(b);
			isStarting = b[0];
			step = in.readFloat();
		}
		
		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
	        out.writeBooleanArray(new boolean[]{isStarting});
	        out.writeFloat(step);
		}
	
	    /**
	     * Parcelable restoration finds this creator by its field name.
	     */
	    public static final Parcelable.Creator<BaseSavedState> CREATOR =
	        new Parcelable.Creator<BaseSavedState>() {
	        public BaseSavedState createFromParcel(Parcel in) {
	            return new SavedState(in);
	        }
	
	        public BaseSavedState[] newArray(int size) {
	            return new SavedState[size];
	        }
	    };
	}
/**
 * Both views must be set before an animation from initAnimation starts, because its listener uses
 * them.
 */
public void setScrollBtn(ImageView btn ,ImageView hide){
		main_scroll_btn=btn;
		main_scorll_hide=hide;
	}
	public Boolean getIsHide() {
		return isHide;
	}
	public void setIsHide(Boolean isHide) {
		this.isHide = isHide;
	}
	/**
	 * Hides the button while the animation runs and shows it again at the end. The
	 * scroll_from_left resource then hides the second view and sets isHide to true; any other
	 * resource shows it and sets isHide to false. isHide changes only when the animation ends.
	 */
	public Animation initAnimation(final int anim){
		Animation animationOut = AnimationUtils.loadAnimation(context, anim);
		animationOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				main_scroll_btn.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				main_scroll_btn.setVisibility(View.VISIBLE);
				if (anim==R.anim.scroll_from_left) {
					main_scorll_hide.setVisibility(View.GONE);
					isHide=true;
				}else {
					main_scorll_hide.setVisibility(View.VISIBLE);
					isHide=false;
				}
			}
		});
		return animationOut;
	}
	
}
