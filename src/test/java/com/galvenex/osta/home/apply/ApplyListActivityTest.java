/*
 * Tests ApplyListActivity against a StubServer account whose applications are kept directly
 * through server.applies, so each state is set before the screen opens. The open method builds the
 * screen and waits until the adapter holds the expected row count. The row and text helpers build
 * each row afresh through getView, so every read reflects the adapter's current data. The cancel
 * tests tap a row's cancel button, confirm the dialog, and compare what the screen shows with the
 * flag the server recorded.
 */
package com.galvenex.osta.home.apply;

import static com.galvenex.osta.home.apply.ApplyTestSupport.login;
import static com.galvenex.osta.home.apply.ApplyTestSupport.row;
import static com.galvenex.osta.home.apply.ApplyTestSupport.text;
import static com.galvenex.osta.home.apply.ApplyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * My applications: listed with their state, and cancelling one under review.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyListActivityTest {
	private StubServer server;
	private Account account;

	@Before
	public void setUp() {
		server = StubServer.start();
		// login fills both the server's account and the profile kept in the prefs, here with
		// gendar 0 and audit 1.
		account = login(server, "13800000002", "王五", "110101199003071234", 0, 1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Keeps an application for the library, as the form sends it; returns its id. */
	private String applied(String libraryId, String profession, String level) throws Exception {
		// These are the fields the form sends; the answer of apply carries the new application's
		// uuid, which is returned as its id.
		JsonObject o = new JsonObject();
		o.addProperty("libraryid", libraryId);
		o.addProperty("profession", profession);
		o.addProperty("professionLevel", level);
		o.addProperty("examCenterId", "c1001");
		return server.applies.apply(account, o).get("uuid").getAsString();
	}

	private ListView open(final int rows) {
		ApplyListActivity screen = Robolectric.buildActivity(ApplyListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ApplyListActivity.class)).setup().get();
		final ListView lv = (ListView) screen.findViewById(R.id.apply_list_lv);
		// Waits until the adapter exists and holds exactly rows items; any other count makes
		// waitFor time out and fail the test.
		waitFor("the applications", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	private static int cancelShown(ListView lv, int pos) {
		// Returns the View visibility constant of the row's cancel button, VISIBLE or GONE in
		// these tests.
		return row(lv, pos).findViewById(R.id.cancel_btn).getVisibility();
	}

	@Test
	public void listsMyApplicationsWithTheirState() throws Exception {
		// Four applications are kept in this order: 1001 approved, 1002 rejected, 1003 left under
		// review, and a second 1002 cancelled, so the cancelled one is the newest.
		server.applies.approve(applied("1001", "计算机操作员", "四级"));
		server.applies.reject(applied("1002", "电工", "初级"));
		applied("1003", "育婴员", "五级");
		server.applies.cancel(account, applied("1002", "电工", "初级"));
		ListView lv = open(4);

		// Newest first.
		assertEquals("电工初级", text(lv, 0, R.id.libraryName_tv));
		// Only the row under review offers cancel; approved, rejected and cancelled rows hide the
		// button.
		assertEquals("[已取消]", text(lv, 0, R.id.applyFlag_tv));
		assertEquals(View.GONE, cancelShown(lv, 0));
		assertEquals("育婴员五级", text(lv, 1, R.id.libraryName_tv));
		assertEquals("[审核中]", text(lv, 1, R.id.applyFlag_tv));
		assertEquals(View.VISIBLE, cancelShown(lv, 1));
		assertEquals("[未通过]", text(lv, 2, R.id.applyFlag_tv));
		assertEquals(View.GONE, cancelShown(lv, 2));
		assertEquals("[已审核]", text(lv, 3, R.id.applyFlag_tv));
		assertEquals(View.GONE, cancelShown(lv, 3));
		assertEquals("市职业技能鉴定中心", text(lv, 3, R.id.centerName_tv));
		// The application was kept during the test, so its creation date is expected to be today
		// in yyyy-MM-dd form.
		assertEquals("报名时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				text(lv, 3, R.id.createTime_tv));
	}

	@Test
	public void cancelsOneUnderReview() throws Exception {
		String examId = applied("1003", "育婴员", "五级");
		final ListView lv = open(1);
		assertEquals(View.VISIBLE, cancelShown(lv, 0));

		// The button opens a confirm dialog, and the cancel is sent only once its confirm button
		// is tapped.
		row(lv, 0).findViewById(R.id.cancel_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor("the cancel", () -> "[已取消]".equals(text(lv, 0, R.id.applyFlag_tv)));
		// The request names the application by the id that apply returned.
		assertEquals(examId, server.lastCall("/exam/cancel").param("examId"));
		// After the cancel, the server holds flag 3 for the 1003 application.
		assertEquals(3, server.applies.applyFlag(account, "1003"));
		assertEquals(View.GONE, cancelShown(lv, 0));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelRefusedOnceStaffApprovedKeepsTheRow() throws Exception {
		String examId = applied("1003", "育婴员", "五级");
		final ListView lv = open(1);
		// Approval happens after the list has loaded, so the row still shows under review and
		// still offers cancel.
		server.applies.approve(examId);

		row(lv, 0).findViewById(R.id.cancel_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor("the refusal", () -> "只能取消审核中的报名".equals(ShadowToast.getTextOfLatestToast()));
		// The refused cancel leaves the row as it was loaded, while the server's flag stays at 1
		// from the approval.
		assertEquals("[审核中]", text(lv, 0, R.id.applyFlag_tv));
		assertEquals(1, server.applies.applyFlag(account, "1003"));
	}
}
