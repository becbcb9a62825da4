/*
 * Tests EditActivity and MultiLineEditActivity as pickers. Each is built from an Intent carrying a
 * title resource, a result_code of 12 and a count of 20, and save types text and taps the title
 * bar's save. Text that is empty, or malformed when isNeedCheckName or isNeedCheckID asks for a
 * check, is refused with a toast and the screen stays open. Accepted text finishes the screen with
 * result code 12 and the text under "value".
 */
package com.galvenex.osta.home.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvenex.osta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	private static Intent intent(Class<? extends Activity> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("title", R.string.me_profile_name);
		// result_code is the code the editor finishes with, so a caller can tell which field came
		// back; count is the limit the multi-line counter shows.
		intent.putExtra("result_code", 12);
		intent.putExtra("count", 20);
		return intent;
	}

	/** Types the text and taps the title bar's 保存. */
	private static void save(Activity a, String text) {
		((EditText) a.findViewById(R.id.et_content)).setText(text);
		a.findViewById(R.id.titlebar_other_tx).performClick();
	}

	@Test
	public void theOneLineEditorReturnsTheTextAndRefusesAnEmptyOne() {
		Intent intent = intent(EditActivity.class);
		// value pre-fills the field, as the next assertion shows.
		intent.putExtra("value", "张三");
		EditActivity a = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		assertEquals("张三", ((EditText) a.findViewById(R.id.et_content)).getText().toString());

		save(a, "");
		// An empty text is refused before anything else is checked, and the screen does not
		// finish.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		save(a, "张三丰");
		assertTrue(a.isFinishing());
		assertEquals(12, shadowOf(a).getResultCode());
		assertEquals("张三丰", shadowOf(a).getResultIntent().getStringExtra("value"));
	}

	@Test
	public void aMalformedNameOrIdentityNumberIsRefusedWhereAsked() {
		Intent name = intent(EditActivity.class);
		// With isNeedCheckName set, a name containing a digit is refused.
		name.putExtra("isNeedCheckName", true);
		EditActivity a = Robolectric.buildActivity(EditActivity.class, name).setup().get();
		save(a, "张3");
		assertEquals("姓名格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		Intent id = intent(EditActivity.class);
		id.putExtra("isNeedCheckID", true);
		id.putExtra("type", 1);
		EditActivity b = Robolectric.buildActivity(EditActivity.class, id).setup().get();
		// This 15-character number is refused, while the 18-character one ending in X below is
		// accepted and returned.
		save(b, "420106901122334");
		assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
		save(b, "11010119900101123X");
		assertTrue(b.isFinishing());
		assertEquals("11010119900101123X", shadowOf(b).getResultIntent().getStringExtra("value"));
	}

	@Test
	public void theMultiLineEditorCountsAndReturnsTheText() {
		MultiLineEditActivity a = Robolectric.buildActivity(MultiLineEditActivity.class,
				intent(MultiLineEditActivity.class)).setup().get();
		TextView count = (TextView) a.findViewById(R.id.tv_count);
		// The counter shows length over the count extra, starting at 0/20 when no value was
		// passed.
		assertEquals("0/20", count.getText().toString());

		save(a, "");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		save(a, "曾获市级技术能手");
		// The eight characters typed give 8/20, and the same save then finishes the screen.
		assertEquals("8/20", count.getText().toString());
		assertTrue(a.isFinishing());
		assertEquals(12, shadowOf(a).getResultCode());
		assertEquals("曾获市级技术能手", shadowOf(a).getResultIntent().getStringExtra("value"));
	}
}
