/*
 * Tests SelectProvinceActivity as a three-level picker. The lists province_lv, city_lv and
 * county_lv are walked with tap, which finds a row by its tv_title text, clicks it and idles the
 * main looper so the next list is in place. Choosing a county finishes the picker with the
 * result_code passed in and with the names and codes of all three levels as extras. Back after a
 * province returns to the province list without finishing, and a DistrictOperator whose database
 * folder cannot be made answers an empty list.
 */
package com.galvenex.osta.home.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.db.dirstrict.DistrictOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SelectProvinceActivityTest {

	private static SelectProvinceActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProvinceActivity.class);
		// The picker is expected to finish with this same code 7.
		intent.putExtra("result_code", 7);
		return Robolectric.buildActivity(SelectProvinceActivity.class, intent).setup().get();
	}

	/** Taps the row showing this name in the list of this id. */
	private static void tap(SelectProvinceActivity a, int listId, String name) {
		// Idling first lets the list filled by the previous step appear before it is searched.
		ShadowLooper.idleMainLooper();
		ListView lv = (ListView) a.findViewById(listId);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are built through getView with no recycled view, the way the list itself would
			// show them.
			View row = lv.getAdapter().getView(i, null, lv);
			if (name.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
				// The position is passed as the item id as well.
				lv.performItemClick(row, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// A missing name fails at once instead of leaving the picker on the wrong level.
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void returnsTheChosenProvinceCityAndCountyWithTheirCodes() {
		SelectProvinceActivity a = open();
		// One row per line of the asset's source, dist/provinces.csv of china-division 2.7.0.
		assertEquals(31, ((ListView) a.findViewById(R.id.province_lv)).getAdapter().getCount());
		tap(a, R.id.province_lv, "湖北省");
		tap(a, R.id.city_lv, "襄阳市");
		tap(a, R.id.county_lv, "襄城区");

		// Only the county tap finishes the picker; the province and city taps move it to the next
		// list.
		assertTrue(a.isFinishing());
		assertEquals(7, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("湖北省", r.getStringExtra(SelectProvinceActivity.KEY_PROVINCE));
		assertEquals("420000", r.getStringExtra(SelectProvinceActivity.KEY_PROVINCE_CODE));
		assertEquals("襄阳市", r.getStringExtra(SelectProvinceActivity.KEY_CITY));
		assertEquals("420600", r.getStringExtra(SelectProvinceActivity.KEY_CITY_CODE));
		assertEquals("襄城区", r.getStringExtra(SelectProvinceActivity.KEY_COUNTY));
		assertEquals("420602", r.getStringExtra(SelectProvinceActivity.KEY_COUNTY_CODE));
	}

	@Test
	public void backGoesUpOneLevelAndACityLeadsToItsCounties() {
		SelectProvinceActivity a = open();
		tap(a, R.id.province_lv, "河北省");
		// Back is sent through onKeyDown as the device key would be, after one province tap.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(a.isFinishing());
		// With no back-stack entry left and the activity not finishing, the picker is at the
		// province list again.
		assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());

		tap(a, R.id.province_lv, "广东省");
		// Every city of the data has counties; 东莞市's one is 东莞市 again.
		tap(a, R.id.city_lv, "东莞市");
		assertFalse(a.isFinishing());
		tap(a, R.id.county_lv, "东莞市");

		assertTrue(a.isFinishing());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("广东省", r.getStringExtra(SelectProvinceActivity.KEY_PROVINCE));
		// City and county share the code 441900, because the only county has the city's own name.
		assertEquals("441900", r.getStringExtra(SelectProvinceActivity.KEY_CITY_CODE));
		assertEquals("441900", r.getStringExtra(SelectProvinceActivity.KEY_COUNTY_CODE));
	}

	@Test
	public void anAddressDatabaseThatCannotBeCopiedListsNothing() throws Exception {
		// The database folder cannot be made: a file stands in its place.
		final File blocked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocked");
		// An empty file named blocked makes any folder beneath that path impossible to create.
		new FileOutputStream(blocked).close();
		Context noFolder = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public File getDatabasePath(String name) {
				return new File(blocked, name);
			}
		};
		// No copy is made, and the picker's query finds no database to read.
		assertTrue(new DistrictOperator(noFolder).queryDistrictByParentId("0").isEmpty());
	}
}
