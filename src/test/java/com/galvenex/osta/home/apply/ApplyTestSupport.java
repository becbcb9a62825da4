package com.galvenex.osta.home.apply;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * What the application tests share: the logged-in account as the app keeps it, waiting for the
 * stand-in's answers, reading and tapping the form's rows, and running a picker for its result.
 */
final class ApplyTestSupport {

	private ApplyTestSupport() {
	}

	/**
	 * Logs the phone in on the stand-in as the app's login does, and leaves the profile in the prefs as
	 * Home's GET /user does before it opens the form.
	 */
	static Account login(StubServer server, String phone, String name, String identity, int gendar, int audit) {
		StubLogin.resetStatics();
		Account a = StubLogin.login(server, phone);
		a.name = name;
		a.identity = identity;
		a.gendar = gendar;
		a.audit = audit;
		UserInfoHelp u = UserInfoHelp.getInstance(RuntimeEnvironment.getApplication());
		u.setUserName(name);
		u.setIdentity(identity);
		u.setGendar(gendar);
		u.setAudit(audit);
		return a;
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(String what, BooleanSupplier condition) {
		assertTrue("timed out waiting for " + what, StubLogin.waitFor(condition));
	}

	/** Waits until the latest dialog (the progress dialog of a request) is gone. */
	static void waitForDialogGone() {
		waitFor("the request", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	/** The row as the list shows it. */
	static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** The text of a view of a row. */
	static String text(ListView lv, int pos, int id) {
		return ((TextView) row(lv, pos).findViewById(id)).getText().toString();
	}

	/** The title of a form row. */
	static String title(ListView lv, int pos) {
		return ((TextView) row(lv, pos).findViewById(R.id.tv_title)).getText().toString();
	}

	/** The value a form row shows. */
	static String content(ListView lv, int pos) {
		return ((TextView) row(lv, pos).findViewById(R.id.tv_content)).getText().toString();
	}

	static void clickRow(ListView lv, int pos) {
		row(lv, pos).performClick();
	}

	static void clickItem(ListView lv, int pos) {
		lv.performItemClick(row(lv, pos), pos, pos);
	}

	/** The text of a one-text row of a plain list (type lists, sources). */
	static String itemText(ListView lv, int pos) {
		return ((TextView) row(lv, pos).findViewById(R.id.tv_title)).getText().toString();
	}

	/** Starts the picker the form asked for, with the form's own Intent. */
	static <T extends Activity> T startPicker(Activity form, Class<T> picker) {
		Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
		assertTrue("started " + started.getComponent(), started.getComponent().getClassName().equals(picker.getName()));
		ActivityController<T> c = Robolectric.buildActivity(picker, started);
		return c.setup().get();
	}

	/** Hands the picker's result back to the form, as Android does when the picker finishes. */
	static void returnResult(Activity form, Activity picker) {
		assertTrue("picker finished", picker.isFinishing());
		Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Hands a result back to the form for the Intent it started (pickers of other areas). */
	static Intent answer(Activity form, int resultCode, Intent data) {
		Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(started, resultCode, data);
		return started;
	}
}
