/*
 * Keeps one row per downloaded bank in the Book table of data.db: its id, name, exam time, total
 * score, version, per-type question counts and pass line. Each method takes a database from
 * DataBaseHelper and closes it before returning. toValues and readEntity map the same ten columns,
 * matching the table built in DataBaseHelper.onCreate.
 */
package com.galvenex.osta.db.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.http.entity.DBBookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载题库记录的读写
 */
public class BookOperator {

	private DataBaseHelper helper;

	public BookOperator() {
		helper = new DataBaseHelper(BaseApplication.getContext());
	}

	/**
	 * 没有该题库的记录时返回 null
	 */
	public DBBookEntity queryById(String bookId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// book_id is the primary key, so at most one row matches and only the first row is read.
		Cursor cursor = db.query(DataBaseHelper.TABLE_BOOK, null, "book_id=?",
				new String[] { bookId }, null, null, null);
		DBBookEntity entity = null;
		if (cursor.moveToFirst()) {
			entity = readEntity(cursor);
		}
		cursor.close();
		db.close();
		return entity;
	}

	public void addOneRecord(DBBookEntity entity) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// SQLiteDatabase.insert does not throw on a duplicate book_id. It returns -1 and leaves
		// the stored row unchanged, so an existing bank has to go through update.
		db.insert(DataBaseHelper.TABLE_BOOK, null, toValues(entity));
		db.close();
	}

	/**
	 * 按 bookId 更新
	 */
	public void update(DBBookEntity entity) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A bookId with no stored row updates nothing and inserts nothing.
		db.update(DataBaseHelper.TABLE_BOOK, toValues(entity), "book_id=?",
				new String[] { entity.getBookId() });
		db.close();
	}

	public List<DBBookEntity> readAll() {
		List<DBBookEntity> list = new ArrayList<DBBookEntity>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(DataBaseHelper.TABLE_BOOK, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(readEntity(cursor));
		}
		cursor.close();
		db.close();
		return list;
	}

	public void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(DataBaseHelper.TABLE_BOOK, null, null);
		db.close();
	}

	private ContentValues toValues(DBBookEntity entity) {
		ContentValues values = new ContentValues();
		values.put("book_id", entity.getBookId());
		values.put("book_name", entity.getBookName());
		values.put("exam_time", entity.getExamTime());
		values.put("total_score", entity.getTotalScore());
		values.put("version", entity.getVersion());
		values.put("count_tf", entity.getCountTF());
		values.put("count_sc", entity.getCountSC());
		values.put("count_mc", entity.getCountMC());
		values.put("count_anlz", entity.getCountAnlz());
		values.put("pass_line", entity.getPassLine());
		return values;
	}

	private DBBookEntity readEntity(Cursor cursor) {
		DBBookEntity entity = new DBBookEntity();
		// Columns are found by name, so the select-all queries work whatever the column order.
		entity.setBookId(cursor.getString(cursor.getColumnIndex("book_id")));
		entity.setBookName(cursor.getString(cursor.getColumnIndex("book_name")));
		entity.setExamTime(cursor.getString(cursor.getColumnIndex("exam_time")));
		entity.setTotalScore(cursor.getInt(cursor.getColumnIndex("total_score")));
		entity.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
		entity.setCountTF(cursor.getInt(cursor.getColumnIndex("count_tf")));
		entity.setCountSC(cursor.getInt(cursor.getColumnIndex("count_sc")));
		entity.setCountMC(cursor.getInt(cursor.getColumnIndex("count_mc")));
		entity.setCountAnlz(cursor.getInt(cursor.getColumnIndex("count_anlz")));
		entity.setPassLine(cursor.getInt(cursor.getColumnIndex("pass_line")));
		return entity;
	}

}
