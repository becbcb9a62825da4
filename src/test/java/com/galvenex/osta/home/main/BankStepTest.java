/*
 * Walks Home's exercise tile through a bank's lifecycle on the stub server. With bank 1001
 * approved and no local file, the first tap downloads the bank and switches to it without opening
 * a screen, and the second tap opens the exercise screen. After the server publishes version 2, a
 * resume refetches the library status and the next tap downloads again. The checks read the
 * application's data list, BankHelp's current id and the BookOperator store. They poll with
 * StubLogin.waitFor because the answers arrive asynchronously.
 */
package com.galvenex.osta.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.exam.regular.RegularFixture;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.home.exercise.ExerciseActivity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

/** The bank step behind Home's gated tiles: download the account's bank, switch to it, update it. */
@RunWith(RobolectricTestRunner.class)
public class BankStepTest {
	private StubServer server;
	private Account me;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() throws Exception {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800004444");
		// The approval is in place before Home opens, so Home's status request already names bank
		// 1001.
		RegularFixture.approve(server, me, "1001");
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		server.stop();
	}

	private BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void theExerciseTileDownloadsTheApprovedBankThenOpensAndANewVersionIsFetchedAgain() {
		home = StubLogin.open(HomeActivity.class, null);
		final HomeActivity a = home.get();
		// Waiting for the tile's label means the status answer has arrived, so the first tap acts
		// on a known bank.
		assertTrue(StubLogin.waitFor(() -> "计算机操作员（四级）".equals(
				((TextView) a.findViewById(R.id.main_exercise_library_tv)).getText().toString())));

		// First tap: no bank file yet, so it is downloaded and switched in; no screen opens.
		a.findViewById(R.id.main_exercise_ll).performClick();
		// The data list reaching nine entries is taken as the sign that the download finished and
		// the bank was switched in.
		assertTrue(StubLogin.waitFor(() -> app().getDataList() != null && app().getDataList().size() == 9));
		assertEquals("1001", BankHelp.getCurrentBankId(a));
		// The local book row records version 1, which the later version check compares against.
		assertEquals(1, new BookOperator().queryById("1001").getVersion());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.main_exercise_ll).performClick();
		assertEquals(ExerciseActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A newer version on the server: the next tap downloads it again instead of opening.
		server.libraries.publishVersion("1001");
		// The call count is taken before resuming, so the wait below passes only on a status
		// request sent after the resume.
		int before = server.calls("/libraries/status").size();
		// Pausing and then resuming reruns Home's resume path, which sends the status request
		// again.
		home.pause().resume();
		assertTrue(StubLogin.waitFor(() -> server.calls("/libraries/status").size() > before));
		// Let its answer (the library with version 2) reach the screen.
		final long until = System.currentTimeMillis() + 500;
		StubLogin.waitFor(() -> System.currentTimeMillis() > until);
		a.findViewById(R.id.main_exercise_ll).performClick();
		assertTrue(StubLogin.waitFor(() -> new BookOperator().queryById("1001").getVersion() == 2));
		// No launch on this tap shows that the version mismatch turned it into a download.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
