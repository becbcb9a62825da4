/*
 * Bitmap helpers built on BitmapFactory, ExifInterface, Matrix and Canvas. saveCameraBitMap chains
 * the others: it reads the EXIF rotation, decodes the file downsampled to the screen size, rotates
 * it upright, and overwrites the original path with a JPEG. Methods that create a new bitmap leave
 * recycling their inputs to the caller, and most failures return null or an empty path instead of
 * throwing.
 */
package com.galvenex.osta.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapUtil {

	/**
	 * 读取图片的旋转角度：0、90、180或270，读不到时为0
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			// Any failure reading the file, such as a missing path, is caught and leaves degree at
			// 0.
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Other orientation values, including flips and transposes, fall through and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 按要求的宽高缩小采样解码图片，解码失败时返回null
	 */
	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// The second pass decodes for real with the chosen sample size; decodeFile returns null if
		// the file is not an image.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The largest power of two that keeps both sides at least as large as asked, e.g. 4000x3000
	 * into 1080x1440 gives 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Non-positive requested sizes mean no scaling.
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// Doubles while halving again would still cover both sides. For example, 4000x3000 into
		// 1000x700 passes at 2000x1500, passes at 1000x750, then fails at 500, giving 4.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * 旋转图片，返回新的图片，原图由调用者回收
	 */
	public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// With filter true the rotated pixels are smoothed; for 90 or 270 the result's width and
		// height are swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 保存图片为JPEG，返回保存的路径，失败或图片为空时返回""
	 */
	public static String saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || TextUtils.isEmpty(path)) {
			return "";
		}
		File file = new File(path);
		// A bare file name has no parent, so no directory is made.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality is 90 on a 0 to 100 scale. compress returns false when it cannot encode,
			// which gives the empty result.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return "";
			}
			out.flush();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// finally closes the stream on every path, including the early return after a failed
			// compress.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 给图片右下角加水印，返回新的可修改图片，原图和水印由调用者回收
	 */
	public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		// The new bitmap is ARGB_8888 and mutable so the canvas can draw into it; src itself is
		// left unchanged.
		Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(src, 0, 0, null);
		if (watermark != null) {
			// The margin is 2% of the width and is used for both the right and bottom gaps; for
			// example, 1000 px wide gives 20 px.
			int margin = w / 50;
			canvas.drawBitmap(watermark, w - watermark.getWidth() - margin, h - watermark.getHeight() - margin, null);
		}
		return newBitmap;
	}

	/**
	 * 相机照片按屏幕大小缩小、按拍摄角度转正后存回原路径，返回保存的路径，失败时返回""
	 */
	public static String saveCameraBitMap(Context context, String path) {
		// The angle is read from the file before decoding, because the decoded bitmap carries no
		// EXIF data.
		int degree = readPictureDegree(path);
		Bitmap bitmap = decodeBitmap(path, DisplayUtil.getDisplayWidth(context), DisplayUtil.getDisplayHeight(context));
		if (bitmap == null) {
			return "";
		}
		if (degree != 0) {
			Bitmap rotated = rotaingBitmap(degree, bitmap);
			// createBitmap can return the source itself, so the source is recycled only when a new
			// bitmap was made.
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			bitmap = rotated;
		}
		// Overwrites the source file in place. compress writes no orientation tag, so the upright
		// pixels are not rotated again by viewers. The working bitmap is freed whatever the save
		// result.
		String savePath = saveBitmap(bitmap, path);
		bitmap.recycle();
		return savePath;
	}

	/**
	 * Base64字符串转图片，字符串为空或不是图片时返回null
	 */
	public static Bitmap stringToBtimap(String string) {
		if (TextUtils.isEmpty(string)) {
			return null;
		}
		try {
			// Base64.decode throws IllegalArgumentException on bad input, which is caught below;
			// decodeByteArray returns null when the bytes are not an image.
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
