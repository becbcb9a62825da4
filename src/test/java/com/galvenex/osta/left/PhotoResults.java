package com.galvenex.osta.left;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvenex.osta.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: Android's camera and album under Robolectric. Picks "拍照" or "从相册选择" in the open
 * photo dialog and hands the photo back to the activity as Android would.
 */
public final class PhotoResults {

	private PhotoResults() {
	}

	/** The camera: writes the photo where the camera intent asks. Returns its path. */
	public static String takePhoto(Activity a, int width, int height) throws IOException {
		ShadowActivity.IntentForResult r = pick(a, R.id.bt_camera, MediaStore.ACTION_IMAGE_CAPTURE);
		Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(out.getPath(), width, height);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
		return out.getPath();
	}

	/** The album: a photo in the media store, picked by its content Uri. Returns its path. */
	public static String pickFromAlbum(Activity a, int width, int height) throws IOException {
		String path = new File(a.getCacheDir(), "album_" + System.nanoTime() + ".jpg").getPath();
		write(path, width, height);
		pickFromAlbum(a, path);
		return path;
	}

	/** Given as the path, the album answers with no media row. */
	public static final String NO_ROW = "no row";

	/** The album answers with a media row holding this path (null too), or with no row for NO_ROW. */
	public static void pickFromAlbum(Activity a, final String path) {
		ShadowActivity.IntentForResult r = pick(a, R.id.bt_album, Intent.ACTION_PICK);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
				if (path != NO_ROW) {
					c.addRow(new Object[] { path });
				}
				return c;
			}

			public String getType(Uri uri) {
				return "image/jpeg";
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, picked);
	}

	private static ShadowActivity.IntentForResult pick(Activity a, int button, String action) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		if (r == null || !action.equals(r.intent.getAction())) {
			throw new AssertionError("no " + action + " started");
		}
		return r;
	}

	private static void write(String path, int width, int height) throws IOException {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GRAY);
		FileOutputStream o = new FileOutputStream(path);
		try {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
		} finally {
			o.close();
		}
	}
}
