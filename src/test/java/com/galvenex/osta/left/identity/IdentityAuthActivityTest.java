/*
 * Tests the identity upload screen against the stub server. Each side's photo comes from
 * PhotoResults, which answers the photo dialog as camera or album. The photo is uploaded as an
 * identity image, and saving sends both URLs in a profile POST that leaves audit at 2. The upload
 * helper clicks a side's button, supplies the photo and waits until that side's message view
 * becomes visible. Refusals are checked through toasts: a missing side, unreadable album rows, and
 * a rejected token that reveals the retry link.
 */
package com.galvenex.osta.left.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.left.PhotoResults;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthActivityTest {
	private StubServer server;
	private Account me;
	private IdentityAuthActivity a;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800003333");
		// setup() drives the activity through create, start and resume, so its views can be found
		// right away.
		a = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Takes a photo for one side and waits for its upload's answer. */
	private void upload(int buttonId, int messageId) throws Exception {
		a.findViewById(buttonId).performClick();
		PhotoResults.takePhoto(a, 600, 800);
		waitForAnswer(messageId);
	}

	private void waitForAnswer(int messageId) {
		// The message view becomes visible on either answer, so callers check its text for success
		// or failure.
		assertTrue(StubLogin.waitFor(() -> a.findViewById(messageId).getVisibility() == View.VISIBLE));
	}

	@Test
	public void bothSidesAreUploadedAndSavedForTheCheck() throws Exception {
		upload(R.id.identity_upload_front_btn, R.id.front_message_tv);
		assertEquals("上传成功", text(R.id.front_message_tv));
		assertEquals("更换照片", ((Button) a.findViewById(R.id.identity_upload_front_btn)).getText().toString());
		// The upload tags its image type as identity.
		assertEquals("identity", server.lastCall("/image").param("imageType"));
		// The back from the album: a watermarked copy is sent, the album's photo stays.
		a.findViewById(R.id.identity_upload_back_btn).performClick();
		String album = PhotoResults.pickFromAlbum(a, 800, 600);
		waitForAnswer(R.id.back_message_tv);
		assertEquals("上传成功", text(R.id.back_message_tv));
		assertTrue(new File(album).exists());
		// Two image uploads were made: the front from the camera and the back from the album.
		assertEquals(2, server.calls("/image").size());

		a.findViewById(R.id.identity_save_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming the dialog starts the profile save.
		confirm.findViewById(R.id.btn_confirm).performClick();
		// The uploads' "正在上传" does not stay on the saving dialog.
		assertEquals("请稍候…", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

		assertTrue(StubLogin.waitFor(() -> a.isFinishing()));
		assertEquals("保存成功，请耐心等待认证", ShadowToast.getTextOfLatestToast());
		Call save = server.lastCall("/user");
		assertEquals("POST", save.method());
		// Both stored URLs point at identity files on the stub server, and the next check shows
		// the two are distinct.
		assertTrue(me.identityImageFrontUrl.startsWith(server.root() + "/files/identity-"));
		assertTrue(me.identityImageBackUrl.startsWith(server.root() + "/files/identity-"));
		assertFalse(me.identityImageFrontUrl.equals(me.identityImageBackUrl));
		assertEquals(2, me.audit);
		// Audit 2 is written both to the server account and to the local store.
		assertEquals(2, UserInfoHelp.getInstance(a).getAudit());
	}

	@Test
	public void anAlbumPickWithNoReadablePhotoSendsNothing() throws Exception {
		// A media row with an empty and with no file path, then no media row at all.
		for (String path : new String[] { "", null, PhotoResults.NO_ROW }) {
			// Toasts are reset each round, so the assertion reads this round's toast and not a
			// leftover with the same text.
			ShadowToast.reset();
			a.findViewById(R.id.identity_upload_front_btn).performClick();
			PhotoResults.pickFromAlbum(a, path);
			assertEquals("请选择你要上传的图片", ShadowToast.getTextOfLatestToast());
		}
		// None of the three picks reached the image endpoint.
		assertTrue(server.calls("/image").isEmpty());
	}

	@Test
	public void savingIsRefusedWhileASideIsMissing() throws Exception {
		a.findViewById(R.id.identity_save_btn).performClick();
		assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

		upload(R.id.identity_upload_front_btn, R.id.front_message_tv);
		a.findViewById(R.id.identity_save_btn).performClick();
		assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
		// Neither refusal sent a profile request or closed the screen.
		assertTrue(server.calls("/user").isEmpty());
		assertFalse(a.isFinishing());
	}

	@Test
	public void aFailedUploadShowsTheRetryLinkWhichSendsTheSamePhotoAgain() throws Exception {
		// A token the stub server does not accept makes the upload come back as a failure.
		HttpConfig.newInstance().setAccessToken("stale-token");
		upload(R.id.identity_upload_front_btn, R.id.front_message_tv);
		assertEquals("上传失败", text(R.id.front_message_tv));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.reupload_front_tv).getVisibility());
		// The retry link takes the upload button's place, so the way on from this state is to
		// resend.
		assertEquals(View.GONE, a.findViewById(R.id.identity_upload_front_btn).getVisibility());

		// The account's real token is restored before retrying, so the resend succeeds.
		HttpConfig.newInstance().setAccessToken(me.token);
		a.findViewById(R.id.reupload_front_tv).performClick();
		assertTrue(StubLogin.waitFor(() -> "上传成功".equals(text(R.id.front_message_tv))));
		assertEquals(View.GONE, a.findViewById(R.id.reupload_front_tv).getVisibility());
		// Two image calls were made: the failed one and the retry.
		assertEquals(2, server.calls("/image").size());
	}
}
