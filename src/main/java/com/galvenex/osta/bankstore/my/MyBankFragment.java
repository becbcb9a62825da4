/*
 * Shows the banks returned by the library list request as a grid, refreshing on every resume with
 * the loading dialog shown until the reply arrives. Before display, each bank is flagged as
 * needing an update when its stored record has a lower version, and as needing a download when no
 * <id>.db file sits in the app data path. A tap either downloads the bank or, when its file
 * exists, switches to it on a background thread. Download progress, success and failure come back
 * as Handler messages whose bank id selects the downloader and list entry to update.
 */
package com.galvenex.osta.bankstore.my;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.library.LibraryApiClient;
import com.galvenex.osta.http.library.libraryList.LibraryListBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.util.downloader.DownloaderUtil;
import com.galvenex.osta.util.downloader.IDownloadLIstener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBankFragment extends BaseFragment {

	private MyBankActivity activity;
	private GridView gv;

	private MyBankAdapter mAdapter;
	private List<BankLibrarieModel> list;

	private ContextMenu contextMenu;

	/**
	 * One downloader per bank id, so each completion renames its own file.
	 */
	private Map<String, DownloaderUtil> ups = new HashMap<String, DownloaderUtil>();

	private Dialog mDialog;

	public static MyBankFragment instance() {
		return new MyBankFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MyBankActivity, or this cast throws ClassCastException; checkLoader
		// relies on this reference.
		this.activity = (MyBankActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bank, null);
		mDialog = DialogUtil.showLoading(getActivity());
		initData();
		initBody(v);
		return v;
	}

	@Override
	protected void initData() {
		list = new ArrayList<BankLibrarieModel>();
		// The adapter keeps this same list object, so later clear and addAll calls on it are what
		// the grid shows after notifyDataSetChanged.
		mAdapter = new MyBankAdapter(getActivity(), list);
	}

	@Override
	protected void initBody(View v) {
		gv = (GridView) v.findViewById(R.id.bank_gridview);
		gv.setAdapter(mAdapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View v, int pos,
					long id) {
				BankLibrarieModel bankStoreEntity = list.get(pos);
				String bankStoreEntityId = bankStoreEntity.getId();
				// Entries with an empty id do nothing on tap. An outdated bank is downloaded again
				// even when its file exists; otherwise checkLoader decides between switching and
				// downloading.
				if (!StringUtil.isEmpty(bankStoreEntityId)) {
					if (bankStoreEntity.isNeedToUpdate()) {
						downloadBank(bankStoreEntity);
					} else {
						checkLoader(bankStoreEntity);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		requestHttpGetLibraryByIdCmd();
	}

	public void checkLoader(BankLibrarieModel bankStoreEntity) {
		List<String> fileList = FileUtils.getAllFiles(FileUtils.getAppDataPath());
		String dbname = bankStoreEntity.getId();
		// Both branches reset the stored exam position to 0 before the bank changes or starts
		// downloading.
		if (isContainsDb(fileList, dbname + ".db") && activity.isSwitch()) {
			ExamHelp.getInstance(getActivity()).setCurrentPos(0);
			switchBank(bankStoreEntity);
			ToastUtil.show(getActivity(),getString(R.string.mybank_switch));
		} else {
			ExamHelp.getInstance(getActivity()).setCurrentPos(0);
			downloadBank(bankStoreEntity);
		}
	}

	private boolean isContainsDb(List<String> list, String name) {
		boolean result = false;
		for (String fileName : list) {
			if (fileName.equals(name)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void switchBank(final BankLibrarieModel bankStoreEntity) {
		// Runs off the main thread because it opens the database and loads every record through
		// queryAll; callers are not told when it finishes.
		new Thread(new Runnable() {
			public void run() {
				DBUtil dbhelper = new DBUtil(activity);
				String dbPath = FileUtils.getAppDataPath() + bankStoreEntity.getId()
						+ ".db";
				// 默认加载数据库
				dbhelper.setDbPath(dbPath);
				BankHelp.setCurrentBankId(activity, bankStoreEntity.getId());
				BankHelp.setCurrentBank(activity, dbPath);
				String passLine = bankStoreEntity.getPassLine();
				// An empty pass line falls back to 60; a non-numeric one throws
				// NumberFormatException on this thread.
				if (!StringUtil.isEmpty(passLine)) {
					BankHelp.setCurrentBankPassLine(activity,
							Integer.parseInt(bankStoreEntity.getPassLine()));
				} else {
					// 默认及格线是60
					BankHelp.setCurrentBankPassLine(activity, 60);
				}
				BaseApplication app = ((BaseApplication) activity.getApplication());
				app.setDataList(dbhelper.queryAll());
			}
		}).start();
	}

	private void downloadBank(final BankLibrarieModel bankStoreEntity) {
		System.out.println("downloadBank---------------------------");
		// State 1 means a download is already reporting progress, so repeated taps are ignored
		// until success (2) or failure (0). A new downloader replaces any earlier one stored for
		// the same id.
		if (bankStoreEntity.getDownloadState() != 1) {
			ToastUtil.show(getActivity(), getString(R.string.mybank_download));
			DownloaderUtil up = new DownloaderUtil(getActivity(), false);
			ups.put(bankStoreEntity.getId(), up);
			up.setListener(new IDownloadLIstener() {

				@Override
				public void downLoadOver(boolean isSuccess) {
					if (isSuccess) {
						// Only a successful download writes the bank's record; a failure leaves
						// the database as it was.
						saveDataToDB(bankStoreEntity);
					}
				}

			});
			up.downloadFile(bankStoreEntity, handler);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mDialog.dismiss();
		// Cancelled here and again in onDestroy, so running downloads stop when the screen goes
		// away.
		for (DownloaderUtil up : ups.values()) {
			up.cancelDownload();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (DownloaderUtil up : ups.values()) {
			up.cancelDownload();
		}
	}

	/**
	 * 下载完成，存入数据库
	 * 
	 * @param info
	 */
	private void saveDataToDB(BankLibrarieModel info) {
		DBBookEntity entity = new DBBookEntity();
		entity.setBookId(info.getId());
		entity.setBookName(info.getName());
		entity.setExamTime(info.getExamTime());
		String totalScore = info.getTotalScore();
		// Every numeric field is parsed from a string, so any empty or non-numeric value throws
		// NumberFormatException before the record is written.
		entity.setTotalScore(Integer.parseInt(totalScore));
		entity.setVersion((Integer.parseInt(info.getVersion()))); // 版本号
		entity.setCountTF(Integer.parseInt(info.getCountTF()));
		entity.setCountSC(Integer.parseInt(info.getCountSC()));
		entity.setCountMC(Integer.parseInt(info.getCountMC()));
		entity.setCountAnlz(Integer.parseInt(info.getCountAnlz()));
		entity.setPassLine(Integer.parseInt(info.getPassLine()));

		BookOperator opt = new BookOperator();
		// Inserts on first download and updates afterwards, keyed by bank id, so the stored
		// version later compared in queryDbToShowIfNeedToUpdate is the one just downloaded.
		if (opt.queryById(info.getId()) == null) {
			opt.addOneRecord(entity);
		} else {
			opt.update(entity);
		}

		for (int i = 0; i < mAdapter.getCount(); i++) {
			BankLibrarieModel bankStoreEntity = mAdapter.getItem(i);
			if (bankStoreEntity.getId().equals(info.getId())) {
				bankStoreEntity.setNeedToUpdate(false);
				bankStoreEntity.setNeedToDownload(false);
				break;
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	// 0: download progress, 1: download succeeded, 2: download failed
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// On success, this finishes the downloader's file handling, marks state 2 and makes
			// this bank current at once.
			case 1:
				BankLibrarieModel obj = (BankLibrarieModel) msg.obj;
				DownloaderUtil up = ups.get(obj.getId());
				up.downloadOverFunc(up.getSaveName(), up.getFileName(), true);
				obj.setDownloadState(2);
				switchBank(obj);
				break;
			case 2:
				BankLibrarieModel failed = (BankLibrarieModel) msg.obj;
				up = ups.get(failed.getId());
				up.downloadOverFunc(up.getSaveName(), up.getFileName(), false);
				// Back to state 0, so a tap can start the download again.
				failed.setDownloadState(0);
				mAdapter.notifyDataSetChanged();
				break;
			case 0:
				// Matched by id rather than by reference. Setting state 1 hides the badges and
				// blocks new downloads until success or failure.
				BankLibrarieModel bankStoreEntity = (BankLibrarieModel) msg.obj;
				for (int i = 0; i < mAdapter.getCount(); i++) {
					BankLibrarieModel item = mAdapter.getItem(i);
					if (bankStoreEntity.getId().equals(item.getId())) {
						System.out.println("progress----"
								+ bankStoreEntity.getProgress());
						item.setDownloadState(1);
						item.setProgress(bankStoreEntity.getProgress());
						break;
					}
				}
				mAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	private void updateUI(List<BankLibrarieModel> data) {
		// The reply can arrive after the fragment is detached; skipping then avoids touching the
		// dialog and list of a fragment that is no longer shown.
		if (isAdded()) {
			mDialog.dismiss();
			list.clear();
			// Flags are set on the incoming models before they enter the list, so the first redraw
			// already shows the correct badges.
			queryDbToShowIfNeedToUpdate(data);
			list.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void queryDbToShowIfNeedToUpdate(List<BankLibrarieModel> data) {
		for (BankLibrarieModel bankModel : data) {
			BookOperator opt = new BookOperator();
			DBBookEntity dbData = opt.queryById(bankModel.getId());
			// Without a stored record, the update flag stays as the model arrived. For example, a
			// stored version of 3 with a server version of "4" flags an update, while "3" clears
			// it.
			if (dbData != null) {
				if (dbData.getVersion() < Integer.parseInt(bankModel.getVersion())) {
					bankModel.setNeedToUpdate(true);
				} else {
					bankModel.setNeedToUpdate(false);
				}
			}

			// The file list is read again for each bank; a bank is marked for download when
			// <id>.db is absent, regardless of the update flag.
			List<String> fileList = FileUtils.getAllFiles(FileUtils.getAppDataPath());
			String dbname = bankModel.getId();
			if (!isContainsDb(fileList, dbname + ".db")) {
				bankModel.setNeedToDownload(true);
			} else {
				bankModel.setNeedToDownload(false);
			}
		}
	}

	/**
	 * On a failed request the grid is emptied rather than left showing the previous reply.
	 */
	private void updateUI() {
		list.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void requestHttpGetLibraryByIdCmd() {
		mDialog.show();
		// The callback either fills the list through updateUI(data) or, on failure, shows the
		// reply's display data as a toast, empties the list and dismisses the dialog.
		LibraryApiClient.getInstance().LibraryList(getActivity(), "1",
				"100", new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess) {
							LibraryListBinding binding = (LibraryListBinding) modelBinding;
							List<BankLibrarieModel> data = binding
									.getDisplayData();
							updateUI(data);
						} else {
							ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
							updateUI();
							mDialog.dismiss();
						}
					}
				});
	}

}
