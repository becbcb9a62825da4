package com.galvenex.osta.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A photo retaken into the same file (as the identity card sides are) shows the new picture, not the cached old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFileLoaderTest {

    @Test
    public void retakenPhotoAtSamePathShowsTheNewPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "front.jpg");
        ImageView view = new ImageView(activity);
        ImageFileLoader loader = ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO);

        writePicture(file, 40, 30);
        loader.loadImage(file.getPath(), view);
        assertEquals(40, waitForPictureWidth(view, 40));

        writePicture(file, 60, 30);
        loader.loadImage(file.getPath(), view);
        assertEquals(60, waitForPictureWidth(view, 60));
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static int waitForPictureWidth(ImageView view, int expected) throws InterruptedException {
        int width = -1;
        for (int i = 0; i < 100 && width != expected; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (view.getDrawable() instanceof BitmapDrawable) {
                width = ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
            }
        }
        assertNotNull(view.getDrawable());
        return width;
    }
}
