/*
 * Runs a DownloaderRunnable on a new thread and routes its messages through a main-thread Handler.
 * What 0 carries an Integer progress for the bar; what 1 and 2 mean success and failure, and both
 * dismiss the dialog and call downloadOverFunc. downloadOverFunc handles the file, shows a toast
 * and then notifies the optional IDownloadLIstener. The one-argument constructor builds and shows
 * a progress dialog with a cancel button at once; the two-argument constructor builds no dialog.
 */
package com.galvenex.osta.util.downloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.galvenex.osta.R;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.ToastUtil;

/**
 * Downloads go to a temp file "tmp<id>.db" in the app data directory. The file is renamed to
 * "<id>.db" only on success, so a partial download never takes the bank's file name.
 */
public class DownloaderUtil {
	private ProgressBar progressbar;
	private String savePath, fileName;
	private final String TMP_FILE_SAVE_NAME = "tmp";
	private Context context;
	private Dialog dialog;
	private DownloaderRunnable downloadRunnable;
	private IDownloadLIstener listener;
	private boolean isProgress = true;



	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int progress = (Integer) msg.obj;
				updateProgressBar(progress);
				break;
			case 1:
				dialog.dismiss();
				downloadOverFunc(saveName, fileName, true);
				break;
			case 2:
				dialog.dismiss();
				downloadOverFunc(saveName, fileName, false);
				break;
			}
		};
	};
	/**
	 * Starts as "tmp" and becomes "<id>.db" when a download starts; both the final and the temp
	 * path are built from it.
	 */
	private String saveName;

	public DownloaderUtil(Context context) {
		this.context = context;
		savePath = FileUtils.getAppDataPath();
		saveName = TMP_FILE_SAVE_NAME;
		initDialog(); // 创建自定义样式dialog
	}

	/**
	 * 是否需要弹窗
	 * @param context
	 * @param isProgress
     */
	public DownloaderUtil(Context context, boolean isProgress) {
		this.context = context;
		savePath = FileUtils.getAppDataPath();
		saveName = TMP_FILE_SAVE_NAME;
		this.isProgress = isProgress;
	}


	private void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String getSaveName() {
		return this.saveName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}

	/**
	 * 创建自定义样式dialog
	 */
	private void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v = LayoutInflater.from(context).inflate(
				R.layout.view_update_progress, null);
		progressbar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);

		// Dismisses the dialog and raises the intercept flag on the current DownloaderRunnable, as
		// cancelDownload does.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadRunnable.setInterceptFlag(true);
			}
		});

		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 不能通过点击其它区域取消dialog
		dialog.show();
	}

	private void updateProgressBar(int progress) {
		progressbar.setProgress(progress);
	}

	private String getFileAbsolutePath() {
		return savePath + saveName;
	}
	
	private String getTmpFileAbsolutePath() {
		// With data path P and id 12, the final path is P plus "12.db" and the temp path is P plus
		// "tmp12.db".
		return savePath + TMP_FILE_SAVE_NAME + saveName;
	}

	public void downloadFile(String url, String fileId, String fileName) {
		// The save name must be set first, because getTmpFileAbsolutePath reads it.
		setSaveName(fileId + ".db");
		setFileName(fileName);

		// Each bank has its own temp name, so downloads of different banks may run at once.
		downloadRunnable = new DownloaderRunnable(mHandler, url, savePath, getTmpFileAbsolutePath());

		Thread downLoadThread = new Thread(downloadRunnable);
		downLoadThread.start();
	}

	public void downloadFile(BankLibrarieModel bankStoreEntity, Handler handler){
		setSaveName(bankStoreEntity.getId()+".db");
		setFileName(bankStoreEntity.getName());

		// The runnable reports to the caller's handler instead of mHandler, so this path never
		// reaches downloadOverFunc: no rename, toast or listener call happens here.
		downloadRunnable = new DownloaderRunnable(handler, savePath, getTmpFileAbsolutePath(), bankStoreEntity);

		Thread downLoadThread = new Thread(downloadRunnable);
		downLoadThread.start();
	}

	public void setListener(IDownloadLIstener listener) {
		this.listener = listener;
	}

	public void cancelDownload() {
		// Does nothing if no download has been started.
		if(downloadRunnable != null){
			downloadRunnable.setInterceptFlag(true);
		}
	}

	// 文件下载完成的处理
	public void downloadOverFunc(String id, String filename, boolean isSuccess) {
		// The rename or delete runs before the listener is called, so on success a listener
		// already finds the file under its final "<id>.db" name.
		if (isSuccess) {

			FileUtils.renameFile(getTmpFileAbsolutePath(), getFileAbsolutePath());
			ToastUtil.show(context, filename + "\n下载完成");
		} else {
			ToastUtil.show(context, filename + "\n下载失败，请重新下载");
			boolean flag = FileUtils
					.deleteFile(getTmpFileAbsolutePath());
			if(!flag){
				ToastUtil.show(context, "删除异常！");
			}
		}
		if(listener != null) {
			listener.downLoadOver(isSuccess);
		}

	}

}
