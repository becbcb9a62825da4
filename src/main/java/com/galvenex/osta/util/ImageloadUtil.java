/*
 * Wraps the Universal Image Loader. It configures the library's global loader once and supplies
 * display options for general images, avatars, identity-card front and back images, and
 * square-cornered images. initImageLoader must run before any display call, because every display
 * method goes through ImageLoader.getInstance(). The default and avatar options are built once and
 * cached in fields, while the identity and no-corner options are rebuilt on each call. Passing
 * null options to a display call makes the loader use the defaults from its configuration.
 */
package com.galvenex.osta.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.galvenex.osta.R;

import java.io.File;

/**
 * 图片加载工具类(使用UIL加载工具)
 */
public class ImageloadUtil {
	
	/**
	 * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
	 * obtain an instance.
	 */
	private static ImageloadUtil imageLoaderUtil;
	private static final String TAG = "ImageloadUtil";
	/**
	 * DisplayImageOptions是用于设置图片显示的类
	 */
	private DisplayImageOptions options;
    /**
     * 设置缓存的头像对应的Options
     */
    private DisplayImageOptions headOptions;
    
    private final int IMAGE_FILE_LIMIT_COUNT=1000;
    /**
	 * 获取图片加载对象
	 * @return
	 */
	public static ImageloadUtil getInstance(){
		if (imageLoaderUtil == null)
			imageLoaderUtil = new ImageloadUtil();
		return imageLoaderUtil;
	}

	private ImageloadUtil() {
	}
	
	/**
	 * Computed from FileUtils.getSDPath() when the single instance is constructed, so a later
	 * change in that path is not picked up.
	 */
	private final String IMAGE_LOADER_PATH=FileUtils.getSDPath()+"/imageCache/";
    
    /**
	 * 默认图片对应的Options
	 */
	private DisplayImageOptions geOption() {
		if (options == null) {
			// The failure, empty-URI and loading cases all show the app icon. RGB_565 uses 2 bytes
			// per pixel instead of the 4 used by ARGB_8888, and it drops alpha.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.icon)
					.considerExifParams(true)
					.showImageForEmptyUri(R.drawable.icon)
					// 图片索引地址为空时
					.showImageOnFail(R.drawable.icon)
					// 图片加载失败
					.showImageOnLoading(R.drawable.icon)
					// 加载图片时的图片
					.cacheInMemory(true)
					// 确定是否将图片缓存至内存中更次
					.cacheOnDisk(true)
					// 确定是否将图片缓存至sd卡中
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置最常用的图片格式
					.build();
		}
		return options;
	}

    /**
     * 头像对应的Options
     * @return
     */
	public DisplayImageOptions getHeaderOptions() {
		if (headOptions == null) {
            // showStubImage and showImageOnLoading set the same loading-image slot, so the later
            // default_head_img call replaces the icon.
            headOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon)
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.default_head_img)
                    // 图片索引地址为空时
                    .showImageOnFail(R.drawable.default_head_img)
                    // 图片加载失败
                    .showImageOnLoading(R.drawable.default_head_img)
                    // 加载图片时的图片
                    .cacheInMemory(true)
                    // 确定是否将图片缓存至内存中更次
                    .cacheOnDisk(true)
                    // 确定是否将图片缓存至sd卡中
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置最常用的图片格式
                    .build();
		}
		return headOptions;
    }

	/**
	 * 身份证正面
	 * @return
	 */
	public DisplayImageOptions getIdentityFrontOptions() {
		// Builds a new options object on every call, with the same caching and pixel format as the
		// avatar options but the card-front placeholder.
		DisplayImageOptions identityFrontOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.identity_front_img)
				// 图片索引地址为空时
				.showImageOnFail(R.drawable.identity_front_img)
				// 图片加载失败
				.showImageOnLoading(R.drawable.identity_front_img)
				// 加载图片时的图片
				.cacheInMemory(true)
				// 确定是否将图片缓存至内存中更次
				.cacheOnDisk(true)
				// 确定是否将图片缓存至sd卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置最常用的图片格式
				.build();
		
		
		
		return identityFrontOptions;
	}
	
	/**
	 * 身份证反面
	 * @return
	 */
	public DisplayImageOptions getIdentityBackOptions() {
		DisplayImageOptions identityBackOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.identity_back_img)
				// 图片索引地址为空时
				.showImageOnFail(R.drawable.identity_back_img)
				// 图片加载失败
				.showImageOnLoading(R.drawable.identity_back_img)
				// 加载图片时的图片
				.cacheInMemory(true)
				// 确定是否将图片缓存至内存中更次
				.cacheOnDisk(true)
				// 确定是否将图片缓存至sd卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置最常用的图片格式
				.build();
		
		
		
		return identityBackOptions;
	}
	/**
	 * 初始化图片加载器
	 * @param context
	 */
	public void initImageLoader(Context context) {
		File cacheDir = new File(IMAGE_LOADER_PATH);
		Log.i(TAG, IMAGE_LOADER_PATH);
		// 异步加载图片的类
		// 此方法是全局设置图片加载器，只需设置一次，就可以在程序中使用该图片加载器
		ImageLoaderConfiguration configs = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory() // 内存中不允许出现不同大小的样例
				// 硬盘上不能出现超过1000个的缓存
				.diskCacheFileCount(IMAGE_FILE_LIMIT_COUNT)
				.writeDebugLogs()
				.diskCache(
						new UnlimitedDiscCache(cacheDir)) // 硬盘缓存的路径
				.defaultDisplayImageOptions(geOption()).build();
		// The defaults are the default image's options from geOption.
		ImageLoader.getInstance().init(configs);
	}
	
	/**
	 * 获取无边角的Option
	 * @return
	 */
	public DisplayImageOptions getNoCornerOption() {
		// The stub icon is the only loading image, and RoundedBitmapDisplayer with radius 0 draws
		// square corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon)
				.showImageForEmptyUri(R.drawable.icon)
				// 图片索引地址为空时
				.showImageOnFail(R.drawable.icon)
				// 图片加载失败
				.cacheInMemory(true)
				// 确定是否将图片缓存至内存中更次
				.cacheOnDisc(true)
				// 确定是否将图片缓存至sd卡中
				.displayer(new RoundedBitmapDisplayer(0)) // 无边角
				.build();
		return options;
	}

    /**
     * 头像加载
     * @param context
     * @param uri
     * @param imageView
     */
	public void displayHeaderImage(Context context, String uri, ImageView imageView){
		displayImage(context, uri, imageView, getHeaderOptions());
	}
	
	public void displayImage(Context context, String uri, ImageView imageView){
		// Null options fall back to the configured defaults, so this shows the same placeholders
		// as displayDefaultImage.
		displayImage(context, uri, imageView, null);
	}
	
	/**
	 * 展示默认图片
	 * @param context
	 * @param uri
	 * @param imageView
	 */
	public void displayDefaultImage(Context context, String uri, ImageView imageView){
		displayImage(context, uri, imageView, geOption());
	}
	
	/**
	 * 展示图片
	 * @param context
	 * @param uri
	 * @param imageView
	 * @param options
	 */
	public void displayImage(Context context, String uri, ImageView imageView, DisplayImageOptions options){
		// Both listeners are null, so no loading or progress callbacks fire for this view.
		ImageLoader.getInstance()
		.displayImage(uri, imageView, options, null, null);
	}
	
	/**
	 * 展示图片
	 * @param context
	 * @param uri
	 * @param imageView
	 * @param options
	 * @param listener
	 * @param progressListener
	 */
	public void displayImage(Context context, String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener){
		// Either listener may be null; a non-null listener receives the loader's start, progress,
		// completion and failure callbacks for this view.
		ImageLoader.getInstance()
		.displayImage(uri, imageView, options, listener, progressListener);
	}
}
