/*
 * Drives HomeActivity against a StubServer with a logged-in account. The first test taps the apply
 * tile and takes the Intent it started. It builds ApplyActivity from that Intent, checks the form
 * rows filled from the account's profile, then checks the list tile's target. The second test
 * keeps an application on the server and checks that the count tile only toasts while it is under
 * review. It then approves the application and, after a pause and resume, checks that the tile
 * starts CountActivity.
 */
package com.galvenex.osta.home.apply;

import static com.galvenex.osta.home.apply.ApplyTestSupport.content;
import static com.galvenex.osta.home.apply.ApplyTestSupport.waitFor;
import static com.galvenex.osta.home.apply.ApplyTestSupport.waitForDialogGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.me.count.CountActivity;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Home's apply tile loads the profile (GET /user) and opens the form with it; the list tile opens my applications;
 * once the staff approves the application, Home's gated tiles open.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFromHomeTest {
	private StubServer server;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() {
		// Static login state is reset before the server starts, so an account from an earlier test
		// cannot carry over.
		StubLogin.resetStatics();
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		// Teardown runs in the reverse of setUp's order: what StubLogin opened is closed before
		// the server stops.
		StubLogin.closeAll();
		server.stop();
	}

	@Test
	public void tilesOpenTheFormWithTheProfileAndMyApplications() {
		// The profile is set only on the server's account, not in the prefs, so the form can only
		// get these values through the load Home makes when the tile is tapped.
		Account me = StubLogin.login(server, "13800000003");
		me.name = "赵六";
		me.identity = "110101199003071234";
		me.gendar = 1;
		me.audit = 1;
		home = StubLogin.open(HomeActivity.class, null);
		final HomeActivity a = home.get();

		a.findViewById(R.id.main_apply_tv).performClick();
		// The tile starts the form only after its request answers; peek leaves the Intent queued,
		// so getNextStartedActivity below still returns it.
		waitFor("the form", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), started.getComponent().getClassName());
		// Building the form from the exact Intent Home started carries over whatever extras Home
		// put in it.
		ApplyActivity form = Robolectric.buildActivity(ApplyActivity.class, started).setup().get();
		waitFor("/exam/list", () -> server.lastCall("/exam/list") != null);
		// Rows are read only after /exam/list was called and the request's progress dialog is
		// gone.
		waitForDialogGone();
		ListView lv = (ListView) form.findViewById(R.id.apply_lv);
		// Rows 6, 7, 8 and 10 show name, gender, identity number and phone; gendar 1 is shown as
		// 女.
		assertEquals("赵六", content(lv, 6));
		assertEquals("女", content(lv, 7));
		assertEquals("110101199003071234", content(lv, 8));
		assertEquals("13800000003", content(lv, 10));

		// No wait is needed here: the list tile's activity is checked straight after the click.
		a.findViewById(R.id.main_applylist_tv).performClick();
		assertEquals(ApplyListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void approvalOpensHomesGatedTiles() throws Exception {
		Account me = StubLogin.login(server, "13800000004");
		// Installing bank 1002 locally gives the toast below its bank name.
		BankFixture.install("1002");
		JsonObject sent = new JsonObject();
		sent.addProperty("libraryid", "1002");
		sent.addProperty("examCenterId", "c1001");
		// The application is kept before Home opens, so Home's first status load already finds it
		// under review.
		String examId = server.applies.apply(me, sent).get("uuid").getAsString();
		home = StubLogin.open(HomeActivity.class, null);
		final HomeActivity a = home.get();
		final TextView tip = (TextView) a.findViewById(R.id.main_tips_scrollView);

		waitFor("the status", () -> tip.getText().toString().contains("审核中"));
		a.findViewById(R.id.main_count_ll).performClick();
		assertEquals("报名正在审核中，当前题库：电工（初级）", ShadowToast.getTextOfLatestToast());
		// While the application is under review, the count tile shows the toast and starts
		// nothing.
		assertNull(shadowOf(a).getNextStartedActivity());

		server.applies.approve(examId);
		// Pausing and resuming makes Home load the status again; without this the tip would keep
		// the old review state.
		home.pause().resume();
		waitFor("the new status", () -> tip.getText().toString().contains("审核通过"));
		a.findViewById(R.id.main_count_ll).performClick();
		assertEquals(CountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
