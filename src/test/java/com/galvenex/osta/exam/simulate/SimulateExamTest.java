/*
 * Drives the simulated exam from start to finish under Robolectric. It covers the info page, the
 * timed RealExamActivity with its four question pages, the submit dialog, and the finish page,
 * whose upload is then read back from the StubServer's reports and from the rank and score
 * screens. Each test starts from reset statics, a fresh StubServer, a logged-in account and bank
 * 1002. The helpers hold the exam's own timer, send clock ticks by hand and answer a page by
 * tapping its list rows, so elapsed times and scores come out as exact numbers.
 */
package com.galvenex.osta.exam.simulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.viewpage.AFragment;
import com.galvenex.osta.exam.viewpage.BFragment;
import com.galvenex.osta.exam.viewpage.CFragment;
import com.galvenex.osta.exam.viewpage.DFragment;
import com.galvenex.osta.exam.viewpage.ShowBaseFragment;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;
import com.galvenex.osta.me.rank.RankActivity;
import com.galvenex.osta.me.score.ScoreActivity;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.ReportRoutes;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every test runs on a simulated screen of 400dp by 1600dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SimulateExamTest {
	/** Seed bank 1002: one question of each type, 25 points each, 60 minutes, pass line 60. */
	private static final String LIB = "1002";
	/**
	 * Started fresh in setUp and stopped in tearDown.
	 */
	private StubServer server;
	/**
	 * The logged-in account; its name and phone are what the pages and the uploaded report must
	 * show.
	 */
	private Account me;

	@Before
	public void setUp() {
		// Called before the server starts and the login, so each test begins from reset statics.
		StubLogin.resetStatics();
		server = StubServer.start();
		me = StubLogin.login(server, "13800005555");
		BankFixture.install(LIB);
	}

	@After
	public void tearDown() {
		// Activities opened through StubLogin are closed before the server stops.
		StubLogin.closeAll();
		server.stop();
	}

	@Test
	public void infoPageTimedExamSubmitAndFinishPageUploadsTheResult() {
		SimulateActivity info = StubLogin.open(SimulateActivity.class, null).get();
		assertEquals(me.name, text(info, R.id.simulate_user));
		assertEquals("电工（初级）", text(info, R.id.simulate_course));
		assertEquals("4题 ， 60分钟", text(info, R.id.simulate_standard));
		assertEquals("满分100分， 60分及格", text(info, R.id.simulate_score));
		// The tap only records the started intent; the exam activity is built by hand from that
		// intent on the next line.
		info.findViewById(R.id.simulate_exam).performClick();

		ActivityController<RealExamActivity> examCtl = StubLogin.open(RealExamActivity.class, shadowOf(info).getNextStartedActivity());
		RealExamActivity exam = examCtl.get();
		assertEquals(4, exam.getDataList().size());
		// The questions come in this type order, so page i of answer() is the i-th type here.
		QuestionType[] drawn = {QuestionType.Judged, QuestionType.Single, QuestionType.Multi, QuestionType.Analysis};
		for (int i = 0; i < drawn.length; i++) {
			assertEquals(drawn[i], exam.getDataList().get(i).getType());
		}
		// On a 60:00 clock, 58:45 means 75 seconds have passed; the finish page expects 01:15 and
		// the report expects 75 for that reason.
		runClockTo(exam, "58:45");
		exam.findViewById(R.id.exam_question_submit).performClick();
		// Lets the dialog fragment commit before it is looked up by its tag.
		ShadowLooper.idleMainLooper();
		DialogFragment early = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag("sureToSubmit");
		// With nothing answered, the dialog counts all 4 questions as undone; cancelling leaves
		// the exam running.
		assertEquals("还有4道题没有做，确定要交卷吗？", ((TextView) early.getView().findViewById(R.id.submit_content)).getText().toString());
		early.getView().findViewById(R.id.submit_cancle).performClick();
		ShadowLooper.idleMainLooper();
		// Answering the last page brings the same confirmation dialog up again without another tap
		// on submit, which is what the lookup below finds.
		for (int page = 0; page < 4; page++) {
			answer(exam, page, true);
		}
		DialogFragment submit = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag("sureToSubmit");
		assertEquals("考题已全部做完，确定要交卷吗？", ((TextView) submit.getView().findViewById(R.id.submit_content)).getText().toString());
		submit.getView().findViewById(R.id.submit_sure).performClick();
		// Read before the controller is torn down; this intent opens the finish page.
		Intent next = shadowOf(exam).getNextStartedActivity();
		assertTrue(exam.isFinishing());
		examCtl.pause().stop().destroy();

		ExamFinishActivity finish = StubLogin.open(ExamFinishActivity.class, next).get();
		assertEquals(me.name, text(finish, R.id.exam_mobileNum));
		assertEquals("100", text(finish, R.id.exam_score));
		assertEquals("01:15", text(finish, R.id.exam_time));
		// The finish page uploads on its own, so the test polls until the server keeps exactly one
		// report.
		assertTrue(StubLogin.waitFor(() -> server.reports.reports().size() == 1));
		ReportRoutes.Report kept = server.reports.reports().get(0);
		assertEquals(me.phone, kept.phone);
		assertEquals(LIB, kept.libraryId);
		assertEquals(100, kept.score);
		// The duration is sent in seconds: the 01:15 shown is 75.
		assertEquals(75, kept.duration);
		assertTrue(StubLogin.waitFor(() -> finish.getString(R.string.simulate_upload_score).equals(ShadowToast.getTextOfLatestToast())));

		RankActivity rank = StubLogin.open(RankActivity.class, null).get();
		assertTrue(StubLogin.waitFor(() -> "1".equals(text(rank, R.id.view_rank_position))));
		ListView rows = (ListView) rank.findViewById(R.id.rank_listview);
		// Adapter row 1, not row 0, holds the uploaded result's score.
		assertEquals("100分", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.listcell_rank_score)).getText().toString());

		ScoreActivity history = StubLogin.open(ScoreActivity.class, null).get();
		ListView results = (ListView) history.findViewById(R.id.score_listview);
		// One kept result plus one more adapter row, which is why the result is read at position
		// 1.
		assertTrue(StubLogin.waitFor(() -> results.getAdapter().getCount() == 1 + 1));
		assertEquals("100分", ((TextView) results.getAdapter().getView(1, null, results).findViewById(R.id.rank_score)).getText().toString());

		finish.findViewById(R.id.exam_again_btn).performClick();
		assertEquals(SimulateActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
		assertTrue(finish.isFinishing());
	}

	@Test
	public void onlyExactlyRightAnswersAddTheirScore() {
		// The shared score data is reset first, because ExamScoreData is one instance that
		// outlives activities.
		ExamScoreData.instance().init();
		RealExamActivity exam = StubLogin.open(RealExamActivity.class, null).get();
		// The timer is held so no tick runs while answering.
		exam.setPause();
		answer(exam, 0, true);
		answer(exam, 1, false);
		answer(exam, 2, true);
		answer(exam, 3, false);
		assertEquals(50, ExamScoreData.instance().getScore());
	}

	@Test
	public void clockCountsDownAndElapsedTimeKeepsWholeMinutes() {
		ActivityController<RealExamActivity> ctl = StubLogin.open(RealExamActivity.class, null);
		RealExamActivity exam = ctl.get();
		// Elapsed time is 60:00 minus the clock: at 59:00 the pause stores time 01:00 and duration
		// 60, in seconds.
		runClockTo(exam, "59:00");
		ctl.pause();
		assertEquals("01:00", ExamScoreData.instance().getTime());
		assertEquals("60", ExamScoreData.instance().getDuration());

		ctl.resume();
		runClockTo(exam, "00:00");
		// One tick past 00:00 ends the exam: the clock stays at 00:00 and the finish toast shows,
		// and the stored time becomes the full 60:00, which is 3600 seconds.
		tick(exam);
		assertEquals("00:00", text(exam, R.id.titlebar_other_tx));
		assertEquals(exam.getString(R.string.simulate_exam_finish), ShadowToast.getTextOfLatestToast());
		ctl.pause();
		assertEquals("60:00", ExamScoreData.instance().getTime());
		assertEquals("3600", ExamScoreData.instance().getDuration());
	}

	@Test
	public void leavingRightAfterAnAnswerDropsTheWaitingJump() {
		ActivityController<RealExamActivity> ctl = StubLogin.open(RealExamActivity.class, null);
		ListView lv = (ListView) AFragment.instance().getView().findViewById(R.id.exam_question_show_listview);
		// Row 1 is the first choice of the single question on page A; the tap leaves a jump to the
		// next page waiting.
		lv.getAdapter().getView(1, null, lv).performClick();
		ctl.pause().stop().destroy();
		// The waiting jump that runs after destroy must leave the activity destroyed and throw
		// nothing.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertTrue(ctl.get().isDestroyed());
	}

	/** Holds the exam's own timer and sends its ticks by hand until the clock shows this time. */
	private static void runClockTo(RealExamActivity exam, String shown) {
		// setPause holds the exam's own timer so that only the ticks sent here move the clock; the
		// cap of 4000 is above the 3600 ticks of a full hour, and the assertion fails if the
		// wanted time never showed.
		exam.setPause();
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 4000 && !shown.equals(text(exam, R.id.titlebar_other_tx)); i++) {
			tick(exam);
		}
		assertEquals(shown, text(exam, R.id.titlebar_other_tx));
	}

	/** One tick of the exam clock, as its timer sends it each second. */
	private static void tick(RealExamActivity exam) {
		// A message with what 0 is handed to the handler directly, not queued, so the clock
		// advances at once.
		exam.handler.handleMessage(exam.handler.obtainMessage(0));
	}

	/** Answers the question on this page right, or wrong (a wrong choice, or only part of a multiple answer). */
	private static void answer(RealExamActivity exam, int page, boolean right) {
		// Each question page has its own fragment instance; page i uses the i-th of these four.
		ShowBaseFragment[] pages = {AFragment.instance(), BFragment.instance(), CFragment.instance(), DFragment.instance()};
		ExamEntity q = exam.getDataList().get(page);
		ListView lv = (ListView) pages[page % 4].getView().findViewById(R.id.exam_question_show_listview);
		List<ExamEntity.ChoiceEntity> choices = q.getAnswer_array();
		// Analysis questions are answered like multiple choice: several taps, then the confirm
		// button.
		boolean multi = q.getType() == QuestionType.Multi || q.getType() == QuestionType.Analysis;
		for (int i = 0; i < choices.size(); i++) {
			boolean correct = q.getAnswer_correct().contains(choices.get(i).getIndex());
			// A right answer picks every correct choice. A wrong single answer picks the first
			// incorrect choice. A wrong multiple answer picks only the correct choice whose index
			// starts the correct string, for example only A when the correct answer is AC.
			boolean pick = right ? correct : (multi ? correct && q.getAnswer_correct().startsWith(choices.get(i).getIndex()) : !correct);
			if (pick) {
				// Adapter position 0 comes before the choices, so choice i sits at 1 + i.
				lv.getAdapter().getView(1 + i, null, lv).performClick();
				if (!multi) {
					break;
				}
			}
		}
		if (multi) {
			// The confirm button sits two positions past the last choice: with four choices,
			// choice rows are 1 to 4 and the button row is 6.
			lv.getAdapter().getView(1 + choices.size() + 1, null, lv).findViewById(R.id.exam_btn).performClick();
		}
		// 600 ms lets the delayed move to the next page, and any dialog it brings, run.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
	}

	/**
	 * Throws ClassCastException if the view is not a TextView.
	 */
	private static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
