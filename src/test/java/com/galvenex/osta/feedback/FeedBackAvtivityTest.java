/*
 * Checks the feedback screen against the StubServer. Sent text is stored under the account's phone
 * and the box is cleared. The success toast still shows when the screen is left before the server
 * answers. Empty text is refused on the screen, and text of only spaces is refused by the server
 * with its message shown.
 */
package com.galvenex.osta.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAvtivityTest {
	private StubServer server;
	private Account me;
	private ActivityController<FeedBackAvtivity> page;
	private FeedBackAvtivity a;
	private EditText edit;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800001234");
		// setup() runs create, start and resume, so the box and the button can be used at once.
		page = Robolectric.buildActivity(FeedBackAvtivity.class).setup();
		a = page.get();
		edit = (EditText) a.findViewById(R.id.feedback_content_edit);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void sendsTheTextForTheAccountAndClearsTheBox() {
		edit.setText("第12题答案有误");
		a.findViewById(R.id.feedback_sure_button).performClick();
		// The box clears only after sending, so the test polls for it instead of checking right
		// away.
		assertTrue(StubLogin.waitFor(() -> edit.getText().length() == 0));
		assertEquals(Arrays.asList("第12题答案有误"), server.feedbacks.of(me.phone));
		assertEquals(a.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingBeforeTheAnswerStillShowsTheSuccess() {
		edit.setText("第3题图片看不清");
		a.findViewById(R.id.feedback_sure_button).performClick();
		// The screen is finished and destroyed right after the tap, before any answer; the success
		// toast must still appear and the text must still be stored.
		a.finish();
		page.pause().stop().destroy();
		assertTrue(StubLogin.waitFor(() -> a.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("第3题图片看不清"), server.feedbacks.of(me.phone));
	}

	@Test
	public void emptyTextIsRefusedBeforeSendingAndARefusalShowsTheServerMessage() {
		// With an empty box the screen refuses on its own, and the server receives no
		// /feedback/add call.
		a.findViewById(R.id.feedback_sure_button).performClick();
		assertEquals(a.getString(R.string.feedback_no_text), ShadowToast.getTextOfLatestToast());
		assertTrue(server.calls("/feedback/add").isEmpty());

		// Only spaces pass the screen's check; the server refuses them and its message is shown.
		edit.setText("   ");
		a.findViewById(R.id.feedback_sure_button).performClick();
		assertTrue(StubLogin.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
		// A refusal keeps the text in the box, unlike a success.
		assertEquals("   ", edit.getText().toString());
		assertTrue(server.feedbacks.of(me.phone).isEmpty());
	}
}
