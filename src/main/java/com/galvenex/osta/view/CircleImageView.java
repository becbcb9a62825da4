/*
 * Draws the view's drawable as a centre-cropped disc, with an optional ring border on top. The
 * constructor reads the border width and colour from styled attributes. onDraw turns the drawable
 * into a bitmap through getBitmapFromDrawable, scales it with a shader matrix so its shorter side
 * spans the inner circle, and then strokes the ring. The shader is rebuilt on every draw, so a new
 * image or a new view size shows on the next frame.
 */
package com.galvenex.osta.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvenex.osta.R;

/**
 * 圆形图片（头像），可加边框。任何方式设置的图片（资源、网络加载、本地Bitmap）都按中心裁剪成圆形显示。
 */
public class CircleImageView extends ImageView {

	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	private int mBorderWidth = DEFAULT_BORDER_WIDTH;
	private int mBorderColor = DEFAULT_BORDER_COLOR;

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes missing from the XML fall back to a zero-width black border; recycle returns
		// the TypedArray once both values are read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmapFromDrawable(getDrawable());
		// Nothing is drawn when there is no drawable, or before layout has given the view a size.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle is centred on the whole view, but its radius comes from the shorter side of
		// the padded area. For example, 200x120 with 10 padding on every side gives a radius of
		// 50.
		float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// The border eats into the radius: radius 50 with border 4 leaves an image disc of radius
		// 46. If the border is as wide as the radius, only the ring is drawn.
		float imageRadius = radius - mBorderWidth;
		if (imageRadius > 0) {
			// Centre crop: the shorter side of the image fills the circle.
			float scale = imageRadius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
			mShaderMatrix.setScale(scale, scale);
			// After scaling, the bitmap's centre is moved onto the view centre so overflow is
			// cropped equally on both sides. For imageRadius 46, a 400x200 bitmap scales by 92/200
			// = 0.46 to 184x92 and starts 92 pixels left of cx.
			mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(mShaderMatrix);
			mBitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, imageRadius, mBitmapPaint);
		}
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke straddles its path, so stroking at radius minus half the width keeps the
			// ring inside the radius. Width 4 on radius 50 covers 46 to 50, meeting the image edge
			// exactly.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	/**
	 * Returns the drawable's own bitmap when it is a BitmapDrawable. Otherwise the drawable is
	 * rendered into a new ARGB bitmap at its intrinsic size; when it has no intrinsic size, such
	 * as a colour drawable, the view's size is used, with at least 1 pixel.
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
