/*
 * Tests the home screen under a logged-in account. It checks the welcome toast, the update alert
 * driven by the osta.update.version system property, and the first-run tips overlay. It also
 * checks the status tip fetched once from /libraries/status, the slide menu toggled by the title
 * button, and the two-step back exit. Before each test a listener is set on the update agent that
 * counts every answer reaching it, and Home's own update check must leave that count at zero.
 */
package com.galvenex.osta.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private StubServer server;
	private Account me;
	private ActivityController<HomeActivity> home;
	/**
	 * Count of answers that reached the listener set in setUp; the test expects 0.
	 */
	private int staleUpdateAnswers;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		// What a settings screen's update check leaves in the update agent; Home's own check must not answer through it.
		staleUpdateAnswers = 0;
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				staleUpdateAnswers++;
			}
		});
		server = StubServer.start();
		me = StubLogin.login(server, "13800001234");
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		// Cleared so the version set by one test does not bring up an update alert in later tests.
		System.clearProperty("osta.update.version");
		server.stop();
	}

	@Test
	public void welcomesShowsTipsOnceAndTheStatusTip() {
		// Gives the account library 1002, which the status tip and the exercise tile then name.
		server.libraries.hold(me.phone, "1002");
		// A version of 2 makes Home show an update alert naming that version.
		System.setProperty("osta.update.version", "2");
		home = StubLogin.open(HomeActivity.class, null);
		HomeActivity a = home.get();
		assertTrue(ShadowToast.showedToast("欢迎您，" + me.name));
		assertEquals(0, staleUpdateAnswers);
		assertEquals("新版本：2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		final View tips = a.findViewById(R.id.home_tips_iv);
		assertEquals(View.VISIBLE, tips.getVisibility());
		// One tap hides the tips and records that they were seen, so a reopened Home keeps them
		// hidden.
		tips.performClick();
		assertEquals(View.GONE, tips.getVisibility());
		assertFalse(SettingHelp.getFirst(RuntimeEnvironment.getApplication()));

		final TextView tip = (TextView) a.findViewById(R.id.main_tips_scrollView);
		// The tip is the server's memo about the account's library; the tile shows that library.
		assertTrue(StubLogin.waitFor(() -> tip.getText().toString().contains("当前题库：电工（初级）")));
		// Exactly one status request, even though waitFor polled several times.
		assertEquals(1, server.calls("/libraries/status").size());
		assertEquals("电工（初级）", ((TextView) a.findViewById(R.id.main_exercise_library_tv)).getText().toString());

		home.pause().stop().destroy();
		home = StubLogin.open(HomeActivity.class, null);
		assertEquals(View.GONE, home.get().findViewById(R.id.home_tips_iv).getVisibility());
	}

	@Test
	public void titleButtonTogglesTheMenuAndBackTwiceLeaves() {
		home = StubLogin.open(HomeActivity.class, null);
		HomeActivity a = home.get();
		// The menu is the parent of the left fragment's container, and the title button toggles
		// that parent's visibility.
		View menu = (View) a.findViewById(R.id.slider_leftfragment).getParent();
		assertFalse(menu.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.titlebar_back_img).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		a.findViewById(R.id.titlebar_back_img).performClick();
		assertFalse(menu.getVisibility() == View.VISIBLE);

		// The first back press is consumed and only shows the exit toast; the second one finishes
		// the activity.
		assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(a.getString(R.string.home_center_confrim_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
