/*
 * Opens CountActivity after marking some questions of an installed seed bank as answered, failed
 * or excluded, then checks the pie slices and the list of counts and percents it shows. The marks
 * change the entity objects the application hands out through getDataList, so they are set before
 * the activity is opened.
 */
package com.galvenex.osta.me.count;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.http.entity.ExamEntity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountActivityTest {
	@After
	public void tearDown() {
		StubLogin.closeAll();
	}

	/**
	 * Builds CountActivity through StubLogin with a null second argument; tearDown closes it with
	 * the other activities StubLogin opened.
	 */
	private CountActivity open() {
		return StubLogin.open(CountActivity.class, null).get();
	}

	@Test
	public void piesAndListsUndoneWrongRightAndPrecision() {
		// Seed bank 1001 has 9 questions: 2 right, 1 wrong, 1 excluded (not counted), 5 undone.
		BankFixture.install("1001");
		// mark edits these entities in place, so the counts below depend on the activity reading
		// the same list.
		List<ExamEntity> questions = ((BaseApplication) RuntimeEnvironment.getApplication()).getDataList();
		// Questions 0 and 1 are answered with no failures and count as right.
		mark(questions.get(0), true, 0, false);
		mark(questions.get(1), true, 0, false);
		// Question 2 is answered with 3 failures and counts as wrong.
		mark(questions.get(2), true, 3, false);
		// Question 3 is excluded, so it falls out of every total and the percent base is 9 - 1 =
		// 8.
		mark(questions.get(3), true, 1, true);

		CountActivity a = open();

		PieChart pie = (PieChart) a.findViewById(R.id.spread_pie_chart);
		// The slices come in the order right, wrong, undone.
		List<Entry> slices = pie.getData().getDataSets().get(0).getYVals();
		assertEquals(2f, slices.get(0).getVal(), 0f);
		assertEquals(1f, slices.get(1).getVal(), 0f);
		assertEquals(5f, slices.get(2).getVal(), 0f);

		ListView lv = (ListView) a.findViewById(R.id.count_listview);
		// Row 0 is a header, and assertRow checks only rows 1 to 4.
		assertEquals(1 + 4, lv.getAdapter().getCount());
		// 5 undone of 8 counted questions is 62.5%.
		assertRow(lv, 1, a.getString(R.string.count_undo_question), "5", "62.5%");
		assertRow(lv, 2, a.getString(R.string.count_error_question), "1", "12.5%");
		assertRow(lv, 3, a.getString(R.string.count_correct_question), "2", "25.0%");
		// 2 right of 3 answered gives 66.666…, which the expected text keeps as two decimals,
		// "66.66%".
		assertRow(lv, 4, a.getString(R.string.count_precision), "2/3", "66.66%");
	}

	private static void mark(ExamEntity e, boolean answered, int failed, boolean excluded) {
		e.setIs_answered(answered);
		e.setFailed_count(failed);
		e.setIs_excluded(excluded);
	}

	private static void assertRow(ListView lv, int position, String label, String count, String percent) {
		View row = lv.getAdapter().getView(position, null, lv);
		assertEquals(label, ((TextView) row.findViewById(R.id.count_label)).getText().toString());
		assertEquals(count, ((TextView) row.findViewById(R.id.count_count)).getText().toString());
		assertEquals(percent, ((TextView) row.findViewById(R.id.count_percent)).getText().toString());
	}
}
