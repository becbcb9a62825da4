/*
 * Opens ScoreActivity for the current bank with a pass line of 60, after reports are seeded on a
 * stub server. The test checks that only the logged-in user's results for that bank are listed,
 * newest first, with date, score, time and a pass or fail mark. It also checks the line chart
 * built from those results. setUp logs in and sets both bank values before any activity opens.
 */
package com.galvenex.osta.me.score;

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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {
	private static final String LIB = "lib-score";
	private StubServer server;
	private Account me;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800003333");
		BankHelp.setCurrentBankId(RuntimeEnvironment.getApplication(), LIB);
		// With a pass line of 60, 80 passes and 55 fails.
		BankHelp.setCurrentBankPassLine(RuntimeEnvironment.getApplication(), 60);
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		server.stop();
	}

	private ScoreActivity open() {
		return StubLogin.open(ScoreActivity.class, null).get();
	}

	@Test
	public void listsOwnResultsNewestFirstAndChartsThem() {
		server.reports.add(me, LIB, 55, 125, day(2026, 3, 1));
		server.reports.add(me, LIB, 80, 60, day(2026, 3, 5));
		// Another user's report and one under another bank must both be left out, so the list
		// holds the two own LIB results.
		server.reports.add(server.users.account("13900004444"), LIB, 99, 30, day(2026, 3, 6));
		server.reports.add(me, "lib-else", 70, 30, day(2026, 3, 7));

		ScoreActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.score_listview);
		// Waits for the asynchronous load to reach the header plus two rows.
		assertTrue(StubLogin.waitFor(() -> lv.getAdapter().getCount() == 1 + 2));
		assertEquals(LIB, server.lastCall("/report/list").param("libraryId"));
		// Dates show as month-day, and 60 s shows as "1分0秒".
		assertRow(lv, 1, "03-05", "80分", "1分0秒", a.getString(R.string.score_pass));
		// 125 s is 2 min 5 s; 55 is under the pass line, so it fails.
		assertRow(lv, 2, "03-01", "55分", "2分5秒", a.getString(R.string.score_fail));

		LineChart chart = (LineChart) a.findViewById(R.id.spread_line_chart);
		LineData data = chart.getData();
		// The points follow the list order, newest (80) before older (55).
		List<Entry> points = data.getDataSets().get(0).getYVals();
		assertEquals(2, points.size());
		assertEquals(80f, points.get(0).getVal(), 0f);
		assertEquals(55f, points.get(1).getVal(), 0f);
		// The x axis has ten labels even though there are only two points.
		assertEquals(10, data.getXVals().size());
		// The left axis is fixed at 0 to 100.
		assertEquals(0f, chart.getAxisLeft().getAxisMinValue(), 0f);
		assertEquals(100f, chart.getAxisLeft().getAxisMaxValue(), 0f);
	}

	private static void assertRow(ListView lv, int position, String date, String score, String time, String assess) {
		View row = lv.getAdapter().getView(position, null, lv);
		assertEquals(date, ((TextView) row.findViewById(R.id.rank_date)).getText().toString());
		assertEquals(score, ((TextView) row.findViewById(R.id.rank_score)).getText().toString());
		assertEquals(time, ((TextView) row.findViewById(R.id.rank_time)).getText().toString());
		assertEquals(assess, ((TextView) row.findViewById(R.id.rank_assess)).getText().toString());
	}

	/**
	 * Calendar months start at 0, hence month - 1; the time is set to 10:00 so the date stays
	 * whole-day.
	 */
	private static Date day(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day, 10, 0, 0);
		return c.getTime();
	}
}
