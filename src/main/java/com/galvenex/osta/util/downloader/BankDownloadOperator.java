/*
 * Activates a question bank. If its database file "<id>.db" is not in the app data directory, the
 * bank is downloaded, its book record saved and then switched to; otherwise it is switched to
 * directly. Switching runs on a new thread: it stores the bank id, database path and pass line in
 * BankHelp, then loads every row of that database into the application's data list. It also
 * compares a stored book version with a remote one to decide whether to offer an update.
 */
package com.galvenex.osta.util.downloader;

import android.content.Context;

import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.base.HttpLog;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.StringUtil;

import java.util.List;

/**
 * 题库集下载辅助类
 */
public class BankDownloadOperator {
	private Context context;
	public BankDownloadOperator (Context context) {
		this.context = context;
	}
	/**
	 * 判断加载题库数据
	 * 
	 * @param bankStoreEntity
	 */
	public void checkLoader(BankLibrarieModel bankStoreEntity) {

		List<String> fileList = FileUtils.getAllFiles(FileUtils
				.getAppDataPath());
		String dbname = bankStoreEntity.getId();
		if (!isContainsDb(fileList, dbname + ".db")) { // 题库不存在
			// Both branches reset the current exam position to 0 before loading the bank.
			ExamHelp.getInstance(context).setCurrentPos(0);
			downloadBank(bankStoreEntity);
		} else {
			ExamHelp.getInstance(context).setCurrentPos(0);
			switchBank(bankStoreEntity); // 题库存在
		}
	}

	/**
	 * Exact name match, so for id 12 a leftover temp file "tmp12.db" does not count as "12.db".
	 */
	public boolean isContainsDb(List<String> list, String dbFileName) {

		for (String e : list) {
			if (e.equals(dbFileName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 切换需要读取的题库
	 * 
	 */
	public void switchBank(final BankLibrarieModel bankStoreEntity) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpLog.e("bankStoreEntity" + bankStoreEntity.getId());
				String dbPath = FileUtils.getAppDataPath() + bankStoreEntity.getId() + ".db";
				BankHelp.setCurrentBankId(context, bankStoreEntity.getId());
				BankHelp.setCurrentBank(context, dbPath);
				String passLine = bankStoreEntity.getPassLine();
				// A null or empty pass line falls back to 60; a non-numeric one makes parseInt
				// throw inside this thread.
				if (!StringUtil.isEmpty(passLine)) {
					BankHelp.setCurrentBankPassLine(context, Integer.parseInt(bankStoreEntity.getPassLine()));
				} else {
					BankHelp.setCurrentBankPassLine(context, 60);
				}
				DBUtil dbhelper = new DBUtil(context);
				dbhelper.setDbPath(dbPath);
				// Casts the application context to BaseApplication to publish the loaded rows.
				BaseApplication app = (BaseApplication) BaseApplication
						.getContext();
				app.setDataList(dbhelper.queryAll());
			}
		}).start();

	}

	public void downloadBank(final BankLibrarieModel bankStoreEntity) {

		DownloaderUtil up = new DownloaderUtil(context);
		up.setListener(new IDownloadLIstener() {

			@Override
			public void downLoadOver(boolean isSuccess) {
				// Called through DownloaderUtil after the temp file has been renamed; the record
				// is saved before the switch, and on failure nothing further happens.
				if (isSuccess) {
					saveDataToDB(bankStoreEntity);
					switchBank(bankStoreEntity);
				}
			}
		});

		String bookId = bankStoreEntity.getId();
		String bookName = bankStoreEntity.getName();
		up.downloadFile(bankStoreEntity.getDownloadUrl(), bookId, bookName);
	}

	/**
	 * Every numeric field goes through Integer.parseInt, so a null or non-numeric value throws.
	 * The record is inserted when none exists for the id and updated otherwise, which replaces the
	 * stored version after a re-download.
	 */
	private void saveDataToDB(BankLibrarieModel info) {
		
		DBBookEntity entity = new DBBookEntity();
		entity.setBookId(info.getId());
		entity.setBookName(info.getName());
		entity.setExamTime(info.getExamTime());
		String totalScore = info.getTotalScore();
		entity.setTotalScore(Integer.parseInt(totalScore));
		entity.setVersion(Integer.parseInt(info.getVersion()));
		
		entity.setCountTF(Integer.parseInt(info.getCountTF()));
		entity.setCountSC(Integer.parseInt(info.getCountSC()));
		entity.setCountMC(Integer.parseInt(info.getCountMC()));
		entity.setCountAnlz(Integer.parseInt(info.getCountAnlz()));
		entity.setPassLine(Integer.parseInt(info.getPassLine()));
		
		BookOperator opt = new BookOperator();
		if(opt.queryById(info.getId()) == null){
			opt.addOneRecord(entity);
		} else {
			opt.update(entity);
		}
		
	}
	/**
	 * Returns false when no record is stored. It returns true only when the stored version is
	 * strictly lower, e.g. stored 3 with remote "4" gives true and remote "3" gives false.
	 */
	public boolean queryDbToShowIfNeedToUpdate(BankLibrarieModel bankLibrarieModel){
		boolean isNeedToUpdate = false;

		BookOperator opt = new BookOperator();
		DBBookEntity dbData = opt.queryById(bankLibrarieModel.getId());
		if(dbData != null){
			if(dbData.getVersion() < Integer.parseInt(bankLibrarieModel.getVersion())){
				isNeedToUpdate = true;
			} else {
				isNeedToUpdate = false;
			}
		}
		return isNeedToUpdate;

	}
}
