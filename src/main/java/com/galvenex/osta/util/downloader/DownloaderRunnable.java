/*
 * Streams the URL body into the temporary file in 1 KB chunks on the thread that runs it,
 * reporting to the Handler given at construction. The second constructor takes the URL from the
 * model and sends that model with each message. Cancelling stops the loop after the current chunk.
 */
package com.galvenex.osta.util.downloader;

import android.os.Handler;
import android.os.Message;

import com.galvenex.osta.http.model.BankLibrarieModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：把 url 的内容写入临时文件 tmpAbsPath。
 * 消息 0：进度（第一个构造为 Integer 百分比，第二个构造为设好 progress 的题库），
 * 1：下载完成（obj 为题库，可为 null），2：下载失败。取消（setInterceptFlag）后不再发消息。
 */
public class DownloaderRunnable implements Runnable {

	private Handler handler;
	private String url;
	private String savePath;
	private String tmpAbsPath;
	private BankLibrarieModel bankStoreEntity;
	private boolean interceptFlag = false;

	public DownloaderRunnable(Handler handler, String url, String savePath, String tmpAbsPath) {
		this.handler = handler;
		this.url = url;
		this.savePath = savePath;
		this.tmpAbsPath = tmpAbsPath;
	}

	public DownloaderRunnable(Handler handler, String savePath, String tmpAbsPath,
			BankLibrarieModel bankStoreEntity) {
		// bankStoreEntity must not be null, since its download URL is read before the field is
		// set.
		this(handler, bankStoreEntity.getDownloadUrl(), savePath, tmpAbsPath);
		this.bankStoreEntity = bankStoreEntity;
	}

	public void setInterceptFlag(boolean interceptFlag) {
		this.interceptFlag = interceptFlag;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		try {
			new File(savePath).mkdirs();
			fos = new FileOutputStream(tmpAbsPath);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.connect();
			// 服务器答复出错（如 404）时 getInputStream 抛出异常，即下载失败
			InputStream is = conn.getInputStream();
			// This is -1 when the server sends no length. Progress then stays 0 and the
			// short-download check is skipped.
			int length = conn.getContentLength();
			int count = 0;
			int lastProgress = 0;
			byte[] buf = new byte[1024];
			int numread;
			while (!interceptFlag && (numread = is.read(buf)) != -1) {
				fos.write(buf, 0, numread);
				count += numread;
				// Truncated percent of bytes; for example, 512 KB of 2048 KB gives 25. The float
				// cast keeps count/length from becoming 0 through integer division.
				int progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
				// A message is sent only when the whole percent changes, at most about 100 per
				// download rather than one per chunk.
				if (progress != lastProgress) {
					lastProgress = progress;
					sendProgress(progress);
				}
			}
			// Closed before the checks, so the file is complete on disk when the completion
			// message is handled.
			fos.close();
			is.close();
			conn.disconnect();
			// 连接中途断开时读到的少于 Content-Length，按下载失败处理
			if (!interceptFlag && length > 0 && count < length) {
				throw new IOException("download broken off at " + count + " of " + length);
			}
			// A cancelled download gets no completion message even if every byte arrived.
			if (!interceptFlag) {
				sendMessage(1, bankStoreEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the file on failure; the partial temporary file is left in place.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignored) {
			}
			if (!interceptFlag) {
				sendMessage(2, bankStoreEntity);
			}
		}
	}

	private void sendProgress(int progress) {
		if (bankStoreEntity != null) {
			bankStoreEntity.setProgress(progress);
			sendMessage(0, bankStoreEntity);
		} else {
			sendMessage(0, progress);
		}
	}

	private void sendMessage(int what, Object obj) {
		// obtainMessage takes a pooled Message, and the Handler delivers it on its own looper's
		// thread.
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}
}
