/*
 * File-system helpers rooted at external storage, or at the app's internal files directory when
 * storage is not mounted, with an app folder beneath it for data and camera images. They create
 * directories on demand, list file names, total folder sizes, delete trees depth first, and rename
 * with overwrite.
 */
package com.galvenex.osta.util;

import android.os.Environment;

import com.galvenex.osta.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * Appended to the storage root to form the app's folder, with /data/ and /camera/ beneath it.
	 */
	private static final String APP_DIR = "/osta";

	/**
	 * SD卡根目录，没有SD卡时为应用的文件目录
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		// Falls back to internal storage through the application context.
		return BaseApplication.getContext().getFilesDir().getPath();
	}

	public static File createSDDir(String dirName) {
		File dir = new File(dirName);
		// mkdirs returns false both when the directory already exists and when creation fails; its
		// result is ignored.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 题库文件目录，以分隔符结尾
	 */
	public static String getAppDataPath() {
		String path = getSDPath() + APP_DIR + "/data/";
		createSDDir(path);
		return path;
	}

	/**
	 * 目录下的文件名
	 */
	public static List<String> getAllFiles(String dirPath) {
		List<String> names = new ArrayList<String>();
		// listFiles returns null when the path is not a readable directory, which gives an empty
		// list.
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			for (File file : files) {
				// Subdirectories are skipped, and names are returned without their path.
				if (file.isFile()) {
					names.add(file.getName());
				}
			}
		}
		return names;
	}

	/**
	 * 目录大小，单位kb
	 */
	public static long getFolderSize(String path) {
		// Integer division truncates, so 1500 bytes reports 1 kb.
		return getSize(new File(path)) / 1024;
	}

	private static long getSize(File file) {
		if (!file.isDirectory()) {
			// length() is 0 for a missing file, so absent paths add nothing.
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除目录下的文件
	 *
	 * @param deleteThisPath 是否删除目录本身
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
		File file = new File(filePath);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					// Children are always deleted along with their own directories, depth first,
					// so each directory is empty by the time its own delete runs.
					deleteFolderFile(child.getAbsolutePath(), true);
				}
			}
		}
		// A missing path is not an error; only a failed delete of an existing path throws.
		if (deleteThisPath && file.exists() && !file.delete()) {
			throw new IOException("can not delete " + filePath);
		}
	}

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// Directories and missing paths return false without deleting anything.
		return file.isFile() && file.delete();
	}

	public static boolean renameFile(String from, String to) {
		File toFile = new File(to);
		// The target is cleared first, since renameTo may fail while it exists; the delete's
		// result is not checked.
		if (toFile.exists()) {
			toFile.delete();
		}
		return new File(from).renameTo(toFile);
	}

	/**
	 * 拍照图片文件，目录不存在时创建
	 */
	public static File getCameraPicFile(String name) {
		File dir = createSDDir(getSDPath() + APP_DIR + "/camera/");
		return new File(dir, name);
	}

	public static String createCameraPicName() {
		// Names come from the millisecond clock, so two calls in the same millisecond give the
		// same name.
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}
}
