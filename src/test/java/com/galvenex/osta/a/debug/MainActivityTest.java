/*
 * Robolectric tests for the debug MainActivity. Its list must show one row for each entry of
 * MainActivity.list, in order, and a click on row i must start the class that entry names. The
 * buttons are checked through what they leave behind: the last OnekeyShare share, the latest toast
 * built from the book rows stored through BookOperator, and a DialogFragment tagged "test". The
 * download test hands two files to DownloadUtil and ends them through the shadow DownloadManager
 * plus a completion broadcast. It then checks that the book row is written, the status cursor is
 * closed, and the completion receiver is gone once no download is pending.
 */
package com.galvenex.osta.a.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.util.DownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheScreensInOrderAndOpensEach() {
		// setup() drives create, start and resume, so the list and its adapter exist before they
		// are read.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.debug_listview);
		assertEquals(MainActivity.list.length, lv.getAdapter().getCount());
		for (int i = 0; i < MainActivity.list.length; i++) {
			// A null convertView makes the adapter inflate and bind a fresh row, so the text comes
			// from the adapter's binding and not from whatever child is on screen.
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.adapter_home_tv);
			assertEquals(MainActivity.list[i].getItemName(), row.getText().toString());
			// Position and id are both passed as i, and getNextStartedActivity consumes the
			// recorded start, so each assertion sees only the start caused by this click.
			lv.performItemClick(row, i, i);
			assertEquals(MainActivity.list[i].getClassName().getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shareAndBookDumpButtons() {
		// The record is stored before the activity is built so that the dump button, pressed
		// later, finds it.
		DBBookEntity book = new DBBookEntity();
		book.setBookId("lib-1");
		book.setBookName("电工");
		new BookOperator().addOneRecord(book);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

		a.findViewById(R.id.share_btn).performClick();
		assertEquals("nihao", OnekeyShare.getLastShared().getTitle());
		assertTrue(OnekeyShare.getLastShared().getText().startsWith("bbbbb"));

		a.findViewById(R.id.test_btn1).performClick();
		// With lib-1 as the only stored book, the toast is a leading newline followed by one
		// id:name entry.
		assertEquals("\nlib-1:电工", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.choosequestion_dialog).performClick();
		// The dialog is added through a fragment transaction, which runs only when the main looper
		// is idled; without this, findFragmentByTag would find nothing.
		ShadowLooper.idleMainLooper();
		assertTrue(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("test")).getDialog().isShowing());
	}

	/** The download manager stand-in, keeping the last cursor that it handed out. */
	@Implements(DownloadManager.class)
	public static class LastCursor extends ShadowDownloadManager {
		/**
		 * It is static so the test can reach the cursor after the shadow instance itself is out of
		 * reach. It is overwritten on every query.
		 */
		static Cursor last;

		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			// The cursor is recorded before it is returned, so a test can later check whether the
			// code under test closed it.
			return last = super.query(query);
		}
	}

	/** Ends download id with status, or with status 0 removes it as a user does from the downloads list. */
	private static void end(DownloadManager dm, long id, int status) {
		// Both branches are followed by the same completion broadcast. The receiver therefore sees
		// an id whose request is either gone or carries the given status.
		if (status == 0)
			dm.remove(id);
		else
			shadowOf(((ShadowDownloadManager) shadowOf(dm)).getRequest(id)).setStatus(status);
		// The broadcast carries only the id, so the receiver has to query the DownloadManager for
		// the outcome; LastCursor captures the cursor from that query.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Receivers run on the main looper, so idling it delivers the broadcast before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	@Config(shadows = LastCursor.class)
	public void overlappingDownloadsRecordEachBookAndLetTheReceiverGo() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The two downloads are started back to back through the same DownloadUtil. The test
		// expects the shadow to assign ids 0 and 1 in that order, and the end() calls below rely
		// on that.
		DownloadUtil.instance(a).downFile("http://127.0.0.1/files/bank-1.db", "lib-1", "电工");
		DownloadUtil.instance(a).downFile("http://127.0.0.1/files/bank-2.db", "lib-2", "焊工");
		// instance is called again with a second activity. The checks below still find the book
		// started earlier, so this call must not drop the pending downloads.
		DownloadUtil.instance(Robolectric.buildActivity(MainActivity.class).setup().get());
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

		// Once the first download succeeds, its row holds the name passed to downFile and the
		// cursor used to read its status is closed. The receiver stays registered because id 1 is
		// still pending.
		end(dm, 0, DownloadManager.STATUS_SUCCESSFUL);
		assertEquals("电工", new BookOperator().queryById("lib-1").getBookName());
		assertTrue(LastCursor.last.isClosed());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));

		// Removing the second download leaves nothing pending, and at that point the receiver must
		// no longer be registered.
		end(dm, 1, 0);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
	}
}
