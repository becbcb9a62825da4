/*
 * Tests the profile screen, whose list rows come from the profile fetched from the stub server.
 * setUp fills the stub account's name, gender and identity number before any screen opens. open()
 * waits until the name row shows that name, so each test sees the server's answer. Rows are read
 * by position through the adapter. Avatar changes go through PhotoResults, then an image upload
 * and a profile POST.
 */
package com.galvenex.osta.left.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.left.PhotoResults;
import com.galvenex.osta.left.identity.IdentityAuthActivity;
import com.galvenex.osta.left.identity.IdentityLookActivity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.Call;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MeProfileActivityTest {
	// Row positions: line, head, line, name, sex, phone, identity, line, auth.
	private static final int HEAD = 1, NAME = 3, SEX = 4, PHONE = 5, IDENTITY = 6, AUTH = 8;

	private StubServer server;
	private Account me;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800002222");
		me.name = "王小红";
		// gendar 1 is expected to show as 女 in the sex row.
		me.gendar = 1;
		me.identity = "110101199001011234";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private MeProfileActivity open() {
		MeProfileActivity a = Robolectric.buildActivity(MeProfileActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.me_profile_lsitview);
		// The wait compares against the stub account's name, so it passes only once the fetched
		// profile has reached the list.
		assertTrue(StubLogin.waitFor(() -> me.name.equals(content(lv, NAME))));
		return a;
	}

	private static View row(ListView lv, int position) {
		// A null convertView makes the adapter build and bind a fresh row on each call.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String content(ListView lv, int position) {
		return ((TextView) row(lv, position).findViewById(R.id.tv_content)).getText().toString();
	}

	@Test
	public void showsTheProfileTheServerHolds() {
		me.audit = 2;
		MeProfileActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.me_profile_lsitview);

		assertEquals("女", content(lv, SEX));
		assertEquals("13800002222", content(lv, PHONE));
		assertEquals("110101199001011234", content(lv, IDENTITY));
		// Audit 2 maps to 认证中, the same entry as index 2 of the texts array in the last test.
		assertEquals("认证中", content(lv, AUTH));
		assertEquals("GET", server.lastCall("/user").method());
		// The profile is kept for the other screens.
		assertEquals("王小红", UserInfoHelp.getInstance(a).getUserName());
		// The fetched name and audit are kept in UserInfoHelp.
		assertEquals(2, UserInfoHelp.getInstance(a).getAudit());
	}

	@Test
	public void aNewAvatarFromTheCameraIsUploadedAndSavedToTheProfile() throws Exception {
		MeProfileActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.me_profile_lsitview);

		row(lv, HEAD).performClick();
		String photo = PhotoResults.takePhoto(a, 800, 800);

		assertTrue(StubLogin.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
		Call upload = server.lastCall("/image");
		assertEquals("head", upload.param("imageType"));
		String url = me.avatarUrl;
		assertTrue(url, url.startsWith(server.root() + "/files/head-"));
		// The stored bytes are looked up by the part of the URL after the files prefix.
		byte[] stored = server.file(url.substring((server.root() + "/files/").length()));
		assertNotNull(stored);
		assertEquals((byte) 0xFF, stored[0]);
		// The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the stored file is a JPEG.
		assertEquals((byte) 0xD8, stored[1]);
		// The update sends the other fields as they were.
		Call update = server.lastCall("/user");
		assertEquals("POST", update.method());
		assertEquals(url, update.json().get("avatarUrl").getAsString());
		assertEquals("王小红", update.json().get("name").getAsString());
		// The POST carries name and gendar unchanged alongside the new avatar URL.
		assertEquals(1, update.json().get("gendar").getAsInt());
		assertEquals(url, UserInfoHelp.getInstance(a).getAvatarUrl());
		// The local copy is gone once uploaded.
		assertTrue(!new File(photo).exists());
	}

	@Test
	public void anAlbumPickWithoutAMediaRowSendsNothing() {
		MeProfileActivity a = open();
		row((ListView) a.findViewById(R.id.me_profile_lsitview), HEAD).performClick();
		PhotoResults.pickFromAlbum(a, PhotoResults.NO_ROW);
		assertEquals("请选择你要上传的头像", ShadowToast.getTextOfLatestToast());
		// With no media row, the toast shows and no image request is made.
		assertTrue(server.calls("/image").isEmpty());
	}

	@Test
	public void eachAuditStateHasItsRowTextAndTheRowOpensUploadOnlyWhenNothingWasSent() {
		String[] texts = { "未认证", "已认证", "认证中", "未通过" };
		// Each audit value from 0 to 3 is set on the stub account before a fresh screen opens, so
		// each row reflects a new fetch.
		for (int audit = 0; audit < 4; audit++) {
			me.audit = audit;
			MeProfileActivity a = open();
			ListView lv = (ListView) a.findViewById(R.id.me_profile_lsitview);
			assertEquals(texts[audit], content(lv, AUTH));

			row(lv, AUTH).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// Only audit 0 opens the upload screen; values 1, 2 and 3 open the status screen.
			assertEquals(audit == 0 ? IdentityAuthActivity.class.getName() : IdentityLookActivity.class.getName(),
					next.getComponent().getClassName());
		}
	}
}
