/*
 * Downloads a book database file through the system DownloadManager and records the book in
 * BookOperator once the download completes. downFile enqueues a request and tracks its id. A
 * completion receiver stays registered on the application context while any tracked download
 * remains. It reads the download's status and then records the book, removes a failed download, or
 * drops an id whose row is gone. The title and description set on each request carry the book id
 * and name back to the completion step, and the set of tracked ids decides when the receiver is
 * unregistered.
 */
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
import java.util.HashSet;
import java.util.Set;

public class DownloadUtil {

	private static final String TAG = "123123";

	/**
	 * Replaced on every instance() call. The dialog and the system service use the latest caller's
	 * context; the receiver is registered on its application context.
	 */
	private static Context context;

	private static DownloadUtil instance;
	private Dialog dialog;

	private ProgressBar progressbar;
	private DownloadManager downloadManager = null;

	public DownloadUtil(Context ctx) {
		context = ctx;
	}

	/**
	 * Creates the shared instance on the first call, then replaces the static context on every
	 * call, so the next downFile uses this caller's context to fetch the download service.
	 */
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
				interruptDowning(lastDownloadId);
			}
		});
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The most recent download id, for the cancel button. Status queries follow the id that
	 * each completion broadcast names.
	 */
	private long lastDownloadId = 0;
	/**
	 * Downloads started here that have not ended; the receiver stays registered while any is left.
	 */
	private Set<Long> downloadIds = new HashSet<Long>();
	/**
	 * 下载中途打断
	 */
	private void interruptDowning(long downloadId)
	{
		// DownloadManager.remove cancels the download and deletes its file. The id is then dropped
		// from the tracking set, and the receiver is unregistered once no tracked download is
		// left.
		downloadManager.remove(downloadId);
		downloadIds.remove(downloadId);
		if (downloadIds.isEmpty())
			context.getApplicationContext().unregisterReceiver(receiver);
	}

	/**
	 * 下载完成广播
	 */
	private void overDowning(String id,String filename)
	{
		DBBookEntity entity = new DBBookEntity();
		entity.setBookId(id);
		entity.setBookName(filename);
		BookOperator opt = new BookOperator();
		// Inserts a new book row when the id is unknown; otherwise it updates the existing row
		// with the new name.
		if(opt.queryById(id) == null){
			opt.addOneRecord(entity);
		}else{
			opt.update(entity);
		}

		ToastUtil.show(context, id+":"+filename+"下载完成");
		// The caller must already have removed this download's id from the set, or the receiver
		// would stay registered after the last download completes.
		if (downloadIds.isEmpty())
			context.getApplicationContext().unregisterReceiver(receiver);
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
		// The file is named after saveId: saveId "42" saves to the app data path plus "/42.db",
		// and a later download with the same id targets the same file.
		String saveName = saveId+".db";
		Log.i(TAG, savePath);
		request.setDestinationUri(Uri.fromFile(new File(savePath+"/"+saveName)));

		// queryDownloadStatus reads the title and description back as the book id and name, and
		// passes them to overDowning.
		request.setTitle(saveId);
		request.setDescription(fileName);
		// 将下载请求放入队列
		lastDownloadId = downloadManager.enqueue(request);

		// Registered after the first enqueue. The last download to end unregisters it.
		if (downloadIds.isEmpty())
			context.getApplicationContext().registerReceiver(receiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// The id is added only after the emptiness check above, so the receiver is registered once
		// for a batch of overlapping downloads.
		downloadIds.add(lastDownloadId);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The status is read for the download that the broadcast names.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			Log.v(TAG, "" + downloadId);
			queryDownloadStatus(downloadId);
		}
	};

	/**
	 * Queries the single row for downloadId and acts on its status; the cursor is closed on every
	 * path that returns normally.
	 */
	private void queryDownloadStatus(long downloadId){
		DownloadManager.Query query = new DownloadManager.Query();
		//通过下载的id查找
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		// If no row is found, the download was removed and has ended.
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

			// Paused and pending have no break and fall through to the running case, so all three
			// only log and leave the id tracked.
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
					// The id is removed before overDowning runs, so its emptiness check counts
					// this download as finished.
					downloadIds.remove(downloadId);
					overDowning(id,fileName);
					break;
				case DownloadManager.STATUS_FAILED:
					//清除已下载的内容
					Log.i(TAG, "STATUS_FAILED");
					interruptDowning(downloadId);
					break;
			}
		} else if (downloadIds.remove(downloadId) && downloadIds.isEmpty()) {
			context.getApplicationContext().unregisterReceiver(receiver);
		}
		if (c != null)
			c.close();
	}

	class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			queryDownloadStatus(lastDownloadId);
		}
	}


}
