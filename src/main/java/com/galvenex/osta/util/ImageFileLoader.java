/*
 * Singleton that loads local image files into ImageViews off the main thread. loadImage first
 * checks a memory LruCache keyed by path, modification time and length. On a miss it queues a
 * decode sized to the view on a fixed pool, caches the result, and posts it to the main thread,
 * where the view's tag decides whether it is still wanted.
 */
package com.galvenex.osta.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本地图片异步加载：按控件大小缩小解码，内存缓存，解码完成后在主线程显示
 */
public class ImageFileLoader {

	/**
	 * 任务调度方式：FIFO先进先出，LIFO后进先出（最新请求的图片先加载）
	 */
	public enum Type {
		FIFO, LIFO
	}

	private static ImageFileLoader mInstance;

	/**
	 * Sized in bytes rather than entries, so eviction follows memory use.
	 */
	private LruCache<String, Bitmap> mLruCache;
	private ThreadPoolExecutor mThreadPool;
	/**
	 * Bound to the main looper, so posted runnables touch views on the UI thread.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	/**
	 * The first call decides the thread count and order; later calls get the same loader.
	 */
	public static synchronized ImageFileLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			mInstance = new ImageFileLoader(threadCount, type);
		}
		return mInstance;
	}

	private ImageFileLoader(int threadCount, final Type type) {
		// One eighth of the VM heap limit; for example, a 256 MB limit gives a 32 MB cache.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// rowBytes times height is the pixel buffer size. For example, 1000x800 ARGB_8888
				// is 4000 bytes per row times 800, which is 3,200,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
		LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable r) {
				// LIFO puts each new task at the head, so it runs before older waiting ones.
				return type == Type.LIFO ? offerFirst(r) : offerLast(r);
			}
		};
		// Core and maximum sizes are equal, so the pool never grows past threadCount. Extra tasks
		// wait in the queue, whose offer override sets their order.
		mThreadPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
	}

	/**
	 * 加载本地图片到控件；控件的tag记录最后请求的路径，旧请求的结果不会覆盖新图片
	 */
	public void loadImage(final String path, final ImageView imageView) {
		// The tag is set before the cache check, so a cache hit also marks the view as belonging
		// to this path.
		imageView.setTag(path);
		// A file rewritten at the same path (a retaken photo) gets a new key.
		File file = new File(path);
		// lastModified and length are both 0 for a missing file.
		final String key = path + "#" + file.lastModified() + "#" + file.length();
		Bitmap bitmap = mLruCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Sizes are read here on the calling thread, not inside the task.
		final int width = getImageViewSize(imageView, true);
		final int height = getImageViewSize(imageView, false);
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = BitmapUtil.decodeBitmap(path, width, height);
				if (bm == null) {
					// A missing or undecodable file leaves the view unchanged.
					return;
				}
				mLruCache.put(key, bm);
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// If the view was rebound to another path during decoding, as a recycled
						// list row is, the stale bitmap is not shown but stays cached.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	/**
	 * The view's size, else its layout size, else the screen's.
	 */
	private int getImageViewSize(ImageView imageView, boolean isWidth) {
		int size = isWidth ? imageView.getWidth() : imageView.getHeight();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// MATCH_PARENT and WRAP_CONTENT are negative constants, so they fail the size check and
		// fall through to the screen size.
		if (size <= 0 && lp != null) {
			size = isWidth ? lp.width : lp.height;
		}
		if (size <= 0) {
			size = isWidth ? imageView.getResources().getDisplayMetrics().widthPixels
					: imageView.getResources().getDisplayMetrics().heightPixels;
		}
		return size;
	}
}
