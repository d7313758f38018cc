package com.cyterel.smarthome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/**
 * What the job tests share: the server stand-ins on this machine with the app pointed at them, a
 * signed-in session stored where the app keeps it, and waiting on the main looper for the app's
 * background work (HTTP, socket) to come back.
 */
public final class TestEnv {
    public static final String DEMO_ACCOUNT = "demo";
    public static final String DEMO_PASSWORD = "demo123";
    public static final String DEMO_UNIONID = "d0e1a2b3c4d5e6f708192a3b4c5d6e7f";
    public static final String DEMO_GATEWAY = "a1b2c3d4e5f6";

    private TestEnv() {
    }

    /** Starts the stand-ins (fresh state each call) and points the app at them. Stop them in @After. */
    public static StandIns startServers() throws Exception {
        StandIns servers = StandIns.start(0, 27410, 8033, 8033);
        System.setProperty("smarthome.server", "127.0.0.1:" + servers.httpPort());
        // the Application was made before the test: apply the property as WelcomeActivity's start does
        MyApplication.getInstance().setCurServerAddress("zg");
        return servers;
    }

    /** Stores a signed-in account as the account server's login does (AccountManager's preferences). */
    public static void signIn(String unionid, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("AccountManager", Context.MODE_PRIVATE).edit()
                .putString("unionId", unionid).putString("access_token", token).commit();
        com.valsadex.accountmanagement.AccountManager.getInstance().init(RuntimeEnvironment.getApplication(),
                com.valsadex.accountmanagement.Constants.AppType.SMART_HOME);
    }

    /** Runs the main looper until the condition holds, or fails after the given milliseconds. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity from, long millis) {
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(), millis,
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts (as the system would) the activity an intent names. */
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The text of the latest toast, or null. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id));
        v.performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
