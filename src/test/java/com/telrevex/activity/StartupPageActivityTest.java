/*
 * Starts StartupPageActivity and drives the main looper's clock to check its one-second splash.
 * The first start opens the guide, a later start without a token opens login, and a stored token
 * opens home. start records the start time that splashFor1s measures from, so the two are called
 * in that order.
 */
package com.telrevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.os.SystemClock;

import com.fendetor.activity.GuidePageActivity;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;

@RunWith(RobolectricTestRunner.class)
public class StartupPageActivityTest {
	/**
	 * Uptime taken just before the activity is built.
	 */
	private long started;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
	}

	private StartupPageActivity start() {
		started = SystemClock.uptimeMillis();
		return Robolectric.buildActivity(StartupPageActivity.class).setup().get();
	}

	private Intent splashFor1s(StartupPageActivity a) {
		// Idles up to 999 ms after start, less the time already spent; if building took 30 ms, it
		// idles 969 ms, and nothing may be started yet.
		ShadowLooper.idleMainLooper(started + 999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		assertNull(shadowOf(a).getNextStartedActivity());
		// One more millisecond reaches the 1000 ms mark, when the activity finishes and starts its
		// next page.
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void firstStartOpensGuideOnceThenLoginWithoutToken() {
		StartupPageActivity first = start();
		assertEquals(GuidePageActivity.class.getName(), splashFor1s(first).getComponent().getClassName());
		// its own flag: Home's first-use tips still to come
		assertTrue(SettingHelp.getFirst(first));

		// The first run marked the first start as done, and with no token the second start goes to
		// login.
		StartupPageActivity second = start();
		assertEquals(StartupPageActivity.LOGIN_CLASS.getName(), splashFor1s(second).getComponent().getClassName());
	}

	@Test
	public void storedTokenOpensHome() {
		// Marks the first start as done so the guide is skipped; the token below then leads to
		// home.
		StartupUtils.setFirstStartUp(RuntimeEnvironment.getApplication());
		UserInfoHelp.getInstance(RuntimeEnvironment.getApplication()).setToken("t0");

		StartupPageActivity a = start();
		assertEquals(StartupPageActivity.HOME_CLASS.getName(), splashFor1s(a).getComponent().getClassName());
	}
}
