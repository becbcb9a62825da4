/*
 * Opens RankActivity after a login against a stub server, with the current bank set to LIB and
 * reports seeded on the server. The test waits for each list load, then checks today's ranking,
 * the all-time ranking after a tab click, masked names, own position and the share text. setUp
 * runs resetStatics and starts the server before login, because login needs that server.
 */
package com.galvenex.osta.me.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
	/**
	 * Bank id the ranking asks for; reports filed under other banks must not appear.
	 */
	private static final String LIB = "lib-rank";
	private StubServer server;
	private Account me;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800001111");
		BankHelp.setCurrentBankId(RuntimeEnvironment.getApplication(), LIB);
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		server.stop();
	}

	private RankActivity open() {
		return StubLogin.open(RankActivity.class, null).get();
	}

	@Test
	public void ranksTodayThenAllWithOwnPositionAndShares() {
		Account other = server.users.account("13900002222");
		Date now = new Date();
		// 400 days back, so this report counts only in the all-time ranking.
		Date lastYear = new Date(now.getTime() - 400L * 24 * 3600 * 1000);
		server.reports.add(other, LIB, 90, 600, now);
		// Both users score 90 today, and 500 s beats 600 s, so this account takes position 1.
		server.reports.add(me, LIB, 90, 500, now);
		server.reports.add(other, LIB, 95, 700, lastYear);
		// Filed under another bank, so neither ranking counts it.
		server.reports.add(me, "lib-else", 100, 10, now);

		RankActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.rank_listview);
		// The list loads asynchronously, and waitFor polls until it holds the header plus today's
		// two reports.
		assertTrue(StubLogin.waitFor(() -> lv.getAdapter().getCount() == 1 + 2));
		assertEquals("today", server.lastCall("/report/list/today").tail());
		assertEquals(LIB, server.lastCall("/report/list/today").param("libraryId"));
		// The phone number keeps its first three and last four digits and masks the middle four.
		assertEquals("138****1111", text(lv, 1, R.id.rank_name));
		assertEquals("90分", text(lv, 1, R.id.listcell_rank_score));
		// 500 s is 8 min 20 s.
		assertEquals("8分20秒", text(lv, 1, R.id.listcell_rank_time));
		assertEquals("1", text(lv, 1, R.id.listcell_rank_position));
		assertEquals("139****2222", text(lv, 2, R.id.rank_name));
		assertEquals("1", ((TextView) a.findViewById(R.id.view_rank_position)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rank_line).getVisibility());

		a.findViewById(R.id.rank_all).performClick();
		// The all-time list adds last year's 95, which goes to the top and pushes own position to
		// 2.
		assertTrue(StubLogin.waitFor(() -> lv.getAdapter().getCount() == 1 + 3));
		assertEquals("95分", text(lv, 1, R.id.listcell_rank_score));
		assertEquals("2", ((TextView) a.findViewById(R.id.view_rank_position)).getText().toString());

		// The share button ends in the OnekeyShare stub, whose show records the last share for the
		// checks below.
		a.findViewById(R.id.titlebar_other_img).performClick();
		OnekeyShare shared = OnekeyShare.getLastShared();
		assertEquals(a.getString(R.string.app_name), shared.getTitle());
		assertTrue(shared.getText().startsWith(a.getString(R.string.rank_share_title_head)));
	}

	@Test
	public void noOwnResultShowsNoRank() {
		// Only another user has a report, so the list holds one row and own position is unknown.
		server.reports.add(server.users.account("13900002222"), LIB, 80, 60, new Date());
		RankActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.rank_listview);
		assertTrue(StubLogin.waitFor(() -> lv.getAdapter().getCount() == 1 + 1));
		TextView tip = (TextView) a.findViewById(R.id.tv_position);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(a.getString(R.string.rank_norank), tip.getText().toString());
		// With no own result, the tip shows rank_norank and the position line is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.rank_line).getVisibility());
	}

	private static String text(ListView lv, int position, int id) {
		View row = lv.getAdapter().getView(position, null, lv);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
