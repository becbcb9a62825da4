/*
 * Extends RequestParams with an extra URL string and a helper that adds a file from a path as a
 * multipart part named after the file.
 */
package com.garvolix.lib.http;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.galvenex.osta.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestParameters extends RequestParams {
	private static final String TAG = RequestParameters.class.getSimpleName();
	private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";
	
	public String extraUrl;

	@Override
	public List<BasicNameValuePair> getParamsList() {
		return super.getParamsList();
	}

	public String getExtraUrl() {
		return extraUrl;
	}

	public void setExtraUrl(String extraUrl) {
		this.extraUrl = extraUrl;
	}
	
	/**
	 * The opened stream is handed to RequestParams and not closed here, hence the resource warning
	 * suppression.
	 */
	@SuppressWarnings("resource")
	public void putFilePath(String key, String filePath) {
		// An empty path only logs an error and adds nothing under the key.
		if (StringUtil.isEmpty(filePath)) {
			Log.e(TAG, "file path is empty!");
		} else {
			File fileIcon = new File(filePath);
			// The file name is the last path segment, so /sdcard/a/icon.png gives icon.png, which
			// is sent as the part's file name.
			String fileName = fileIcon.getName();
			
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(fileIcon);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			put(key, fileInputStream, fileName, CONTENT_TYPE_MULTIPART); 
		}
	}
}
