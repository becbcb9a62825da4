/*
 * Runs the app without a device under Robolectric and walks through its screens. StubServer is
 * started first and stopped in finally. The launcher activity is built and its visible text
 * printed; then, up to four times, the main looper runs for a second, and any activity started
 * meanwhile is built from its intent and printed. On the guide screen the last page is tapped. On
 * the login screen, when a phone system property is given, the number is typed, login is pressed
 * and the looper is polled until an activity starts or a toast appears.
 */
package com.galvenex.osta;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvenex.osta.stub.StubServer;
import com.telrevex.activity.StartupPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. It starts the backend stand-in, runs the launcher activity with
 * the manifest's application under Robolectric and prints what each screen shows as the app moves on from the splash;
 * with -Dphone=NUMBER it types that number into the login screen and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StubServer server = StubServer.start();
        try {
            Activity activity = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
            print(activity);
            // At most four transitions are followed, so the walk ends even if screens keep
            // starting new ones.
            for (int screen = 0; screen < 4; screen++) {
                // Advancing the clock by one second lets work posted with a delay of up to a
                // second run.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // Robolectric does not launch started activities by itself, so each one is built
                // here from its recorded intent, which keeps its extras.
                activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
                print(activity);
                String phone = System.getProperty("phone");
                EditText phoneEdit = (EditText) activity.findViewById(R.id.login_inphone);
                // Screens without a phone field, and runs without the property, take the guide
                // branch; any such screen that is not the guide ends the walk.
                if (phoneEdit == null || phone == null || phone.isEmpty()) {
                    View tapped = activity.findViewById(R.id.guide_page);
                    if (tapped == null) {
                        break;
                    }
                    // the guide: its last page opens Login on a tap
                    ViewPager pager = (ViewPager) tapped;
                    int last = pager.getAdapter().getCount() - 1;
                    // Without a smooth scroll, the last page becomes current at once.
                    pager.setCurrentItem(last, false);
                    ShadowLooper.idleMainLooper();
                    ((FragmentPagerAdapter) pager.getAdapter()).getItem(last).getView().performClick();
                    // Skips the login code; the next iteration picks up the activity that the tap
                    // started.
                    continue;
                }
                phoneEdit.setText(phone);
                activity.findViewById(R.id.login_sure).performClick();
                // Polls up to 100 times, about ten seconds each of looper time and real time. Real
                // sleeping is needed besides advancing the looper because the reply arrives on a
                // background thread. Polling stops as soon as an activity is started or a toast
                // shows.
                for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null
                        && ShadowToast.getLatestToast() == null; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    sleep();
                }
                // A toast's text is printed; a started activity is picked up by the next iteration
                // of the outer loop.
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void print(Activity activity) {
        // Idling first lets posted layout and data updates reach the views before they are read.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Prints visible text depth-first, in child order. An empty text falls back to its hint, and
     * edit fields are prefixed with "[edit]" to set them apart from labels. isShown also checks
     * ancestors, so a hidden view and its whole subtree are skipped.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println((view instanceof EditText ? "[edit] " : "") + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
