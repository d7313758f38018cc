/*
 * Sets up and tears down each main-screen test. start() brings up the servers, and startApp and
 * startLoggedIn save the demo account and open the welcome and main screens through open(). open()
 * records every controller it builds so end() can destroy it, then end() disconnects the socket,
 * stops the servers and drains the main looper, in that order. The static helpers lay a view tree
 * out at a fixed 480 by 4000 size and walk it for texts, so tests can read rows a real screen
 * height would leave unbound.
 */
package com.cyterel.smarthome.main;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.WelcomeActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.StandIns;

/** What the main-screen tests share: the stand-ins, a saved account, the program's start, and the activities it opened (destroyed after each test). */
final class MainEnv {
    /**
     * Controllers of every activity opened through open(), in opening order; a screen started any
     * other way is not destroyed by end().
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by start() and stopped in end(); it stays null until start() runs, so demoToken and
     * startLoggedIn need start() first.
     */
    StandIns servers;

    void start() throws Exception {
        // Setting the system property main.log to true sends Robolectric's log output to standard
        // out.
        if (Boolean.getBoolean("main.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        servers = TestEnv.startServers();
    }

    /** Ends the session, the screens the test opened (their presenters leave the event bus) and the stand-ins. */
    void end() throws Exception {
        TestEnv.settle();
        for (ActivityController<?> c : opened) {
            try {
                // Each controller is torn down on its own, so a screen that throws here does not
                // keep the rest of the list from being destroyed.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        // a connect still under way when the screen went sets its channel afterwards
        com.cyterel.smarthome.app.socket.NettyClient.getInstance().disconnect();
        // The pause gives such a connect time to finish, so the second disconnect reaches the
        // channel it set.
        Thread.sleep(300);
        com.cyterel.smarthome.app.socket.NettyClient.getInstance().disconnect();
        // Sticky events such as a posted login would otherwise still be held by the bus in the
        // next test.
        EventBus.getDefault().removeAllStickyEvents();
        TestEnv.stopServers(servers);
        // Drained last, after the servers stop, so messages posted during teardown run now and not
        // inside the next test.
        drainMainLooper();
    }

    /**
     * Runs what is still queued for the main thread: the event bus delivers main-thread events
     * through one handler message and posts no other while that one is pending, so a message
     * dropped with the test's looper would stop every later test's main-thread events.
     */
    static void drainMainLooper() throws InterruptedException {
        // Ten rounds of idle with a 30 ms sleep between them let background threads post follow-up
        // messages that a later round then runs; a single idle would miss those.
        for (int i = 0; i < 10; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** The access token the account server gives the demo account's password login (as the login screen gets it). */
    String demoToken() throws Exception {
        // Logs in against the account server held in servers, so start() must have run.
        return TestEnv.accountLogin(servers, TestEnv.DEMO_ACCOUNT, TestEnv.DEMO_PASSWORD).getString("access_token");
    }

    /** The program's start with the account saved under the given token: the welcome screen and the main screen it opens. */
    MainActivity startApp(String token) {
        // Saved before any screen opens, so the welcome screen starts with the account in place.
        TestEnv.signIn(TestEnv.DEMO_UNIONID, token);
        // A launcher intent with no component, so open() skips its class check.
        WelcomeActivity welcome = open(new Intent(Intent.ACTION_MAIN), WelcomeActivity.class);
        // The intent the welcome screen starts next must name MainActivity, else open() fails the
        // test.
        return open(TestEnv.nextStarted(welcome, 5000), MainActivity.class);
    }

    /** The main screen of the saved demo account, waited on until logged in with the gateway's devices and quick keys in. */
    MainActivity startLoggedIn() throws Exception {
        MainActivity main = startApp(demoToken());
        MyApplication app = MyApplication.getInstance();
        // Goes on only when login is set and the lists match the demo gateway's data: at least 12
        // devices, some room and exactly 3 quick keys.
        TestEnv.waitFor("the gateway login and its lists", 15000, () -> app.isLogin() && app.getAllDeviceList().size() >= 12
                && !app.getRoomList().isEmpty() && app.getQuickList().size() == 3);
        layout(main);
        return main;
    }

    /** As TestEnv.open, keeping the controller so the screen is destroyed after the test. */
    <T extends Activity> T open(Intent intent, Class<T> expected) {
        if (intent.getComponent() != null && !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + intent.getComponent().getClassName());
        }
        // setup() takes the activity through create, start and resume, so it is live when
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        // Recorded before returning, so end() destroys it even if the test fails later.
        opened.add(c);
        return c.get();
    }

    /** Lays the screen out tall enough for every row of its lists to be bound. */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    static void layout(View root) {
        // Both specs are EXACTLY, so the root takes 480 by 4000 whatever its own layout asks.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, since the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped, so a blank label adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view under root (root included) whose text is the given one, or null. */
    static View withText(View root, String text) {
        // Visibility is not checked here, unlike texts, so a hidden view with the text is still
        // found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                // The first match in depth-first order wins; later views with the same text are
                // not reached.
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The direct child of a list that holds the given text. */
    static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        // Fails with every visible text of the list, to show what was there; the return after it
        // is never reached, since fail throws.
        fail("no row " + text + " in " + texts(list));
        return null;
    }
}
