/*
 * Sets up and drives the exam screens for tests. Building one resets app singletons and the exam
 * fragments' static instances, logs PHONE in on the given StubServer, installs seed bank 1001
 * through BankFixture, turns off help, auto-jump and voice, and loads the bank's questions into
 * the application. Screens opened through open are tracked, so closeLatest and closeAll can tear
 * them down newest first. The static helpers find the current page's list rows by view id and
 * text, read what they show, and click rows, the confirm button or toolbar views, idling the main
 * looper after each step. exec and column write to and read from the bank file directly with
 * SQLite.
 */
package com.galvenex.osta.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.galvenex.osta.R;
import com.galvenex.osta.StubLogin;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.BankFixture;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.exam.viewpage.AFragment;
import com.galvenex.osta.exam.viewpage.BFragment;
import com.galvenex.osta.exam.viewpage.CFragment;
import com.galvenex.osta.exam.viewpage.DFragment;
import com.galvenex.osta.exam.viewpage.ShowBaseFragment;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.stub.Account;
import com.galvenex.osta.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: a logged-in account and seed bank 1001 switched in, as the login and the bank
 * download leave them; plus reading the shown question.
 */
public class PracticeBank {
    public static final String BANK_ID = "1001";
    public static final String PHONE = "13900001111";

    public final Account account;
    public final String dbPath;
    public final Context ctx;

    public PracticeBank(StubServer server) throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        StubLogin.resetStatics();
        // the exam screens' fragments are shared singletons: start from fresh ones
        for (Class<?> c : new Class<?>[]{BaseExamFragment.class, HelpFragment.class, ToolBarFragment.class,
                AFragment.class, BFragment.class, CFragment.class, DFragment.class}) {
            // Reflection clears the static field named fragment on each listed class, so no
            // fragment tied to an earlier test's activity is reused. A class without that field
            // makes the constructor throw.
            java.lang.reflect.Field f = c.getDeclaredField("fragment");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Login comes after the resets, which would otherwise clear the AccountInfo and token it
        // sets.
        account = StubLogin.login(server, PHONE);
        // install copies the seed file and writes the book row and the current-bank prefs. Its
        // returned path is kept for reload, exec and column.
        dbPath = BankFixture.install(BANK_ID);
        SettingHelp.setHelp(ctx, false);
        SettingHelp.setAutoJump(ctx, false);
        SettingHelp.setVoice(ctx, false);
        // Starting at position 0 makes each test begin at the first question.
        ExamHelp.getInstance(ctx).setCurrentPos(0);
        reload();
    }

    /** Loads the bank file into the application's list, as switching the bank does. */
    public void reload() {
        DBUtil db = new DBUtil(ctx);
        // Pointing DBUtil at dbPath makes reload read this fixture's file.
        db.setDbPath(dbPath);
        ((BaseApplication) ctx.getApplicationContext()).setDataList(db.queryAll());
    }

    public void exec(String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Each call opens and closes its own connection, so the write is on disk when the method
        // returns.
        db.execSQL(sql, args);
        db.close();
    }

    /** One column of one question, read back from the bank file. */
    public int column(String column, int id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        // The column name is concatenated into the query text, while the id is bound as an
        // argument.
        Cursor c = db.rawQuery("SELECT " + column + " FROM question WHERE id=?", new String[]{String.valueOf(id)});
        c.moveToFirst();
        // The id must exist: with no matching row, moveToFirst leaves the cursor before the first
        // row and getInt throws.
        int v = c.getInt(0);
        c.close();
        db.close();
        return v;
    }

    // ---- screens ----

    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> c) {
        // setup runs create, start and resume. The controller is kept so the screen can be
        // finished and destroyed later.
        ActivityController<T> ctl = Robolectric.buildActivity(c, new Intent(ctx, c)).setup();
        opened.add(ctl);
        // Idling lets work posted during startup, such as fragment transactions, run before the
        // activity is returned.
        idle();
        return ctl.get();
    }

    /** The user leaves the latest screen opened. */
    public void closeLatest() {
        // Removing the last controller leaves the newest screen first. With nothing open, the
        // removal throws.
        ActivityController<?> ctl = opened.remove(opened.size() - 1);
        ctl.get().finish();
        // finish marks the activity as finishing, and the controller then takes it down to
        // destroy, as leaving a screen does.
        ctl.pause().stop().destroy();
        idle();
    }

    public void closeAll() {
        while (!opened.isEmpty()) {
            closeLatest();
        }
    }

    public static void swipeTo(Activity a, int page) {
        ((ViewPager) a.findViewById(R.id.exam_viewpage)).setCurrentItem(page);
        idle();
    }

    public static void idle() {
        // Each idleMainLooper call runs what is due at that moment. Five passes give work that
        // posts further work several rounds to settle.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    // ---- what the question screen shows ----

    public static ShowBaseFragment currentPage() {
        ShowBaseFragment[] pages = {AFragment.instance(), BFragment.instance(), CFragment.instance(), DFragment.instance()};
        // The four page fragments are reused in turn, so the toolbar's current index modulo 4
        // picks the one showing; index 5, for example, maps to BFragment.
        return pages[ToolBarFragment.instance().getCurIndex() % 4];
    }

    private static ListView list() {
        return (ListView) currentPage().getView().findViewById(R.id.exam_question_show_listview);
    }

    /** The visible row holding a view with this id and (when text is given) this text. */
    private static View row(int id, String text) {
        ListView lv = list();
        // Only the list's current children are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i).findViewById(id);
            // isShown also requires every ancestor to be visible, so rows under hidden parents are
            // skipped. When text is given, v must be a TextView.
            if (v != null && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return lv.getChildAt(i);
            }
        }
        // Null lets title and answer report a missing row, while tap and confirm then fail on the
        // null.
        return null;
    }

    public static String title() {
        View r = row(R.id.exam_title_title, null);
        return r == null ? null : ((TextView) r.findViewById(R.id.exam_title_title)).getText().toString();
    }

    /** The answer row's text, or null while it is hidden. */
    public static String answer() {
        View r = row(R.id.exam_answer_ly, null);
        if (r == null) {
            return null;
        }
        TextView status = (TextView) r.findViewById(R.id.exam_answer_status);
        // The status is prefixed with a trailing space only while it is shown. A shown status and
        // an answer give "status answer"; a hidden status gives just the answer.
        return (status.isShown() ? status.getText() + " " : "")
                + ((TextView) r.findViewById(R.id.exam_answer_answer)).getText();
    }

    public static void tap(String choice) {
        // choice is matched against the text of the choice number view, so it must be the label
        // that row shows.
        row(R.id.exam_choice_num, choice).performClick();
        idle();
    }

    public static void confirm() {
        row(R.id.exam_btn, null).findViewById(R.id.exam_btn).performClick();
        idle();
    }

    public static String position(Activity a) {
        return ((TextView) a.findViewById(R.id.exam_question_jump)).getText().toString();
    }

    public static void tool(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }
}
