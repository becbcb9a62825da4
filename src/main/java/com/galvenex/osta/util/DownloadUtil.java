package com.galvenex.osta.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.galvenex.osta.R;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;

import java.io.File;

/**
 * Enqueues a DownloadManager download of a .db file and records the book through BookOperator when
 * it completes.
 */
public class DownloadUtil {

	private static final String TAG = "123123";

	/**
	 * Replaced on every instance() call. The dialog, the system service and the receiver
	 * registration all use the latest caller's context.
	 */
	private static Context context;

	private static DownloadUtil instance;
	private Dialog dialog;

	private ProgressBar progressbar;
	private DownloadManager downloadManager = null;

	public DownloadUtil(Context ctx) {
		context = ctx;
	}

	public synchronized static DownloadUtil instance(Context ctx) {
		if(instance == null) {
			instance = new DownloadUtil(ctx);
		}
		setContext(ctx);

		return instance;
	}

	private synchronized static void setContext(Context ctx) {
		context = ctx;
	}

	private void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v = LayoutInflater.from(context).inflate(R.layout.view_update_progress, null);
		progressbar = (ProgressBar)v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				interruptDowning();
			}
		});
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Only the most recent download id is kept. A second downFile call replaces it, and status
	 * queries then follow the newer download.
	 */
	private long lastDownloadId = 0;
	/**
	 * 下载中途打断
	 */
	private void interruptDowning()
	{
		// remove() cancels the download and deletes any partial file before the receiver is
		// unregistered.
		downloadManager.remove(lastDownloadId);
		context.unregisterReceiver(receiver);
	}

	/**
	 * 下载完成广播
	 */
	private void overDowning(String id,String filename)
	{
		// The id is the request title and the filename is the description, both as set in
		// downFile.
		DBBookEntity entity = new DBBookEntity();
		entity.setBookId(id);
		entity.setBookName(filename);
		BookOperator opt = new BookOperator();
		// Inserts when the book is unknown, otherwise updates, so a repeat download overwrites the
		// record.
		if(opt.queryById(id) == null){
			opt.addOneRecord(entity);
		}else{
			opt.update(entity);
		}

		ToastUtil.show(context, id+":"+filename+"下载完成");
		context.unregisterReceiver(receiver);
	}

	public void downFile(String url,String saveId,String fileName){
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		request.setShowRunningNotification(true);
		// 在下载界面中显示
		request.setVisibleInDownloadsUi(true);
		String savePath = FileUtils.getAppDataPath();
		// For example, saveId "12" is saved as <app data path>/12.db.
		String saveName = saveId+".db";
		Log.i(TAG, savePath);
		request.setDestinationUri(Uri.fromFile(new File(savePath+"/"+saveName)));

		request.setTitle(saveId);
		request.setDescription(fileName);
		// 将下载请求放入队列
		lastDownloadId = downloadManager.enqueue(request);

		// Registered after enqueue. Only overDowning or interruptDowning unregisters it.
		context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's id is only logged. The status is always read for lastDownloadId.
			Log.v(TAG, "" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			queryDownloadStatus();
		}
	};

	private void queryDownloadStatus(){
		DownloadManager.Query query = new DownloadManager.Query();
		//通过下载的id查找
		query.setFilterById(lastDownloadId);
		Cursor c = downloadManager.query(query);
		// If no row is found, nothing happens and the receiver stays registered.
		if(c != null && c.moveToFirst()){
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			c.getColumnIndex(DownloadManager.COLUMN_REASON);
			int titleColumn = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
			int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			int desColumn = c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION);

			String id = c.getString(titleColumn);
			String fileName = c.getString(desColumn);

			c.getInt(fileSizeIdx);
			c.getInt(bytesDLIdx);

			// Paused, pending and running states are only logged.
			switch(status){
				case DownloadManager.STATUS_PAUSED:
					Log.i(TAG, "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.i(TAG, "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					//正在下载，不做任何事情
					Log.i(TAG, "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					//完成
					Log.i(TAG, "STATUS_SUCCESS");
					overDowning(id,fileName);
					break;
				case DownloadManager.STATUS_FAILED:
					//清除已下载的内容
					Log.i(TAG, "STATUS_FAILED");
					interruptDowning();
					break;
			}
		}
	}

	/**
	 * Reruns the same status query on every content change.
	 */
	class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			queryDownloadStatus();
		}
	}


}
