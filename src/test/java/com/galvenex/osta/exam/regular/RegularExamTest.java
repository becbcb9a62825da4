/*
 * Runs the regular exam from Home through verification, the info page, the camera step, the timed
 * exam and the finish page, with the StubServer recording what reaches it. setUp resets statics
 * and the ExamScoreData singleton, logs in and installs seed bank 1002, so each test starts
 * without an earlier exam's data. The tests check the verify refusals, the photo prompts and
 * slots, the answers, score and duration sent, and the clock. They also check that an unsent
 * result is kept in ExamHelp until it is uploaded, then cleared. The helpers hold the exam timer,
 * tick it by hand, answer each page right and wait for dialogs or started screens.
 */
package com.galvenex.osta.exam.regular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.bankstore.my.MyBankActivity;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.exam.CarmeraHintDialog;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.simulate.ExamFinishActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.exam.viewpage.AFragment;
import com.galvenex.osta.exam.viewpage.BFragment;
import com.galvenex.osta.exam.viewpage.CFragment;
import com.galvenex.osta.exam.viewpage.DFragment;
import com.galvenex.osta.exam.viewpage.ShowBaseFragment;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.ExamRoutes;
import com.galvenex.osta.stub.StubServer;
import com.google.gson.JsonObject;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RegularExamTest {
	/** Seed bank 1002: one question of each type, 25 points each, 60 minutes, pass line 60, version 1. */
	private static final String LIB = "1002";
	private StubServer server;
	private Account me;

	@Before
	public void setUp() {
		StubLogin.resetStatics();
		// Clears any update listener left set before this test.
		UmengUpdateAgent.setUpdateListener(null);
		ExamScoreData.instance = null;
		server = StubServer.start();
		me = StubLogin.login(server, "13800006666");
		// The bank is installed after login so it is present for the logged-in account.
		BankFixture.install(LIB);
	}

	@After
	public void tearDown() {
		StubLogin.closeAll();
		server.stop();
	}

	@Test
	public void examFromHomeWithTwoPhotosSendsPhotosAnswersScoreAndDuration() throws Exception {
		// Clears the server's records for this account and bank before Home is opened.
		RegularFixture.clear(server, me, LIB);
		HomeActivity home = openHome();
		home.findViewById(R.id.main_exam_tv).performClick();
		Intent next = nextStarted(home);
		assertEquals(RegularActivity.class.getName(), next.getComponent().getClassName());
		// Verification sends the installed bank's version, 1 in the seed.
		assertEquals("1", server.lastCall("/exam/verify").param("version"));

		RegularActivity info = StubLogin.open(RegularActivity.class, next).get();
		assertEquals(me.name, text(info, R.id.regular_user));
		assertEquals("电工（初级）", text(info, R.id.regular_course));
		// The seed's 4 questions and 60 minutes.
		assertEquals("4题 ， 60分钟", text(info, R.id.regular_standard));
		assertEquals("满分100分， 60分及格", text(info, R.id.regular_score));
		info.findViewById(R.id.regular_exam).performClick();

		RegularCameraActivity camera = StubLogin.open(RegularCameraActivity.class, shadowOf(info).getNextStartedActivity()).get();
		camera.findViewById(R.id.regular_camera_btn).performClick();
		// The first photo is taken before the exam opens, and the camera step finishes itself
		// afterwards.
		String firstPhoto = RegularFixture.takePhoto(camera);
		assertTrue(camera.isFinishing());

		ActivityController<RegularExamActivity> examCtl = StubLogin.open(RegularExamActivity.class, shadowOf(camera).getNextStartedActivity());
		RegularExamActivity exam = examCtl.get();
		// Holds the exam's timer so the clock only moves when ticks are sent by hand.
		exam.setPause();
		List<String> photos = new ArrayList<String>();
		photos.add(firstPhoto);
		for (int page = 0; page < 4; page++) {
			takePromptedPhoto(exam, photos);
			if (page == 3) {
				// Before the last answer the 60:00 clock is moved to 58:45, so the exam takes 75
				// seconds (01:15).
				runClockTo(exam, "58:45");
			}
			answerRight(exam, page);
		}
		// The mid-way photo is asked for exactly once.
		assertEquals(2, photos.size());
		// No camera prompt is left open after the last page.
		assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CarmeraHintDialog && d.isShowing()).count());

		DialogFragment submit = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag("sureToSubmit");
		// After the last answer the submit dialog is shown; confirming starts the finish page in
		// regular-exam mode.
		submit.getView().findViewById(R.id.submit_sure).performClick();
		Intent finishIntent = shadowOf(exam).getNextStartedActivity();
		assertEquals(ToolBarFragment.ToolBarMode.REGULAR_EXAM.name(), finishIntent.getStringExtra("mode"));
		// Destroying the exam screen before the check shows the result was saved by then, not only
		// held by the screen.
		examCtl.pause().stop().destroy();
		// The result is kept until it reached the server, with the time the exam took.
		assertEquals("75", ExamHelp.getInstance(exam).getExamInfo(me.uuid + LIB).getDuration());

		ExamFinishActivity finish = StubLogin.open(ExamFinishActivity.class, finishIntent).get();
		// Four right answers of 25 points each give 100.
		assertEquals("100", text(finish, R.id.exam_score));
		assertEquals("01:15", text(finish, R.id.exam_time));
		assertEquals(View.GONE, finish.findViewById(R.id.exam_again_btn).getVisibility());
		assertTrue(StubLogin.waitFor(() -> server.exams.exams().size() == 1));
		ExamRoutes.Exam sent = server.exams.exams().get(0);
		assertEquals(me.phone, sent.phone);
		assertEquals(me.uuid, sent.userId);
		assertEquals(LIB, sent.libraryId);
		assertEquals(100, sent.score);
		assertEquals(75, sent.duration);
		// Photo slots go in the order taken: the pre-exam photo, then the mid-way one, and the
		// third slot is an empty string; only two images were uploaded.
		assertTrue(sent.photos.get(0).endsWith(new File(firstPhoto).getName()));
		assertTrue(sent.photos.get(1).endsWith(new File(photos.get(1)).getName()));
		assertEquals("", sent.photos.get(2));
		assertEquals(2, server.calls("/image").size());
		assertEquals(4, sent.answers.size());
		// Each sent answer carries the question id, its 1-based order, the student uuid and the
		// chosen indexes, which joined must equal the correct answer string.
		for (int i = 0; i < 4; i++) {
			JsonObject a = sent.answers.get(i).getAsJsonObject();
			ExamEntity q = exam.getDataList().get(i);
			assertEquals(String.valueOf(q.getId()), a.get("questionno").getAsString());
			assertEquals(String.valueOf(i + 1), a.get("order").getAsString());
			assertEquals(me.uuid, a.get("studentuuid").getAsString());
			StringBuilder chosen = new StringBuilder();
			a.getAsJsonArray("answerItemList").forEach(e -> chosen.append(e.getAsJsonObject().get("index").getAsString()));
			assertEquals(q.getAnswer_correct(), chosen.toString());
		}
		assertTrue(StubLogin.waitFor(() -> finish.getString(R.string.simulate_upload_score).equals(ShadowToast.getTextOfLatestToast())));
		// Once the upload toast appears, the saved result is removed and the photo file is
		// deleted.
		assertNull(ExamHelp.getInstance(exam).getExamInfo(me.uuid + LIB));
		assertFalse(new File(firstPhoto).exists());

		// Back from the finish page closes the exam's info page too.
		finish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(finish.isFinishing());
		assertTrue(info.isFinishing());
	}

	@Test
	public void aOneQuestionExamStillAsksForTheSecondPhoto() throws Exception {
		BookOperator books = new BookOperator();
		DBBookEntity book = books.queryById(LIB);
		// Zeroing the single, multiple and analysis counts leaves a one-question exam; init
		// rebuilds the exam data from the changed book.
		book.setCountSC(0);
		book.setCountMC(0);
		book.setCountAnlz(0);
		books.update(book);
		ExamScoreData.instance().init();
		RegularExamActivity exam = StubLogin.open(RegularExamActivity.class, null).get();
		assertEquals(1, exam.getDataList().size());
		List<String> photos = new ArrayList<String>();
		// Even with one page the photo prompt still appears, and its photo is the only one in the
		// image list.
		takePromptedPhoto(exam, photos);
		assertEquals(1, photos.size());
		assertEquals(photos, ExamScoreData.instance().getImageFileList());
	}

	@Test
	public void withNoBookRecordTheNinetyMinuteClockRecordsTheWholeMinutesTaken() {
		// Bank 9999 has no book record, which gives a 90-minute clock.
		BankHelp.setCurrentBankId(RuntimeEnvironment.getApplication(), "9999");
		ExamScoreData.instance().init();
		ActivityController<RegularExamActivity> ctl = StubLogin.open(RegularExamActivity.class, null);
		// From 90:00 to 89:00 is 60 seconds, so pausing records "01:00" and a duration of "60".
		runClockTo(ctl.get(), "89:00");
		ctl.pause();
		assertEquals("01:00", ExamScoreData.instance().getTime());
		assertEquals("60", ExamScoreData.instance().getDuration());
	}

	@Test
	public void aPhotoTakenWhileTheCameraStepWasRecreatedOpensTheExam() throws Exception {
		ActivityController<RegularCameraActivity> ctl = StubLogin.open(RegularCameraActivity.class, null);
		ctl.get().findViewById(R.id.regular_camera_btn).performClick();
		// Recreating between the click and the photo checks that the new camera screen still
		// handles the photo.
		ctl.recreate();
		RegularFixture.takePhoto(ctl.get());
		assertEquals(new ComponentName(ctl.get(), RegularExamActivity.class), shadowOf(ctl.get()).getNextStartedActivity().getComponent());
		assertEquals(1, ExamScoreData.instance().getImageFileList().size());
	}

	@Test
	public void verifyOfAnOutdatedBankLeadsToMyBanksAndOtherRefusalsToastTheMemo() throws Exception {
		RegularFixture.clear(server, me, LIB);
		HomeActivity home = openHome();
		// A newer bank is published while Home is open.
		server.libraries.publishVersion(LIB);
		home.findViewById(R.id.main_exam_tv).performClick();
		Dialog d = waitForDialog();
		assertEquals("考试题库不是最新，请先更新题库", text(d, R.id.tv_hint_content));
		d.findViewById(R.id.btn_confirm).performClick();
		// Confirming the outdated-bank dialog opens the user's bank list.
		assertEquals(MyBankActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// A login elsewhere: the app's token is no longer honoured.
		server.users.login(me.phone);
		home.findViewById(R.id.main_exam_tv).performClick();
		assertTrue(StubLogin.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
		// One verify per tap, so both refusals came from the server.
		assertEquals(2, server.calls("/exam/verify").size());
	}

	@Test
	public void failedPhotoUploadOffersRetryWhichSendsEachPhotoOnceInItsSlot() throws Exception {
		RegularFixture.clear(server, me, LIB);
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File first = new File(dir, "first.jpg");
		File second = new File(dir, "second.jpg");
		// The first file holds a photo while the second is left empty, so uploading it fails and
		// the result stays unsent with score 75 and duration "300".
		RegularFixture.writePhoto(first.getPath());
		second.createNewFile();
		RegularFixture.unsent(me, LIB, 75, "300", first, second);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamFinishActivity.class);
		intent.putExtra("mode", ToolBarFragment.ToolBarMode.REGULAR_EXAM.name());
		// The finish page tries the stored upload at once; with a photo unreadable nothing reaches
		// the exam records and the retry dialog is shown.
		StubLogin.open(ExamFinishActivity.class, intent);
		Dialog retry = waitForDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.regular_exam_camera_fail_tips), text(retry, R.id.tv_hint_content));
		assertEquals(0, server.exams.exams().size());

		// The second photo is readable again; the retry sends both, each once.
		RegularFixture.writePhoto(second.getPath());
		retry.findViewById(R.id.btn_confirm).performClick();
		assertTrue(StubLogin.waitFor(() -> server.exams.exams().size() == 1));
		List<String> sent = server.exams.exams().get(0).photos;
		assertTrue(sent.get(0).endsWith("first.jpg"));
		assertTrue(sent.get(1).endsWith("second.jpg"));
		assertEquals("", sent.get(2));
		assertEquals(300, server.exams.exams().get(0).duration);
	}

	@Test
	public void homeOffersAnUnsentResultBeforeAnotherExam() throws Exception {
		RegularFixture.clear(server, me, LIB);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "left.jpg");
		RegularFixture.writePhoto(photo.getPath());
		// An unsent result with score 50 and duration "600" is stored, and the singleton is then
		// cleared.
		RegularFixture.unsent(me, LIB, 50, "600", photo);
		ExamScoreData.instance = null;

		HomeActivity home = openHome();
		home.findViewById(R.id.main_exam_tv).performClick();
		Dialog d = waitForDialog();
		assertEquals(home.getString(R.string.exam_upload_hint), text(d, R.id.tv_hint_content));
		// Confirming uploads the stored result without calling verify, and the stored copy is then
		// removed.
		d.findViewById(R.id.btn_confirm).performClick();
		assertTrue(StubLogin.waitFor(() -> server.exams.exams().size() == 1));
		assertEquals(50, server.exams.exams().get(0).score);
		assertEquals(600, server.exams.exams().get(0).duration);
		assertEquals(0, server.calls("/exam/verify").size());
		assertTrue(StubLogin.waitFor(() -> ExamHelp.getInstance(home).getExamInfo(me.uuid + LIB) == null));
	}

	private HomeActivity openHome() {
		HomeActivity home = StubLogin.open(HomeActivity.class, null).get();
		final TextView tip = (TextView) home.findViewById(R.id.main_tips_scrollView);
		// Waits until Home has filled its tip line, so later taps do not act on a half-loaded
		// screen.
		assertTrue(StubLogin.waitFor(() -> tip.getText().toString().contains("当前题库")));
		return home;
	}

	private static Intent nextStarted(Activity a) {
		Intent[] next = new Intent[1];
		// The one-element array lets the polled lambda keep the intent it popped.
		assertTrue(StubLogin.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
		return next[0];
	}

	private static Dialog waitForDialog() {
		Dialog[] d = new Dialog[1];
		// Only a showing dialog with a hint-text view counts, which skips any other kind of
		// dialog.
		assertTrue(StubLogin.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
				&& d[0].findViewById(R.id.tv_hint_content) != null));
		return d[0];
	}

	/** When the exam asks for a photo, takes it with the camera and keeps its path. */
	private static void takePromptedPhoto(RegularExamActivity exam, List<String> photos) throws Exception {
		// Only the latest dialog is checked; when it is not a showing camera prompt nothing
		// happens, so calling this on every page is harmless.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof CarmeraHintDialog && d.isShowing()) {
			d.findViewById(R.id.bt_confirm).performClick();
			photos.add(RegularFixture.takePhoto(exam));
		}
	}

	/** Holds the exam's own timer and sends its ticks by hand until the clock shows this time. */
	private static void runClockTo(RegularExamActivity exam, String shown) {
		exam.setPause();
		ShadowLooper.idleMainLooper();
		// Each message 0 moves the clock one tick; 4000 ticks bound the loop, and the assert then
		// fails if the time was never shown.
		for (int i = 0; i < 4000 && !shown.equals(text(exam, R.id.titlebar_other_tx)); i++) {
			exam.handler.handleMessage(exam.handler.obtainMessage(0));
		}
		assertEquals(shown, text(exam, R.id.titlebar_other_tx));
	}

	/** Picks the right choices of the question on this page (and confirms a multiple answer). */
	private static void answerRight(RegularExamActivity exam, int page) {
		// Pages are drawn by four reused fragments, so page % 4 picks the one holding this
		// question.
		ShowBaseFragment[] pages = {AFragment.instance(), BFragment.instance(), CFragment.instance(), DFragment.instance()};
		ExamEntity q = exam.getDataList().get(page);
		ListView lv = (ListView) pages[page % 4].getView().findViewById(R.id.exam_question_show_listview);
		List<ExamEntity.ChoiceEntity> choices = q.getAnswer_array();
		boolean multi = q.getType() == QuestionType.Multi || q.getType() == QuestionType.Analysis;
		for (int i = 0; i < choices.size(); i++) {
			if (q.getAnswer_correct().contains(choices.get(i).getIndex())) {
				// Choice i is list row 1 + i, as row 0 holds no choice; a choice is tapped when
				// its index appears in the correct answer string.
				lv.getAdapter().getView(1 + i, null, lv).performClick();
			}
		}
		if (multi) {
			// Multiple and analysis answers need their confirm button, which is looked for in
			// every row.
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				View btn = lv.getAdapter().getView(i, null, lv).findViewById(R.id.exam_btn);
				if (btn != null) {
					btn.performClick();
				}
			}
		}
		// Advancing 600 ms runs delayed work posted by the answer before the next page is handled.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
