/*
 * Tests ExamScoreActivity against a StubServer with bank 1002 installed and the account's regular
 * exam records cleared by RegularFixture. A result written by RegularFixture.unsent shows the
 * no-score panel with an upload button. Uploading sends the exam to the server; the page then
 * shows the plan with score, bank, name, number, center and a stamp chosen against the pass line.
 * With no exam, or with a plan query that answers without data, the page shows its empty note.
 */
package com.galvenex.osta.home.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.regular.RegularFixture;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExamScoreActivityTest {
	/** Seed bank 1002, pass line 60. */
	private static final String LIB = "1002";
	private StubServer server;
	private Account me;
	private ActivityController<ExamScoreActivity> page;

	@Before
	public void setUp() throws Exception {
		StubLogin.resetStatics();
		// ExamScoreData.instance is static, so it is cleared to keep one test's data out of the
		// next.
		ExamScoreData.instance = null;
		server = StubServer.start();
		me = StubLogin.login(server, "13800007777");
		BankFixture.install(LIB);
		// The records are cleared so that only the unsent result a test writes can exist.
		RegularFixture.clear(server, me, LIB);
	}

	@After
	public void tearDown() {
		// page is still null when a test fails before building it.
		if (page != null) {
			page.pause().stop().destroy();
		}
		server.stop();
	}

	@Test
	public void uploadsTheUnsentResultThenShowsThePlanWithScoreAndFailStamp() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "exam.jpg");
		RegularFixture.writePhoto(photo.getPath());
		// A score of 50 is below the pass line of 60; the duration "1200" comes back on the server
		// as 1200.
		RegularFixture.unsent(me, LIB, 50, "1200", photo);
		// The cache is cleared again after the result is written, so the page does not start from
		// data held before it.
		ExamScoreData.instance = null;

		page = Robolectric.buildActivity(ExamScoreActivity.class).setup();
		ExamScoreActivity a = page.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.examscore_noscore_ll).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.examscore_hasscore_ll).getVisibility());
		// The page sends nothing until upload is tapped.
		a.findViewById(R.id.examsoce_upload_btn).performClick();

		// The score 50 appears only after the upload and the plan load that follows it.
		assertTrue(StubLogin.waitFor(() -> "50".equals(text(a, R.id.exam_score_tv))));
		assertEquals(1, server.exams.exams().size());
		assertEquals(1200, server.exams.exams().get(0).duration);
		assertEquals(View.GONE, a.findViewById(R.id.examscore_noscore_ll).getVisibility());
		assertTrue(a.findViewById(R.id.examscore_hasscore_ll).isShown());
		assertEquals("电工（初级）", text(a, R.id.library_name_text_tv));
		assertEquals(me.name, text(a, R.id.exam_name_tv));
		// The exam number is the bank id followed by 0001 for this single exam.
		assertEquals(LIB + "0001", text(a, R.id.exam_number_tv));
		assertEquals("市职业技能鉴定中心", text(a, R.id.exam_center_tv));
		// A score below 60 gets the ungood stamp, checked through the resource the drawable was
		// created from.
		assertEquals(R.drawable.exam_score_ungood, shadowOf(((ImageView) a.findViewById(R.id.exam_stamp_iv)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void passingScoreGetsTheGoodStampAndNoExamYetShowsTheEmptyNote() throws Exception {
		page = Robolectric.buildActivity(ExamScoreActivity.class).setup();
		ExamScoreActivity a = page.get();
		TextView empty = (TextView) a.findViewById(R.id.tv_empty);
		assertTrue(StubLogin.waitFor(() -> empty.isShown()));
		assertEquals(a.getString(R.string.examscore_empty_text), empty.getText().toString());
		// The first page is closed before a second is built over the new result, so only one page
		// is live at a time.
		page.pause().stop().destroy();

		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pass.jpg");
		RegularFixture.writePhoto(photo.getPath());
		// A score of exactly 60 meets the pass line, so the good stamp is expected.
		RegularFixture.unsent(me, LIB, 60, "900", photo);
		page = Robolectric.buildActivity(ExamScoreActivity.class).setup();
		ExamScoreActivity b = page.get();
		b.findViewById(R.id.examsoce_upload_btn).performClick();
		assertTrue(StubLogin.waitFor(() -> "60".equals(text(b, R.id.exam_score_tv))));
		assertEquals(R.drawable.exam_score_good, shadowOf(((ImageView) b.findViewById(R.id.exam_stamp_iv)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPlanAnswerWithoutDataShowsTheEmptyNote() {
		// The plan query is routed to answer null, so the page gets a reply that carries no data.
		server.route("POST", "/exam/plan/query", c -> null);
		page = Robolectric.buildActivity(ExamScoreActivity.class).setup();
		TextView empty = (TextView) page.get().findViewById(R.id.tv_empty);
		assertTrue(StubLogin.waitFor(() -> empty.isShown()));
		assertEquals(page.get().getString(R.string.examscore_empty_text), empty.getText().toString());
	}

	private static String text(ExamScoreActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
