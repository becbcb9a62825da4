package com.galvenex.osta.exam;

import android.app.Activity;

import com.galvenex.osta.R;
import com.galvenex.osta.exam.order.OrderActivity;
import com.galvenex.osta.exam.random.RandomActivity;
import com.galvenex.osta.exam.special.MultiActivity;
import com.galvenex.osta.me.remove.RemoveActivity;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.galvenex.osta.exam.PracticeBank.*;
import static org.junit.Assert.*;

/**
 * The rules the practice rests on: judging a multiple choice, the saved order position, and the
 * page shown after a question leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PracticeRulesTest {
    private StubServer server;
    private PracticeBank bank;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        bank = new PracticeBank(server);
    }

    @After
    public void tearDown() {
        bank.closeAll();
        server.stop();
    }

    @Test
    public void multipleChoice_isRightOnlyWhenTheChosenSetEqualsTheCorrectSet() {
        Activity m = bank.open(MultiActivity.class);
        // 7: ABD; a subset is wrong
        tap("A");
        tap("B");
        confirm();
        assertEquals("回答错误 正确答案：ABD    您的答案：AB", answer());
        assertEquals(1, bank.column("failed_count", 7));

        // 8: ACD; nothing chosen is refused, a second tap takes a choice back, order does not count
        swipeTo(m, 1);
        confirm();
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        assertNull(answer());
        assertEquals(0, bank.column("is_answered", 8));
        tap("B");
        tap("D");
        tap("B");
        tap("C");
        tap("A");
        confirm();
        assertEquals("回答正确 正确答案：ACD    您的答案：DCA", answer());
        assertEquals(0, bank.column("failed_count", 8));
        bank.closeLatest();

        // 9 (analysis): BC; a superset is wrong
        ExamHelp.getInstance(bank.ctx).setCurrentPos(8);
        bank.open(OrderActivity.class);
        tap("B");
        tap("C");
        tap("D");
        confirm();
        assertEquals("回答错误 正确答案：BC    您的答案：BCD", answer());
        assertEquals(1, bank.column("failed_count", 9));
    }

    @Test
    public void orderPosition_isSavedOnLeaving_andRestoredWithinTheList() {
        Activity a = bank.open(OrderActivity.class);
        swipeTo(a, 6);
        bank.closeLatest();
        assertEquals(6, ExamHelp.getInstance(bank.ctx).getCurrentPos());

        // other modes leave the order position alone
        Activity r = bank.open(RandomActivity.class);
        swipeTo(r, 2);
        bank.closeLatest();

        a = bank.open(OrderActivity.class);
        assertEquals("7/9", position(a));
        assertEquals("下列属于办公软件常用功能的有", title());
        bank.closeLatest();

        // a position past the end of a shorter list shows the last question
        ExamHelp.getInstance(bank.ctx).setCurrentPos(20);
        a = bank.open(OrderActivity.class);
        assertEquals("9/9", position(a));
        assertEquals("某员工保存文档时提示磁盘空间不足，合适的处理有", title());
    }

    @Test
    public void afterAQuestionLeavesTheList_thePageShowsItsSuccessor() {
        bank.exec("UPDATE question SET is_excluded=1 WHERE id IN (2, 8, 9)");
        bank.reload();
        Activity r = bank.open(RemoveActivity.class);
        assertEquals("1/3", position(r));
        // the last one: the page before it is shown
        swipeTo(r, 2);
        tool(r, R.id.exam_question_recover);
        assertEquals("2/2", position(r));
        assertEquals("保护计算机数据安全的做法有", title());
        // the first one: the next is shown at the same place
        swipeTo(r, 0);
        tool(r, R.id.exam_question_recover);
        assertEquals("1/1", position(r));
        assertEquals("保护计算机数据安全的做法有", title());
        tool(r, R.id.exam_question_recover);
        assertEquals("0/0", position(r));
        assertEquals(0, bank.column("is_excluded", 2) + bank.column("is_excluded", 8) + bank.column("is_excluded", 9));
    }
}
