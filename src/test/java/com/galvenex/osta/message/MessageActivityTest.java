/*
 * Checks MessageActivity against rows written straight into the message table through
 * DataBaseHelper. With no rows the empty note shows; with rows the list shows them newest first.
 * Rows must be stored before the activity is built, because the test reads the list right after
 * setup.
 */
package com.galvenex.osta.message;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.db.data.DataBaseHelper;
import com.galvenex.osta.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	@Test
	public void noMessagesShowsTheEmptyNote() {
		// Nothing is stored, so the adapter is empty and the note is visible.
		MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals(0, ((ListView) a.findViewById(R.id.message_lv)).getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.message_nomsg).getVisibility());
	}

	@Test
	public void listsStoredMessagesNewestFirst() {
		// The second message has the later time (2,000,000 ms vs 1,000,000 ms), so it is expected
		// at row 0.
		store("系统消息", "题库已更新", 1000000L);
		store("考试通知", "请按时参加考试", 2000000L);

		MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.message_lv);
		assertEquals(View.GONE, a.findViewById(R.id.message_nomsg).getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("考试通知", text(first, R.id.message_type));
		assertEquals("请按时参加考试", text(first, R.id.message_content));
		// The expected text comes from the same TimeUtil.formatData call, so it follows whatever
		// format that method gives.
		assertEquals(TimeUtil.formatData(2000000L), text(first, R.id.message_time));
		assertEquals("题库已更新", text(lv.getAdapter().getView(1, null, lv), R.id.message_content));
	}

	/**
	 * Inserts one row and closes the helper; the activity then reads the table on its own.
	 */
	private static void store(String type, String content, long time) {
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("content", content);
		values.put("time", time);
		db.insert(DataBaseHelper.TABLE_MESSAGE, null, values);
		helper.close();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
