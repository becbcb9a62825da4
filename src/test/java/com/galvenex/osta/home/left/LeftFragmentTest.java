/*
 * Drives Home's left drawer against a local stub server with a fresh logged-in account, checking
 * the header row's text and which screen each of the six rows launches. Each test resets static
 * state and logs in during setUp, and stops the server in tearDown. openMenu opens the drawer
 * through the title bar's back image. The helpers build rows straight from the list adapter and
 * read each launch from the application shadow.
 */
package com.galvenex.osta.home.left;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.bankstore.my.MyBankActivity;
import com.galvenex.osta.feedback.FeedBackAvtivity;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.left.profile.MeProfileActivity;
import com.galvenex.osta.left.reportguide.ReportGuideShowActivity;
import com.galvenex.osta.message.MessageActivity;
import com.galvenex.osta.setting.SettingActivity;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeftFragmentTest {
	private StubServer server;
	private Account me;

	@Before
	public void setUp() {
		// Static state from an earlier test is cleared before the server starts and the login
		// runs, so the login writes into empty stores.
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800001234");
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		server.stop();
	}

	@Test
	public void headerOpensProfileAndEachRowItsScreen() {
		ListView lv = openMenu();
		// Row 0 is the header, and it shows the account name while one is stored.
		assertEquals(me.name, text(lv, 0));
		assertEquals(MeProfileActivity.class.getName(), click(lv, 0).getComponent().getClassName());
		assertEquals(MyBankActivity.class.getName(), click(lv, 1).getComponent().getClassName());
		assertEquals(MessageActivity.class.getName(), click(lv, 2).getComponent().getClassName());
		Intent guide = click(lv, 3);
		assertEquals(ReportGuideShowActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("报考指南", guide.getStringExtra("title"));
		assertEquals("http://www.guide-host.example/xypx/bkzn.html", guide.getStringExtra("url"));
		assertEquals(FeedBackAvtivity.class.getName(), click(lv, 4).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), click(lv, 5).getComponent().getClassName());
	}

	@Test
	public void headerWithoutNameShowsMaskedPhone() {
		// With the stored username cleared, the header falls back to the phone. For 13800001234 it
		// shows 138****1234: the first three and last four digits stay and the middle four are
		// starred.
		AccountInfo.instance(RuntimeEnvironment.getApplication()).setUsername(null);
		ListView lv = openMenu();
		assertEquals("138****1234", text(lv, 0));
	}

	private ListView openMenu() {
		HomeActivity home = StubLogin.open(HomeActivity.class, null).get();
		// The back image in the title bar opens the drawer, and the list is then looked up in that
		// same activity.
		home.findViewById(R.id.titlebar_back_img).performClick();
		return (ListView) home.findViewById(R.id.home_left_lsitview);
	}

	private static String text(ListView lv, int row) {
		// getView with a null convertView builds a freshly bound row on each call, so the text
		// comes from the adapter's current data rather than from a recycled on-screen view.
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.left_user_name)).getText().toString();
	}

	private Intent click(ListView lv, int row) {
		lv.getAdapter().getView(row, null, lv).performClick();
		// getNextStartedActivity removes the intent it returns, so each click's launch is read
		// once and the next call sees only the following launch.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
