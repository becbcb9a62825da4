/*
 * Reads and updates one question bank stored as an SQLCipher database, which is opened with
 * AppConfig.SQLCIPHER_PASSWORD. Each public method opens its own connection and closes it before
 * returning, so no connection is shared between calls. dbPath is set at construction to the
 * current bank and selects the file until setDbPath changes it. queryAll returns every question
 * with its choices and flags. Each update method writes one flag or counter for one question.
 */
package com.galvenex.osta.db;

import android.content.Context;
import android.database.Cursor;

import com.galvenex.osta.base.AppConfig;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;
import com.galvenex.osta.sphelp.BankHelp;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库数据库（每个题库一个文件 FileUtils.getAppDataPath() + "<id>.db"，即服务器下载的文件）。
 * 没有调用 setDbPath 时操作当前题库（BankHelp.getCurrentBank）。
 * <p>
 * 表 question：id, type（Judged/Single/Multi/Analysis）, title, title_url, answer_correct（如 "A"、"ABD"）,
 * score, 以及做题状态 is_answered, is_collected, is_excluded（0/1）, failed_count。
 * 表 choice：question_id, choice_index, content, img_url（按 rowid 排列）。
 */
public class DBUtil {

	private String dbPath;

	public DBUtil(Context context) {
		// The current bank is read only once, here. Switching banks afterwards needs setDbPath or
		// a new DBUtil.
		dbPath = BankHelp.getCurrentBank(context);
	}

	public void setDbPath(String dbPath) {
		this.dbPath = dbPath;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openOrCreateDatabase(dbPath, AppConfig.SQLCIPHER_PASSWORD, null);
	}

	/**
	 * 全部题目（按 id），带选项和做题状态
	 */
	public List<ExamEntity> queryAll() {
		List<ExamEntity> list = new ArrayList<ExamEntity>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("SELECT id, type, title, title_url, answer_correct, score, "
				+ "is_answered, is_collected, is_excluded, failed_count FROM question ORDER BY id", null);
		while (cursor.moveToNext()) {
			ExamEntity entity = new ExamEntity();
			entity.setId(cursor.getInt(0));
			// valueOf requires the stored type to match a QuestionType constant exactly. Otherwise
			// it throws IllegalArgumentException out of queryAll.
			entity.setType(QuestionType.valueOf(cursor.getString(1)));
			entity.setTitle(cursor.getString(2));
			entity.setTitle_url(cursor.getString(3));
			entity.setAnswer_correct(cursor.getString(4));
			entity.setScore(cursor.getInt(5));
			// Flags are stored as 0/1, and only 1 counts as true.
			entity.setIs_answered(cursor.getInt(6) == 1);
			entity.setIs_collected(cursor.getInt(7) == 1);
			entity.setIs_excluded(cursor.getInt(8) == 1);
			entity.setFailed_count(cursor.getInt(9));
			// Choices are read through the same open connection with one extra query per question,
			// so db must stay open until this loop ends.
			entity.setAnswer_array(queryChoices(db, entity.getId()));
			list.add(entity);
		}
		cursor.close();
		db.close();
		return list;
	}

	private List<ExamEntity.ChoiceEntity> queryChoices(SQLiteDatabase db, int questionId) {
		List<ExamEntity.ChoiceEntity> choices = new ArrayList<ExamEntity.ChoiceEntity>();
		Cursor cursor = db.rawQuery("SELECT choice_index, content, img_url FROM choice "
				+ "WHERE question_id=? ORDER BY rowid", new String[] { String.valueOf(questionId) });
		while (cursor.moveToNext()) {
			ExamEntity.ChoiceEntity choice = new ExamEntity.ChoiceEntity();
			choice.setIndex(cursor.getString(0));
			choice.setContent(cursor.getString(1));
			choice.setImgUrl(cursor.getString(2));
			choices.add(choice);
		}
		cursor.close();
		return choices;
	}

	/**
	 * 是否还有未做的题（不算已移除的题）
	 */
	public boolean queryExistUndo() {
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery(
				"SELECT COUNT(*) FROM question WHERE is_answered=0 AND is_excluded=0", null);
		// COUNT(*) always yields exactly one row, so moveToFirst succeeds even on an empty table,
		// giving 0 and false.
		cursor.moveToFirst();
		boolean exist = cursor.getInt(0) > 0;
		cursor.close();
		db.close();
		return exist;
	}

	public void updateWhetherAnswer(int isAnswered, int questionId) {
		update("is_answered", isAnswered, questionId);
	}

	public void updateFailedCount(int count, int questionId) {
		update("failed_count", count, questionId);
	}

	public void updateWhetherExcluded(int isExcluded, int questionId) {
		update("is_excluded", isExcluded, questionId);
	}

	public void updateWhetherCollected(int isCollected, int questionId) {
		update("is_collected", isCollected, questionId);
	}

	/**
	 * The column name is spliced into the SQL while the values are bound. It only ever comes from
	 * the four update methods above, each passing a fixed column name.
	 */
	private void update(String column, int value, int questionId) {
		SQLiteDatabase db = open();
		db.execSQL("UPDATE question SET " + column + "=? WHERE id=?",
				new Object[] { value, questionId });
		db.close();
	}
}
