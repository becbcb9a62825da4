/*
 * Checks the identity status screen for audit values 1, 2 and 3. Each value is written to
 * UserInfoHelp before the activity is built, and no server is started. Only value 3 shows the
 * upload button, and clicking it starts the identity upload screen.
 */
package com.galvenex.osta.left.identity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.sphelp.UserInfoHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityLookActivityTest {

	@Before
	public void setUp() {
		// Stores left by other tests are cleared, so the audit set in open() is the one the screen
		// reads.
		StubLogin.resetStatics();
	}

	private IdentityLookActivity open(int audit) {
		// The audit is stored before setup(), so it is already in place when the activity is
		// created.
		UserInfoHelp.getInstance(RuntimeEnvironment.getApplication()).setAudit(audit);
		return Robolectric.buildActivity(IdentityLookActivity.class).setup().get();
	}

	private static String message(IdentityLookActivity a) {
		return ((TextView) a.findViewById(R.id.identity_message_tv)).getText().toString();
	}

	@Test
	public void showsTheCheckStateAndOffersAnotherUploadOnlyWhenItFailed() {
		IdentityLookActivity passed = open(1);
		assertEquals("身份认证已通过", message(passed));
		assertEquals(View.GONE, passed.findViewById(R.id.identity_upload_btn).getVisibility());

		IdentityLookActivity pending = open(2);
		assertEquals("身份认证中，请耐心等待", message(pending));
		assertEquals(View.GONE, pending.findViewById(R.id.identity_upload_btn).getVisibility());

		IdentityLookActivity failed = open(3);
		assertEquals("身份认证未通过，请重新上传身份证照片", message(failed));
		View upload = failed.findViewById(R.id.identity_upload_btn);
		assertEquals(View.VISIBLE, upload.getVisibility());
		upload.performClick();
		assertEquals(IdentityAuthActivity.class.getName(),
				shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
	}
}
