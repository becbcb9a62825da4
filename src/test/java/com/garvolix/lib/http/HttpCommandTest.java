/*
 * Runs UserApiClient.getUser against a stub server and checks what the shared HTTP transport does:
 * the token it sends, the answer it reads and the server address HttpConfig picks. The listener
 * stores the binding and success flag that each getUser call waits for.
 */
package com.garvolix.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.model.UserEntity;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

/** The transport the commands share: the envelope, the token they carry. */
@RunWith(RobolectricTestRunner.class)
public class HttpCommandTest {
	private StubServer server;
	private IModelBinding<?, ?> binding;
	private Boolean ok;

	private final UIListener listener = new UIListener() {
		@Override
		public void callBack(IModelBinding<?, ?> modelBinding, boolean reSet) {
			// Written by the callback and read once waitFor sees ok set.
			binding = modelBinding;
			ok = reSet;
		}
	};

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void getUser() {
		// Cleared first, so the wait ends on this call's callback and not on an earlier one.
		ok = null;
		UserApiClient.getInstance().getUser(RuntimeEnvironment.getApplication(), listener);
		assertTrue(StubLogin.waitFor(() -> ok != null));
	}

	@Test
	public void theCommandCarriesTheIssuedTokenAndReadsTheAnswer() {
		Account a = StubLogin.login(server, "13800000002");
		getUser();
		assertTrue(ok);
		// The token issued at login goes out as the accessToken query parameter.
		assertEquals(a.token, server.lastCall("/user").query().get("accessToken"));
		assertEquals("13800000002", ((UserEntity) binding.getDisplayData()).getMobileNumber());
	}

	@Test
	public void theOwnServerAddressIsHttps() {
		// clearProperty returns the stub address and removes it, so HttpConfig falls back to its
		// built-in https address.
		String stub = System.clearProperty(StubServer.PROPERTY);
		try {
			assertEquals("https://app-server.example:8080/workman/app", HttpConfig.newInstance().getServerAddress());
		} finally {
			// Restored in finally, so a failed assertion cannot leave later tests pointed away
			// from the stub.
			System.setProperty(StubServer.PROPERTY, stub);
		}
		assertEquals(stub, HttpConfig.newInstance().getServerAddress());
	}
}
