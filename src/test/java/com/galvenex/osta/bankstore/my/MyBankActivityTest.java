/*
 * Tests of the My banks screen against a StubServer on which the logged-in account holds banks
 * 1001 and 1003, so the grid lists two items. Each test taps a cell and follows the effects: the
 * item's progress and download state, the marks on its cell, the book row, the bank file, the
 * current-bank prefs in BankHelp and the question list in BaseApplication. Further cases publish a
 * newer version, run two downloads at once, let a download end after the screen has stopped, break
 * a download midway, and make the server reject the app's token.
 */
package com.galvenex.osta.bankstore.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.GridView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.galvenex.osta.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class MyBankActivityTest {
	private StubServer server;
	private Account me;
	private ActivityController<MyBankActivity> controller;
	private GridView grid;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800003333");
		server.libraries.hold(me.phone, "1001");
		server.libraries.hold(me.phone, "1003");
		// setup runs onResume, which starts the list request. The two held banks appear only after
		// its callback has run on the main looper.
		controller = Robolectric.buildActivity(MyBankActivity.class).setup();
		grid = (GridView) controller.get().findViewById(R.id.bank_gridview);
		assertTrue(StubLogin.waitFor(() -> grid.getAdapter().getCount() == 2));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * This reads the adapter's model, whose fields the screen updates as a download proceeds, so
	 * tests can poll it directly.
	 */
	private BankLibrarieModel item(int pos) {
		return (BankLibrarieModel) grid.getAdapter().getItem(pos);
	}

	/**
	 * A fresh cell view is built for pos, so its visibility reflects the model's current state and
	 * not a stale on-screen child.
	 */
	private int mark(int pos, int id) {
		return grid.getAdapter().getView(pos, null, grid).findViewById(id).getVisibility();
	}

	private BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	private void tap(int pos) {
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
	}

	@Test
	public void listsTheAccountsBanksDownloadsWithProgressAndSwitches() {
		assertEquals("育婴员（五级）", item(1).getName());
		// Before any download, cell 1 shows only the download mark, with no update mark and no
		// current-bank icon.
		assertEquals(View.VISIBLE, mark(1, R.id.bank_has_download));
		assertEquals(View.GONE, mark(1, R.id.bank_has_update));
		assertEquals(View.GONE, mark(1, R.id.bank_icon));

		tap(1);
		// A tap downloads 1003 and then switches to it. The switch loads the bank's six questions
		// into the application's list, and that is the last effect the test waits for.
		assertTrue(StubLogin.waitFor(() -> app().getDataList() != null && app().getDataList().size() == 6));
		assertEquals(100, item(1).getProgress());
		// The model ends at progress 100 and download state 2. Its cell swaps the download mark
		// for the current-bank icon.
		assertEquals(2, item(1).getDownloadState());
		assertEquals(View.GONE, mark(1, R.id.bank_has_download));
		assertEquals(View.VISIBLE, mark(1, R.id.bank_icon));
		assertEquals("1003", BankHelp.getCurrentBankId(app()));
		assertEquals(FileUtils.getAppDataPath() + "1003.db", BankHelp.getCurrentBank(app()));
		assertTrue(new File(BankHelp.getCurrentBank(app())).isFile());
		assertEquals("2.婴儿睡觉时枕头越高越好。", app().getDataList().get(1).getTitle());
		assertEquals(1, new BookOperator().queryById("1003").getVersion());
		// The other bank is still to download.
		assertEquals(View.VISIBLE, mark(0, R.id.bank_has_download));
	}

	@Test
	public void aNewerVersionShowsTheUpdateMarkAndIsDownloadedAgain() {
		// The first tap downloads and switches to 1001, whose file holds nine questions.
		tap(0);
		assertTrue(StubLogin.waitFor(() -> new BookOperator().queryById("1001") != null
				&& app().getDataList() != null));
		assertEquals(9, app().getDataList().size());

		// After the server publishes a new version, a pause and resume makes the screen reload its
		// list, which now flags item 0 as needing an update.
		server.libraries.publishVersion("1001");
		controller.pause().resume();
		assertTrue(StubLogin.waitFor(() -> grid.getAdapter().getCount() == 2 && item(0).isNeedToUpdate()));
		assertEquals(View.VISIBLE, mark(0, R.id.bank_has_update));
		assertEquals(View.GONE, mark(0, R.id.bank_has_download));

		// The second tap downloads 1001 again. The wait ends when the stored version reaches 2.
		tap(0);
		assertTrue(StubLogin.waitFor(() -> new BookOperator().queryById("1001").getVersion() == 2));
		assertEquals(View.GONE, mark(0, R.id.bank_has_update));

		// Now present and current: a tap just switches.
		app().setDataList(null);
		// The list was cleared first, so the wait below can only pass if this tap loads the bank
		// again. The toast shows that a present, current bank is switched to rather than
		// downloaded.
		tap(0);
		assertEquals(controller.get().getString(R.string.mybank_switch), ShadowToast.getTextOfLatestToast());
		assertTrue(StubLogin.waitFor(() -> app().getDataList() != null && app().getDataList().size() == 9));
	}

	@Test
	public void twoDownloadsStartedOneAfterTheOtherEachKeepTheirOwnBank() {
		// Both taps are made before either download can finish, so the two run together.
		tap(0);
		tap(1);
		assertTrue(StubLogin.waitFor(() -> new BookOperator().queryById("1001") != null
				&& new BookOperator().queryById("1003") != null && item(0).getDownloadState() == 2
				&& item(1).getDownloadState() == 2 && app().getDataList() != null));
		// Each file is counted on its own, nine questions for 1001 and six for 1003, which shows
		// neither download wrote into the other's file.
		assertEquals(9, questions("1001"));
		assertEquals(6, questions("1003"));
	}

	@Test
	public void aDownloadEndingAfterTheScreenIsLeftStillSwitchesTheBank() throws Exception {
		// The server is slow: the download ends only after the screen has stopped.
		synchronized (server) {
			// The tap and the stop both happen while the server object is locked, so the screen is
			// paused and stopped before the download can finish.
			tap(1);
			controller.pause().stop();
		}
		// The loop polls up to 500 times at 10 ms each, about five seconds, for progress to reach
		// 100. It needs no assertion because the switch is checked below.
		for (int i = 0; i < 500 && item(1).getProgress() < 100; i++) {
			Thread.sleep(10);
		}
		// This extra pause gives the work that follows progress 100 time to run before the
		// activity is destroyed.
		Thread.sleep(200);
		controller.destroy();
		// Even with the screen gone, the switch must load 1003's six questions and make it the
		// current bank.
		assertTrue(StubLogin.waitFor(() -> app().getDataList() != null && app().getDataList().size() == 6));
		assertEquals("1003", BankHelp.getCurrentBankId(app()));
	}

	@Test
	public void aDownloadBrokenOffMidwayFailsAndCanBeStartedAgain() throws Exception {
		// A connection that breaks after 5000 of 100000 bytes.
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler announces 100000 bytes, writes only 5000 and closes, so the client sees the
		// body end early.
		broken.createContext("/", ex -> { ex.sendResponseHeaders(200, 100000); ex.getResponseBody().write(new byte[5000]); ex.close(); });
		broken.start();
		String url = item(1).getDownloadUrl();
		// Only this item's URL is pointed at the broken server. The real URL is kept so the retry
		// can use it.
		item(1).setDownloadUrl("http://127.0.0.1:" + broken.getAddress().getPort() + "/bank-1003.db");
		tap(1);
		assertTrue(StubLogin.waitFor(() -> "育婴员（五级）\n下载失败，请重新下载".equals(ShadowToast.getTextOfLatestToast())));
		broken.stop(0);
		// After the failure, the cell offers the download again and no book row exists.
		assertEquals(View.VISIBLE, mark(1, R.id.bank_has_download));
		assertNull(new BookOperator().queryById("1003"));
		item(1).setDownloadUrl(url);
		tap(1);
		// The retry shows the download toast, so a failed item is treated as not yet downloaded.
		assertEquals(controller.get().getString(R.string.mybank_download), ShadowToast.getTextOfLatestToast());
		assertTrue(StubLogin.waitFor(() -> new BookOperator().queryById("1003") != null));
	}

	@Test
	public void aFailedListRequestEmptiesTheShownGrid() {
		// A login elsewhere: the app's token is no longer honoured.
		server.users.login(me.phone);
		// A second login on the server issues a new token, so the app's old token is rejected when
		// resume fetches the list again.
		controller.pause().resume();
		assertTrue(StubLogin.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
		// After the failed response, the grid's item count must drop to zero.
		assertEquals(0, grid.getCount());
	}

	private int questions(String id) {
		// The bank file is opened by path and its questions counted, independent of the
		// application's current list.
		DBUtil db = new DBUtil(app());
		db.setDbPath(FileUtils.getAppDataPath() + id + ".db");
		return db.queryAll().size();
	}
}
