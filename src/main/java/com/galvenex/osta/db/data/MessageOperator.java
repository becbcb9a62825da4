package com.galvenex.osta.db.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.http.entity.DBMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored messages from the app's own database (DataBaseHelper).
 */
public class MessageOperator {

	/**
	 * Every stored message, newest first; an empty list when there is none.
	 */
	public List<DBMessageEntity> readAll() {
		List<DBMessageEntity> list = new ArrayList<DBMessageEntity>();
		DataBaseHelper helper = new DataBaseHelper(BaseApplication.getContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(DataBaseHelper.TABLE_MESSAGE, null, null, null, null, null, "time DESC");
		try {
			while (cursor.moveToNext()) {
				DBMessageEntity entity = new DBMessageEntity();
				entity.setType(cursor.getString(cursor.getColumnIndex("type")));
				entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
				entity.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				list.add(entity);
			}
		} finally {
			cursor.close();
			helper.close();
		}
		return list;
	}
}
