/*
 * Opens the app's own data.db through SQLiteOpenHelper at version 1. Its Book and Message tables
 * are created when the file is first made.
 */
package com.galvenex.osta.db.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用自己的数据库（应用 databases 目录下的 data.db，不在 FileUtils.getAppDataPath() 中），
 * 保存已下载题库的记录等。每个 Operator 的表都在 onCreate 中建立。
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "data.db";
	private static final int DB_VERSION = 1;

	/** 题库记录表（BookOperator） */
	public static final String TABLE_BOOK = "Book";

	/** 消息表（MessageOperator） */
	public static final String TABLE_MESSAGE = "Message";

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BOOK + " ("
				+ "book_id TEXT PRIMARY KEY, book_name TEXT, exam_time TEXT, "
				+ "total_score INTEGER, version INTEGER, count_tf INTEGER, count_sc INTEGER, "
				+ "count_mc INTEGER, count_anlz INTEGER, pass_line INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, content TEXT, time INTEGER)");
	}

	/**
	 * onCreate runs only when data.db is new. A table or column added there reaches existing
	 * installs only by raising DB_VERSION and altering the schema here, and this method leaves the
	 * database unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
