/*
 * Tests each practice screen through a PracticeBank built on a StubServer. Both are started fresh
 * for every test and closed after it. Each test opens screens through the bank and works them with
 * the statically imported helpers (tap, confirm, swipeTo, tool, position, title, answer, idle). It
 * then checks both what is shown and the stored question columns (is_answered, failed_count,
 * is_collected, is_excluded). The private helpers here open the screen an activity started, read
 * the simple name of started screens, find a view by its text, fetch a dialog fragment's dialog
 * and click an adapter row.
 */
package com.galvenex.osta.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.exam.order.OrderActivity;
import com.galvenex.osta.exam.random.RandomActivity;
import com.galvenex.osta.exam.regular.RegularFixture;
import com.galvenex.osta.exam.special.FallibleActivity;
import com.galvenex.osta.exam.special.MultiActivity;
import com.galvenex.osta.exam.special.SpecialActivity;
import com.galvenex.osta.exam.special.UnDoneActivity;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.home.exercise.ExerciseActivity;
import com.galvenex.osta.me.collection.CollectionActivity;
import com.galvenex.osta.me.count.CountActivity;
import com.galvenex.osta.me.error.ErrorActivity;
import com.galvenex.osta.me.remove.RemoveActivity;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.galvenex.osta.exam.PracticeBank.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice jobs, run from the exercise centre on bank 1001 (9 questions: 1-3 judged, 4-6
 * single, 7-8 multiple, 9 analysis) as a download leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PracticeTest {
    private StubServer server;
    private PracticeBank bank;

    /**
     * The bank is built on the server, so the server must be started first; a new pair per test
     * keeps question state from carrying over.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        bank = new PracticeBank(server);
    }

    @After
    public void tearDown() {
        // Open screens are closed before the server they were built against is stopped.
        bank.closeAll();
        server.stop();
    }

    private <T extends Activity> T open(Class<T> c) {
        return bank.open(c);
    }

    /** Opens the screen the given activity just started, as Android would. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity from) throws Exception {
        // Robolectric pops the most recently started intent here, so each call consumes one start
        // and a second call sees the one before it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        // Only the class name is taken from the intent, so any extras it carried are not passed to
        // the opened screen.
        return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()));
    }

    /**
     * Pops one started intent and cuts everything up to the last dot, so a short name like
     * ".exam.order.OrderActivity" becomes "OrderActivity"; null when no start is left.
     */
    private static String next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Depth-first search in child order: the first TextView whose whole text equals the given text
     * wins, and groups are searched as they are met; null when nothing matches.
     */
    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = withText((ViewGroup) v, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog dialog(Activity a, String tag) {
        // The cast needs a FragmentActivity, and a missing tag fails the test with the tag named
        // instead of a later NullPointerException.
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", f);
        return f.getDialog();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible one (position 4 with row 0 on top is child 4); idle lets the click's posted work
        // run.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    // ---- jobs ----

    @Test
    public void homeExerciseTile_opensTheCentre_whichOpensEveryPracticeScreen() throws Exception {
        RegularFixture.approve(server, bank.account, BANK_ID);
        final HomeActivity home = open(HomeActivity.class);
        // Home's start-up call to /libraries/status must have reached the server; the short sleep
        // and idle then let its reply reach the main looper before the tile is tapped.
        assertTrue(StubLogin.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return server.lastCall("/libraries/status") != null;
            }
        }));
        Thread.sleep(300);
        idle();
        home.findViewById(R.id.main_exercise_ll).performClick();
        Activity a = follow(home);
        assertTrue(a instanceof ExerciseActivity);
        assertEquals("计算机操作员（四级）", ((TextView) a.findViewById(R.id.titlebar_title)).getText().toString());
        int[] heads = {R.id.home_center_head_order_tv, R.id.home_center_head_random_tv, R.id.home_center_head_special_tv};
        // Each click starts a screen that is not opened, so the six starts stack up and are read
        // back, newest first, below.
        for (int id : heads) {
            a.findViewById(id).performClick();
        }
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.home_gridview);
        for (String tile : new String[]{"我的错题", "我的收藏", "已移除题"}) {
            withText(grid, tile).performClick();
        }
        // the latest start comes first
        assertEquals(Arrays.asList("RemoveActivity", "CollectionActivity", "ErrorActivity",
                "SpecialActivity", "RandomActivity", "OrderActivity"),
                Arrays.asList(next(a), next(a), next(a), next(a), next(a), next(a)));
    }

    @Test
    public void orderPractice_answersAtOneTap_andKeepsTheFailedCount() {
        OrderActivity a = open(OrderActivity.class);
        assertEquals("1/9", position(a));
        assertEquals("关闭计算机前应先退出正在运行的程序。", title());
        assertNull(answer());

        // A judged question is answered by one tap, with no confirm step.
        tap("A");
        assertEquals("回答正确 正确答案：A    您的答案：A", answer());
        assertEquals(1, bank.column("is_answered", 1));
        assertEquals(0, bank.column("failed_count", 1));

        swipeTo(a, 3);
        assertEquals("计算机中用来长期保存数据的部件是", title());
        tap("A");
        assertEquals("回答错误 正确答案：C    您的答案：A", answer());
        tap("C");   // a second tap changes nothing
        assertEquals("回答错误 正确答案：C    您的答案：A", answer());
        assertEquals(1, bank.column("failed_count", 4));

        // the next session counts another failure on top
        bank.closeLatest();
        // Leaving at index 3 saved the position, so the practice reopens at 4/9 on the same
        // question.
        a = open(OrderActivity.class);
        assertEquals("4/9", position(a));
        // D is wrong again, so the stored count goes from 1 to 2.
        tap("D");
        assertEquals(2, bank.column("failed_count", 4));
        assertEquals(1, bank.column("is_answered", 4));
    }

    @Test
    public void orderPractice_allAnswered_offersRestartOrContinue() throws Exception {
        // With every question answered, opening the order practice shows the continue-or-restart
        // dialog.
        bank.exec("UPDATE question SET is_answered=1");
        bank.reload();
        // The saved position is zero-based: 4 reopens as page "5/9".
        ExamHelp.getInstance(bank.ctx).setCurrentPos(4);

        Activity a = open(OrderActivity.class);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.btn_pos).performClick();   // continue
        idle();
        assertFalse(offer.isShowing());
        assertEquals("5/9", position(a));
        assertEquals(1, bank.column("is_answered", 1));
        bank.closeLatest();

        a = open(OrderActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();   // restart
        idle();
        assertEquals("1/9", position(a));
        assertEquals("关闭计算机前应先退出正在运行的程序。", title());
        // Clearing the answered flags is not finished when the page shows 1/9, so the test waits
        // for the last question's flag before checking the first.
        assertTrue(StubLogin.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return bank.column("is_answered", 9) == 0;
            }
        }));
        assertEquals(0, bank.column("is_answered", 1));
    }

    @Test
    public void randomPractice_showsEveryQuestionNotRemoved() {
        // Removing question 3 leaves 8 of the 9 in the random list.
        bank.exec("UPDATE question SET is_excluded=1 WHERE id=3");
        bank.reload();
        Activity a = open(RandomActivity.class);
        assertEquals("1/8", position(a));
        HashSet<String> seen = new HashSet<>();
        // Eight distinct titles over eight pages show every remaining question once; the title
        // checked below is the one order practice shows at 3/9.
        for (int p = 0; p < 8; p++) {
            swipeTo(a, p);
            assertEquals((p + 1) + "/8", position(a));
            seen.add(title());
        }
        assertEquals(8, seen.size());
        assertFalse(seen.contains("复制文件时原文件仍保留在原位置。"));
    }

    @Test
    public void specialPractice_countsByType_andPractisesMultipleChoice() throws Exception {
        Activity s = open(SpecialActivity.class);
        AdapterView<?> lv = (AdapterView<?>) s.findViewById(R.id.special_lv);
        // The five rows pair a title with a count; on the fresh bank the counts are 0, 9, 3, 3 and
        // 2, the last matching questions 7-8 without the analysis question 9.
        String[] expected = {"易错题 0", "未做题 9", "判断题 3", "单选题 3", "多选题 2"};
        for (int i = 0; i < 5; i++) {
            View row = lv.getChildAt(i);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.special_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.special_num)).getText());
        }
        // Row 4, the fifth, opens the multiple-choice practice.
        clickItem(lv, 4);
        Activity m = follow(s);
        assertTrue(m instanceof MultiActivity);
        assertEquals("1/2", position(m));
        tap("A");
        tap("B");
        tap("D");
        assertNull(answer());   // multiple choice waits for the confirm row
        confirm();
        assertEquals("回答正确 正确答案：ABD    您的答案：ABD", answer());
        assertEquals(1, bank.column("is_answered", 7));
    }

    @Test
    public void undoneAndFallible_listTheirQuestions() {
        // Only question 2 stays undone; question 5 fails three times and question 6 twice, and
        // only question 5 is listed as fallible below.
        bank.exec("UPDATE question SET is_answered=1 WHERE id<>2");
        bank.exec("UPDATE question SET failed_count=3 WHERE id=5");
        bank.exec("UPDATE question SET failed_count=2 WHERE id=6");
        bank.reload();
        Activity u = open(UnDoneActivity.class);
        assertEquals("1/1", position(u));
        assertEquals("剪切操作会把选中的内容立即永久删除。", title());
        bank.closeLatest();

        Activity f = open(FallibleActivity.class);
        assertEquals("1/1", position(f));
        assertEquals("在文字处理软件中，撤销上一步操作的组合键是", title());
    }

    @Test
    public void questionGrid_jumpsToTheChosenQuestion() {
        Activity a = open(OrderActivity.class);
        tap("A");
        tool(a, R.id.exam_question_jump);
        // The tool button shows the question grid as a dialog fragment tagged "chooseQuestion".
        Dialog grid = dialog(a, "chooseQuestion");
        assertEquals("1/9", ((TextView) grid.findViewById(R.id.quesstion_state_tv)).getText().toString());
        AdapterView<?> cells = (AdapterView<?>) grid.findViewById(R.id.choosequesstion_gridview);
        assertEquals(9, cells.getAdapter().getCount());

        clickItem(cells, 4);   // page 5 is drawn by the same reused page as page 1
        assertFalse(grid.isShowing());
        assertEquals("5/9", position(a));
        assertEquals("在文字处理软件中，撤销上一步操作的组合键是", title());
        // Page 1 was answered, but page 5 is unanswered, so no answer line is shown on it.
        assertNull(answer());
    }

    @Test
    public void settings_turnOnAutoJump() {
        Activity a = open(OrderActivity.class);
        tool(a, R.id.exam_question_setting);
        Dialog d = dialog(a, "setting");
        ((CompoundButton) d.findViewById(R.id.setting_autojump)).setChecked(true);
        ((CompoundButton) d.findViewById(R.id.setting_helpvoice)).setChecked(true);
        d.findViewById(R.id.btn_confrim).performClick();
        idle();
        assertFalse(d.isShowing());
        assertTrue(SettingHelp.getAutoJump(a));
        assertTrue(SettingHelp.getVoice(a));

        tap("B");   // wrong: stays
        // Advancing the looper clock by one second runs any delayed jump, so staying at 1/9 shows
        // a wrong answer does not move on.
        shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("1/9", position(a));
        swipeTo(a, 1);
        tap("B");   // right: moves on after 500 ms
        shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle();
        // Page 2 was answered right, so after the delay the practice is on page 3.
        assertEquals("3/9", position(a));
        assertEquals("复制文件时原文件仍保留在原位置。", title());
    }

    @Test
    public void collect_thenReviewAndUncollectInTheCollection() {
        Activity a = open(OrderActivity.class);
        swipeTo(a, 1);
        tool(a, R.id.exam_question_collection);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.exam_question_collection).isSelected());
        assertEquals(1, bank.column("is_collected", 2));
        bank.closeLatest();

        Activity c = open(CollectionActivity.class);
        assertEquals("1/1", position(c));
        assertEquals("剪切操作会把选中的内容立即永久删除。", title());
        assertTrue(c.findViewById(R.id.exam_question_collection).isSelected());
        tool(c, R.id.exam_question_collection);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bank.column("is_collected", 2));
    }

    @Test
    public void errorList_showsFailedQuestions_andClearsOne() {
        Activity a = open(OrderActivity.class);
        swipeTo(a, 1);
        // Wrong answers on questions 2 and 3 give each a failed count of 1, which fills the error
        // list with two entries.
        tap("A");
        swipeTo(a, 2);
        tap("B");
        bank.closeLatest();

        Activity e = open(ErrorActivity.class);
        assertEquals("1/2", position(e));
        assertEquals("剪切操作会把选中的内容立即永久删除。", title());
        assertEquals(View.VISIBLE, e.findViewById(R.id.exam_question_recover).getVisibility());
        // Recovering clears the shown question's failed count, and the list shrinks so that
        // question 3 takes its place.
        tool(e, R.id.exam_question_recover);
        assertEquals(0, bank.column("failed_count", 2));
        assertEquals(1, bank.column("failed_count", 3));
        assertEquals("1/1", position(e));
        assertEquals("复制文件时原文件仍保留在原位置。", title());
    }

    @Test
    public void removeWhilePractising_thenRestoreFromTheRemovedList() {
        Activity a = open(OrderActivity.class);
        swipeTo(a, 4);
        // Removing page 5 shrinks the order list to 8, and the next question moves into the same
        // place.
        tool(a, R.id.exam_question_remove);
        assertEquals(1, bank.column("is_excluded", 5));
        assertEquals("5/8", position(a));
        assertEquals("下列设备中属于输入设备的是", title());
        bank.closeLatest();

        Activity r = open(RemoveActivity.class);
        assertEquals("1/1", position(r));
        assertEquals("在文字处理软件中，撤销上一步操作的组合键是", title());
        tool(r, R.id.exam_question_recover);
        assertEquals(0, bank.column("is_excluded", 5));
        // The removed list is empty after its only question is restored.
        assertEquals("0/0", position(r));
        bank.closeLatest();

        // back in place in the practice, which resumes where it was left
        assertEquals("5/9", position(open(OrderActivity.class)));
        assertEquals("在文字处理软件中，撤销上一步操作的组合键是", title());
    }

    @Test
    public void completionReport_reachesTheServerWhenNothingIsLeftUndone() throws Exception {
        ExerciseActivity a = open(ExerciseActivity.class);
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.home_gridview);
        withText(grid, "练习统计").performClick();
        // next consumes this first start, so the later check reads the second one.
        assertEquals("CountActivity", next(a));
        Thread.sleep(300);
        idle();
        // Questions are still undone, so the server has not been told the bank is complete.
        assertFalse(server.libraries.completed(PHONE, BANK_ID));

        // Question 9 is removed and the rest are answered, leaving nothing undone.
        bank.exec("UPDATE question SET is_answered=1 WHERE id<>9");
        bank.exec("UPDATE question SET is_excluded=1 WHERE id=9");
        withText(grid, "练习统计").performClick();
        assertTrue(StubLogin.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return server.libraries.completed(PHONE, BANK_ID);
            }
        }));
        assertEquals(CountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
