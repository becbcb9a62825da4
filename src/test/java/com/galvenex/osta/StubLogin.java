package com.galvenex.osta;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

/**
 * Shared test helper for tests that run against {@link StubServer}.
 * <ul>
 * <li>{@link #resetStatics()}: call first in {@code @Before}. The app keeps singletons (UserInfoHelp, ExamHelp,
 * AccountInfo, the HttpConfig token) that would otherwise carry a previous test's preferences and token.</li>
 * <li>{@link #login(StubServer, String)}: logs the phone's account in on the stand-in and leaves the app's prefs and
 * token as its own login does (LoginModelBinding.getDisplayData).</li>
 * <li>{@link #waitFor(BooleanSupplier)}: HTTP callbacks reach the UI through the main Looper; this idles it until the
 * condition holds (at most 10 s).</li>
 * <li>{@link #open(Class, Intent)} starts a screen; {@link #closeAll()}, in {@code @After}, closes every screen it
 * started that is still open, newest first, as Android would: Home's fragments and the exam's are process-wide
 * singletons, which the next screen may add only after these are gone.</li>
 * </ul>
 */
public final class StubLogin {

	private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

	private StubLogin() {
	}

	public static void resetStatics() {
		setStatic(UserInfoHelp.class, "mInstance", null);
		setStatic(ExamHelp.class, "mInstance", null);
		setStatic(AccountInfo.class, "instance", null);
		HttpConfig.newInstance().setAccessToken(null);
	}

	public static Account login(StubServer server, String phone) {
		Account a = server.users.login(phone);
		Context context = RuntimeEnvironment.getApplication();
		AccountInfo info = AccountInfo.instance(context);
		info.setUsername(a.name);
		info.setAccesstoken(a.token);
		HttpConfig.newInstance().setAccessToken(a.token);
		info.setMobileNo(a.phone);
		info.setUuid(a.uuid);
		info.setAvatarUrl(a.avatarUrl);
		return a;
	}

	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		OPENED.add(c);
		return c;
	}

	public static void closeAll() {
		while (!OPENED.isEmpty()) {
			ActivityController<?> c = OPENED.remove(OPENED.size() - 1);
			if (!c.get().isDestroyed()) {
				c.get().finish();
				c.pause().stop().destroy();
			}
		}
	}

	private static void setStatic(Class<?> c, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
