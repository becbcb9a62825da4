package com.galvenex.osta.a.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheScreensInOrderAndOpensEach() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.debug_listview);
		assertEquals(MainActivity.list.length, lv.getAdapter().getCount());
		for (int i = 0; i < MainActivity.list.length; i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.adapter_home_tv);
			assertEquals(MainActivity.list[i].getItemName(), row.getText().toString());
			lv.performItemClick(row, i, i);
			assertEquals(MainActivity.list[i].getClassName().getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shareAndBookDumpButtons() {
		DBBookEntity book = new DBBookEntity();
		book.setBookId("lib-1");
		book.setBookName("电工");
		new BookOperator().addOneRecord(book);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

		a.findViewById(R.id.share_btn).performClick();
		assertEquals("nihao", OnekeyShare.getLastShared().getTitle());
		assertTrue(OnekeyShare.getLastShared().getText().startsWith("bbbbb"));

		a.findViewById(R.id.test_btn1).performClick();
		assertEquals("\nlib-1:电工", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.choosequestion_dialog).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("test")).getDialog().isShowing());
	}
}
