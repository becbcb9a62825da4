/*
 * Tests the login screen. The typed phone and the confirm click send an auth request to the stub
 * server. On success the token is stored in both UserInfoHelp and HttpConfig, a success toast
 * shows, and the screen finishes and starts StartupPageActivity.HOME_CLASS. An empty phone is
 * refused with no request at all. A malformed phone gets a format toast and nothing is stored. An
 * unreachable server gets a network toast.
 */
package com.galvenex.osta.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;
import com.telrevex.activity.StartupPageActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer server;
	private LoginActivity activity;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void logIn(String phone) {
		((EditText) activity.findViewById(R.id.login_inphone)).setText(phone);
		activity.findViewById(R.id.login_sure).performClick();
	}

	private boolean toastShown(String text) {
		// The toast is polled for because it appears only after the asynchronous answer.
		return StubLogin.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginStoresAccountAndTokenAndOpensHome() {
		logIn("13800000001");
		assertTrue(StubLogin.waitFor(() -> activity.isFinishing()));
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The expected class comes from StartupPageActivity.HOME_CLASS rather than a fixed class.
		assertEquals(StartupPageActivity.HOME_CLASS.getName(), next.getComponent().getClassName());
		assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());

		Account account = server.users.account("13800000001");
		assertEquals("13800000001", server.lastCall("/account/auth").param("mobileNum"));
		UserInfoHelp prefs = UserInfoHelp.getInstance(activity);
		assertEquals(account.token, prefs.getToken());
		assertEquals(account.token, HttpConfig.newInstance().getAccessToken());
		assertEquals("13800000001", prefs.getMobile());
		assertEquals(account.name, prefs.getUserName());
	}

	@Test
	public void emptyOrRefusedPhoneShowsMessageAndStays() {
		logIn("");
		assertEquals(activity.getString(R.string.login_set_phonenumber), ShadowToast.getTextOfLatestToast());
		// The empty phone is rejected before any request, so the server recorded no calls.
		assertTrue(server.calls().isEmpty());

		logIn("12345");
		assertTrue(toastShown("手机号码格式不正确"));
		// The five-digit phone starts no screen and leaves no token in the store.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(UserInfoHelp.getInstance(activity).getToken());
	}

	@Test
	public void unreachableServerShowsNetworkMessage() {
		// The address is read before the stop and put under StubServer.PROPERTY, so the login aims
		// at an address where nothing listens any more.
		String address = server.address();
		server.stop();
		System.setProperty(StubServer.PROPERTY, address);
		logIn("13800000001");
		assertTrue(toastShown("网络连接异常"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
