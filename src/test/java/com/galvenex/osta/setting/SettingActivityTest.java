/*
 * Opens SettingActivity as a logged-in user and clicks children of the expandable list's first
 * group. Child 0 checks for updates, and the newer version comes from the osta.update.version
 * system property. Child 1 opens the about page. The logout button in the list footer, once
 * confirmed, must clear the token, the current bank, the book records and every file in the app
 * data directory, then open login and finish the activity. open must run before row or list is
 * used.
 */
package com.galvenex.osta.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.login.LoginActivity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.stub.StubServer;
import com.galvenex.osta.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private StubServer server;
	private SettingActivity a;
	private ExpandableListView list;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		StubLogin.login(server, "13800001234");
	}

	@After
	public void tearDown() {
		// Removes the version property so a later test sees no newer version.
		System.clearProperty("osta.update.version");
		server.stop();
	}

	@Test
	public void updateCheckSaysLatestAndAboutShowsTheVersion() throws Exception {
		open();
		// With the property unset, the check reports the current version as the latest.
		row(0).performClick();
		assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
		// Once a version is set, the same click shows a dialog naming it instead of a toast.
		System.setProperty("osta.update.version", "2");
		row(0).performClick();
		assertEquals("新版本：2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		row(1).performClick();
		Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// Builds the about page from the captured intent, the same way the system would start it.
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		String version = page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName;
		// The shown version is "V" plus the package's versionName.
		assertEquals("V" + version, ((TextView) page.findViewById(R.id.about_version_code)).getText().toString());
	}

	@Test
	public void logoutClearsAccountBanksAndFilesAndOpensLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Seeds what logout must remove: a current bank id, a book record, and a 2048-byte bank
		// file in the app data directory.
		BankHelp.setCurrentBankId(app, "lib-1");
		DBBookEntity book = new DBBookEntity();
		book.setBookId("lib-1");
		book.setBookName("电工");
		new BookOperator().addOneRecord(book);
		File bank = new File(FileUtils.getAppDataPath() + "lib-1.db");
		FileOutputStream out = new FileOutputStream(bank);
		out.write(new byte[2048]);
		out.close();

		open();
		ListAdapter withFooter = list.getAdapter();
		// The logout button sits in the footer, which is the last position of the flat adapter
		// that includes the footer.
		withFooter.getView(withFooter.getCount() - 1, null, list).findViewById(R.id.setting_logout).performClick();
		// Logout waits for the confirm button in its dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(UserInfoHelp.getInstance(app).getToken());
		assertNull(BankHelp.getCurrentBankId(app));
		assertTrue(new BookOperator().readAll().isEmpty());
		// The app data directory must be left with no entries at all.
		assertEquals(0, new File(FileUtils.getAppDataPath()).list().length);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已清除数据"));
		assertTrue(a.isFinishing());
	}

	private void open() {
		a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		list = (ExpandableListView) a.findViewById(R.id.me_expendlist);
	}

	private android.view.View row(int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Builds child view `child` of group 0, with isLastChild true only for the group's last
		// child.
		return adapter.getChildView(0, child, child == adapter.getChildrenCount(0) - 1, null, list);
	}
}
