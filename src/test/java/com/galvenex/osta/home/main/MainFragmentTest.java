/*
 * Exercises the tiles on Home's main page with a logged-in stub account. Plain tiles launch their
 * screens. Bank tiles open only when a bank is both held on the server and installed locally;
 * otherwise they toast the server's reason. The exam tile steps through approval, identity and
 * verification. open() builds Home and taps its tips image before returning. tap() reads the
 * application shadow's next started activity, and that read consumes it. Dialog checks wait for a
 * new showing dialog because the answers are asynchronous.
 */
package com.galvenex.osta.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.exam.regular.RegularActivity;
import com.galvenex.osta.exam.regular.RegularFixture;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.home.apply.ApplyActivity;
import com.galvenex.osta.home.apply.ApplyListActivity;
import com.galvenex.osta.home.exam.ExamScoreActivity;
import com.galvenex.osta.home.exercise.ExerciseActivity;
import com.galvenex.osta.left.identity.IdentityAuthActivity;
import com.galvenex.osta.left.reportguide.ReportGuideShowActivity;
import com.galvenex.osta.me.collection.CollectionActivity;
import com.galvenex.osta.me.count.CountActivity;
import com.galvenex.osta.me.error.ErrorActivity;
import com.galvenex.osta.me.rank.RankActivity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.galvenex.osta.view.ScrollTextView;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	private StubServer server;
	private Account me;
	private Application app;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		// The update agent's listener is static, so any listener left by an earlier test is
		// cleared before this one runs.
		UmengUpdateAgent.setUpdateListener(null);
		server = StubServer.start();
		me = StubLogin.login(server, "13800001234");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		server.stop();
	}

	@Test
	public void tilesOpenTheirScreens() {
		HomeActivity a = open();
		Intent guide = tap(R.id.main_instruction_ll);
		assertEquals(ReportGuideShowActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(a.getString(R.string.home_main_instruction), guide.getStringExtra("title"));
		assertEquals("http://www.guide.example/kqxz/index.html", guide.getStringExtra("url"));
		assertEquals(ApplyListActivity.class.getName(), tap(R.id.main_applylist_tv).getComponent().getClassName());
		assertEquals(ExamScoreActivity.class.getName(), tap(R.id.main_examscore_ll).getComponent().getClassName());

		// Applying first reads the profile from the server, then opens the form.
		a.findViewById(R.id.main_apply_tv).performClick();
		// peek leaves the intent in place for the getNextStartedActivity below. The wait covers
		// the profile request sent before the form opens.
		assertTrue(StubLogin.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		// Exactly one profile request was made for the apply tap.
		assertEquals(1, server.calls("/user").size());
		assertEquals(ApplyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReadyBankOpensTheBankTiles() throws Exception {
		// readyBank runs before open(), so Home's first status check finds the held bank and the
		// installed files.
		readyBank();
		final TextView tip = (TextView) open().findViewById(R.id.main_tips_scrollView);
		assertEquals(ExerciseActivity.class.getName(), tap(R.id.main_exercise_ll).getComponent().getClassName());
		assertEquals(CountActivity.class.getName(), tap(R.id.main_count_ll).getComponent().getClassName());
		assertEquals(RankActivity.class.getName(), tap(R.id.main_rank_ll).getComponent().getClassName());
		assertEquals(ErrorActivity.class.getName(), tap(R.id.main_error_ll).getComponent().getClassName());
		assertEquals(CollectionActivity.class.getName(), tap(R.id.main_collect_ll).getComponent().getClassName());

		// Log out, once the status answer came, clears the bank (the file stays here); the next account's Home shows none
		// and its exam tile acts on none.
		assertTrue(StubLogin.waitFor(() -> tip.getText().toString().contains("当前题库")));
		// Home goes all the way through destroy before the clear, so the next open() builds a
		// fresh activity.
		home.pause().stop().destroy();
		BankHelp.clear(app);
		StubLogin.login(server, "13800005678");
		HomeActivity b = open();
		// An empty library label shows that the second account inherited no current bank.
		assertEquals("", ((TextView) b.findViewById(R.id.main_exercise_library_tv)).getText().toString());
		b.findViewById(R.id.main_exam_tv).performClick();
		// With no current bank, the exam tap leaves the current id null.
		assertNull(BankHelp.getCurrentBankId(app));
	}

	@Test
	public void withoutABankTheTilesTellTheServersReasonAndExerciseAsksAgain() {
		HomeActivity a = open();
		final TextView tip = (TextView) a.findViewById(R.id.main_tips_scrollView);
		// The wait needs both a status request and a tip text different from the default string;
		// the changed text marks the server's reason as shown.
		assertTrue(StubLogin.waitFor(() -> server.lastCall("/libraries/status") != null
				&& !a.getString(R.string.home_main_tips).equals(tip.getText().toString())));
		String reason = tip.getText().toString();

		// The scrolling tip's saved state comes back whole from a parcel.
		Parcel p = Parcel.obtain();
		// After writing, setDataPosition(0) rewinds the parcel so createFromParcel reads from the
		// start.
		tip.onSaveInstanceState().writeToParcel(p, 0);
		p.setDataPosition(0);
		ScrollTextView restored = new ScrollTextView(a);
		restored.onRestoreInstanceState(ScrollTextView.SavedState.CREATOR.createFromParcel(p));
		// isStarting surviving the round trip shows that the scrolling flag is part of the saved
		// state.
		assertTrue(restored.isStarting);

		a.findViewById(R.id.main_count_ll).performClick();
		assertEquals(reason, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The toast count is captured so the wait passes only on a new toast, even when its text
		// matches the previous one.
		final int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.main_exercise_ll).performClick();
		assertTrue(StubLogin.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1));
		// Two status calls were made: one from opening Home and one from the exercise tap. The
		// count tile sent none.
		assertEquals(2, server.calls("/libraries/status").size());
		assertEquals(reason, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void examTileVerifiesTheBankAndEachRefusalLeadsOn() throws Exception {
		readyBank();
		HomeActivity a = open();
		// Without approval, the first exam tap brings up an info dialog whose cancel button is
		// hidden.
		a.findViewById(R.id.main_exam_tv).performClick();
		Dialog info = waitForDialog();
		assertEquals("您的报名尚未审核通过，正式考试还未开放", text(info, R.id.tv_hint_content));
		assertEquals(View.GONE, info.findViewById(R.id.btn_cancel).getVisibility());
		info.findViewById(R.id.btn_confirm).performClick();

		// Approving 1002 moves the next tap on to the identity step, because the account's audit
		// has not yet been set to 1.
		RegularFixture.approve(server, me, "1002");
		a.findViewById(R.id.main_exam_tv).performClick();
		Dialog auth = waitForDialog();
		assertEquals(a.getString(R.string.regular_auth), text(auth, R.id.btn_confirm));
		auth.findViewById(R.id.btn_confirm).performClick();
		Intent identity = shadowOf(app).getNextStartedActivity();
		assertEquals(IdentityAuthActivity.class.getName(), identity.getComponent().getClassName());
		// The identity screen is started with type 0, and this test pins that value.
		assertEquals(0, identity.getIntExtra("type", -1));

		// Setting audit 1 on the stub account lets verification pass, so this tap ends in the exam
		// screen.
		me.audit = 1;
		a.findViewById(R.id.main_exam_tv).performClick();
		assertTrue(StubLogin.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals(RegularActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The verify request carries version "1" for the installed bank.
		assertEquals("1", server.lastCall("/exam/verify").param("version"));
	}

	private void readyBank() {
		server.libraries.hold(me.phone, "1002");
		BankFixture.install("1002");
	}

	private static Dialog waitForDialog() {
		final Dialog before = ShadowDialog.getLatestDialog();
		// Comparing against the dialog captured before the tap keeps an older dialog from
		// satisfying the wait. isShowing rules out a dialog that was created but never shown.
		assertTrue(StubLogin.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private HomeActivity open() {
		home = StubLogin.open(HomeActivity.class, null);
		home.get().findViewById(R.id.home_tips_iv).performClick();
		return home.get();
	}

	private Intent tap(int id) {
		// tap() reads the home field set by open(), so open() must run before any tap.
		home.get().findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}
}
