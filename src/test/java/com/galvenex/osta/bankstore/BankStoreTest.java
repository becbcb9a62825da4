/*
 * End-to-end tests of the bank store against a StubServer that is started fresh for each test,
 * with a phone account logged in first. openDetail drives the store grid, waits for its three
 * cells to arrive over HTTP, clicks one, and builds the detail activity from the intent that click
 * started. One test follows the buy path into PayActivity, where the server answers unpaid. It
 * checks the order calls, the toast and the result handed back to the detail. The other test has
 * the account hold a bank on the server so the detail offers a download, then checks the book row
 * and the files that download leaves.
 */
package com.galvenex.osta.bankstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.bankstore.pay.PayActivity;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.Call;
import com.galvenex.osta.stub.LibraryRoutes;
import com.galvenex.osta.stub.StubServer;
import com.galvenex.osta.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class BankStoreTest {
	private StubServer server;
	private Account me;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800002222");
	}

	@After
	public void tearDown() {
		// Each test starts its own server in setUp, so stopping it here keeps one test's holdings
		// and orders out of the next.
		server.stop();
	}

	/** Opens the store, waits for its grid and opens the detail of the cell at pos. */
	private BankStoreDetailActivity openDetail(int pos) {
		BankStoreActivity store = Robolectric.buildActivity(BankStoreActivity.class).setup().get();
		final GridView grid = (GridView) store.findViewById(R.id.bankstore_gridview);
		// The grid is filled from an HTTP callback on the main looper. waitFor idles the looper
		// until all three seed libraries are present, and the assertion fails if that never
		// happens.
		assertTrue(StubLogin.waitFor(() -> grid.getAdapter().getCount() == 3));
		View cell = grid.getAdapter().getView(pos, null, grid);
		// Cell 1 is checked whatever pos is. This pins the seed order, so positions 0 and 1 map to
		// the banks the tests expect.
		assertEquals("电工（初级）", ((TextView) grid.getAdapter().getView(1, null, grid)
				.findViewById(R.id.bankstore_text)).getText().toString());
		grid.performItemClick(cell, pos, pos);
		Intent intent = shadowOf(store).getNextStartedActivity();
		assertEquals(BankStoreDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The detail is built from the started intent, so it receives exactly the extras the store
		// put there.
		return Robolectric.buildActivity(BankStoreDetailActivity.class, intent).setup().get();
	}

	@Test
	public void browseOpenDetailAndBuyEndsUnpaid() {
		BankStoreDetailActivity detail = openDetail(0);
		assertEquals("计算机操作员（四级）", text(detail, R.id.bankstore_detail_name));
		assertEquals("30.00", text(detail, R.id.bankstore_detail_price));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bankstore_detail_buy).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.bankstore_detail_load).getVisibility());

		detail.findViewById(R.id.bankstore_detail_buy).performClick();
		// The detail starts payment for a result. The recorded request keeps that intent so the
		// result can be fed back later through receiveResult.
		Intent payIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		pay.findViewById(R.id.pay_btn).performClick();

		// The payment stand-in answers unpaid: the order is built, then updated with that status.
		assertTrue(StubLogin.waitFor(() -> server.lastCall("/pay/order/update") != null
				&& !ShadowDialog.getLatestDialog().isShowing()));
		// The wait above requires both the update call and a closed dialog, so by this point every
		// call of the exchange has been recorded.
		Call build = server.lastCall("/pay/order/build");
		// The build call must carry the id and the price of the library shown in cell 0.
		assertEquals("1001", build.param("libraryId"));
		assertEquals("30.00", build.param("price"));
		// The order is looked up by the id the app sent in its update, so this checks what the
		// server stored for that exact order.
		LibraryRoutes.Order order = server.libraries.order(server.lastCall("/pay/order/update").param("orderId"));
		assertEquals("6001", order.status);
		assertFalse(order.paid());
		assertEquals(pay.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());

		// Back hands no download URL to the detail, which still offers to buy.
		pay.onBackPressed();
		// Back finishes the pay screen with result code 200 and no down_url extra, which is what
		// an unpaid order hands back.
		assertTrue(pay.isFinishing());
		assertEquals(200, shadowOf(pay).getResultCode());
		assertNull(shadowOf(pay).getResultIntent().getStringExtra("down_url"));
		// receiveResult delivers that same result to the detail. Without a URL, the detail must
		// keep offering to buy.
		shadowOf(detail).receiveResult(payIntent, 200, shadowOf(pay).getResultIntent());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bankstore_detail_buy).getVisibility());
		// The server records no holding for the account either, so nothing was bought.
		assertTrue(server.libraries.heldIds(me).isEmpty());
	}

	@Test
	public void aBankTheAccountHasIsDownloadedFromTheDetail() {
		// The holding is set before the store opens, so the detail shows the load button instead
		// of buy.
		server.libraries.hold(me.phone, "1002");
		BankStoreDetailActivity detail = openDetail(1);
		assertEquals(View.GONE, detail.findViewById(R.id.bankstore_detail_buy).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bankstore_detail_load).getVisibility());

		detail.findViewById(R.id.bankstore_detail_load).performClick();
		final BookOperator books = new BookOperator();
		// The download finishes asynchronously and ends by writing a book row, so the test polls
		// until that row appears.
		assertTrue(StubLogin.waitFor(() -> books.queryById("1002") != null));
		DBBookEntity book = books.queryById("1002");
		assertEquals("电工（初级）", book.getBookName());
		// The row's fields come from the server's library data; here they are version 1, exam time
		// 60 and one analysis question.
		assertEquals(1, book.getVersion());
		assertEquals("60", book.getExamTime());
		assertEquals(1, book.getCountAnlz());
		// The bank file sits under the app data path, named by the id, and no tmp entry is left
		// behind after the download.
		assertTrue(new File(FileUtils.getAppDataPath() + "1002.db").isFile());
		assertFalse(new File(FileUtils.getAppDataPath() + "tmp").exists());
		assertEquals("电工（初级）\n下载完成", ShadowToast.getTextOfLatestToast());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
