/*
 * Keeps the open screens on a stack, with the front one on top. Each round settles the app, then
 * opens any activity the top screen started, or pops a finishing screen and delivers its result to
 * the screen below. Failing both, it clicks the guide's enter button when that is shown. The run
 * ends when the last screen finishes or when no button is left to press.
 */
package com.caldanor.wxgs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The program's start (mvn -Pstart test; kept out of the test run): the replacement server, the
 * application from the manifest, then the manifest's launcher activity. It follows the activities
 * the app starts while its background work and main looper run, and prints each screen it reaches,
 * until the app waits for the user. A first-run guide is paged through and entered as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Creates the server once for the JVM and resets its state before this test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Deque<Activity> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName() + ", server " + System.getProperty("wxgs.server"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        while (true) {
            Activity top = stack.peek();
            settle();
            // A started intent is opened on top before the top screen's own state is examined.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent);
                continue;
            }
            // A finishing screen hands its result code and data to the screen below, as a return
            // from startActivityForResult does; when none is left, the app has closed.
            if (top.isFinishing()) {
                stack.pop();
                ShadowActivity shadow = shadowOf(top);
                if (stack.isEmpty()) {
                    System.out.println("== the app closed");
                    return;
                }
                shadowOf(stack.peek()).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                continue;
            }
            // The button is found by resource name. A missing id or a hidden view means there is
            // nothing left to press, so the run stops.
            View enter = find(top, "img_go");
            if (enter == null || !enter.isShown()) {
                System.out.println("== waiting for the user at " + top.getClass().getName());
                return;
            }
            System.out.println("== the user enters the guide");
            enter.performClick();
        }
    }

    private void open(Intent intent) throws Exception {
        // Only explicit intents can be opened, because the class comes from the intent's component
        // name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist before
        // printing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        stack.push(activity);
        settle();
        System.out.println("== screen " + type.getName());
        print(activity.getWindow().getDecorView(), "   ");
    }

    /** Runs the main looper and lets background work finish, as time passes for a user who waits. */
    private static void settle() throws InterruptedException {
        // 30 rounds give 30 × 500 ms = 15 s of looper time and about 3 s of real sleep, which lets
        // background threads finish.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // getIdentifier returns 0 for an unknown name, and find then reports null.
        return id == 0 ? null : activity.findViewById(id);
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resources, are named. Framework and
        // generated ids stay unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null || text.length() == 0 ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented two more spaces only below a named view. Unnamed
                // containers add no depth, which keeps the printout flat.
                print(((ViewGroup) view).getChildAt(i), id == null ? indent : indent + "  ");
            }
        }
    }
}
