/*
 * Sets up and tears down the shared environment the job tests run in: StandIns servers on free
 * ports with system properties pointing the app at them, a stored account session, and helpers
 * that drive the Robolectric main looper while the app's background threads work. startServers
 * must come before a test opens screens, and stopServers after it, because stopServers ends every
 * screen open() recorded and resets the process-wide socket client and login flag. The wait
 * helpers poll in real time and idle the looper on each round, so replies posted back from OkHttp
 * or socket threads run on the test thread.
 */
package com.cyterel.smarthome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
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
    /**
     * Credentials, unionid and gateway the account tests expect the servers to know; after a login
     * the tests compare MyApplication's unionid and gw_mac against the last two.
     */
    public static final String DEMO_ACCOUNT = "demo";
    public static final String DEMO_PASSWORD = "demo123";
    public static final String DEMO_UNIONID = "d0e1a2b3c4d5e6f708192a3b4c5d6e7f";
    public static final String DEMO_GATEWAY = "a1b2c3d4e5f6";

    private TestEnv() {
    }

    /**
     * Starts the stand-ins (fresh state each call) on free ports and points the app at them (smarthome.server,
     * smarthome.socket, smarthome.lan), so that test runs beside this one do not meet this app. EventBus's default
     * bus is one for the process and outlives a test (its main-thread poster may be left waiting for a message the
     * looper reset dropped), and so do the local broadcasts (whose receivers a screen left up would keep):
     * each start makes new ones. Stop them with {@link #stopServers}.
     */
    public static StandIns startServers() throws Exception {
        // A lanPort of 0 gives the LAN side a free port as well, like the HTTP and socket sides.
        return startServers(0);
    }

    /** {@link #startServers()} with the LAN gateway's TCP side and its discovery on lanPort (LanTCPClient always connects to 8033). */
    public static StandIns startServers(int lanPort) throws Exception {
        opened.clear(); // screens of a test that started no stand-ins are not this test's to end
        freshEventBus();
        // Setting LocalBroadcastManager's static mInstance to null through reflection makes its
        // next getInstance build a new manager. This depends on the field's name: if it changed,
        // getDeclaredField would throw NoSuchFieldException and every test calling this would fail
        // in setup.
        java.lang.reflect.Field broadcasts = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The HTTP and socket ports are passed as 0 so free ones are chosen, and the same lanPort
        // is used for both LAN sides. The ports actually chosen are read back below.
        StandIns servers = StandIns.start(0, 0, lanPort, lanPort);
        // smarthome.server is not cleared in stopServers, so it keeps its value until the next
        // startServers overwrites it.
        System.setProperty("smarthome.server", "127.0.0.1:" + servers.httpPort());
        System.setProperty("smarthome.socket", "127.0.0.1:" + servers.socketPort());
        System.setProperty("smarthome.lan", "127.0.0.1:" + servers.lanUdpPort());
        // the Application was made before the test: apply the properties as WelcomeActivity's start does
        MyApplication.getInstance().setCurServerAddress("zg");
        return servers;
    }

    /** Drops EventBus's default bus: the next getDefault() makes a new one. */
    public static void freshEventBus() throws Exception {
        // Reflection on EventBus's static defaultInstance field, so this breaks with
        // NoSuchFieldException if the field is renamed.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Lets the app's HTTP calls still under way come back and be handled while the screens that made them are up
     * (a reply handled after they are gone, in a later test, would find them detached).
     */
    public static void settle() throws InterruptedException {
        // OkHttpUtils holds a single shared client, so its dispatcher counts every call the app
        // has in flight. The loop idles the looper between polls so that replies posted to it get
        // handled. After 10 s it stops waiting without failing.
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs callbacks posted after the last call finished, including the case
        // where the count was already 0 on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the session (the socket client is one for the whole process) and stops the stand-ins. */
    public static void stopServers(StandIns servers) throws Exception {
        // Settling first lets replies be handled while their screens are still up, before those
        // screens are destroyed below.
        settle();
        // the screens open() started go as the system would end them (their presenters and observers leave)
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            try {
                // Runs the lifecycle in the system's order. An exception from a screen that has
                // already finished is swallowed, so the remaining screens still get ended.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        opened.clear();
        // The socket client and the login flag are shared by the whole process; without this reset
        // a later test would start connected or signed in.
        com.cyterel.smarthome.app.socket.NettyClient.getInstance().disconnect();
        MyApplication.getInstance().setLogin(false);
        System.clearProperty("smarthome.socket");
        System.clearProperty("smarthome.lan");
        // A null argument is allowed, so a setup that failed before StandIns returned can still
        // call this.
        if (servers != null) servers.stop();
    }

    /** Logs an account in at the account stand-in as the login screen does: the reply's data (unionid, access_token). */
    public static JSONObject accountLogin(StandIns servers, String account, String password) throws Exception {
        // Posts the JSON body the login screen sends, with account_type "account". A non-2xx reply
        // makes getInputStream throw IOException, so the test fails instead of receiving an empty
        // session.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servers.httpPort() + "/acc_oauth2/account/").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("account_type", "account").put("uuid", account).put("account_pwd", password)
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Only the "data" object is returned; getJSONObject throws JSONException if the reply
            // has none.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** The demo account logged in and its session stored where the app keeps it. */
    public static void signInDemo(StandIns servers) throws Exception {
        // The stored unionid is the DEMO_UNIONID constant, not a value read from the reply; only
        // the access_token is taken from the reply.
        signIn(DEMO_UNIONID, accountLogin(servers, DEMO_ACCOUNT, DEMO_PASSWORD).getString("access_token"));
    }

    /** What the app-API stand-in answers to a call, asked over HTTP as the app's HttpInterfaces calls are made. */
    public static JSONObject api(StandIns servers, String name, JSONObject param) throws Exception {
        // api_param is the URL-encoded JSON text. The whole reply object is returned, not only its
        // result, unlike AccountScreens.appApi.
        URL u = new URL("http://127.0.0.1:" + servers.httpPort() + "/appapi/appapi.php?api_name=" + name
                + "&api_param=" + URLEncoder.encode(param.toString(), "UTF-8"));
        try (InputStream in = u.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Stores a signed-in account as the account server's login does (AccountManager's preferences). */
    public static void signIn(String unionid, String token) {
        // Uses the same preference file and keys AccountManager keeps, committed before
        // AccountManager.init runs so the session is stored when it initialises.
        RuntimeEnvironment.getApplication().getSharedPreferences("AccountManager", Context.MODE_PRIVATE).edit()
                .putString("unionId", unionid).putString("access_token", token).commit();
        com.valsadex.accountmanagement.AccountManager.getInstance().init(RuntimeEnvironment.getApplication(),
                com.valsadex.accountmanagement.Constants.AppType.SMART_HOME);
    }

    /** Runs the main looper until the condition holds, or fails after the given milliseconds. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        // Polls every 20 ms against a wall-clock deadline. The condition is checked before the
        // deadline test, so it gets one last check after time is up before the test fails.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed, so an
                // interrupted run stops polling.
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity from, long millis) {
        // A one-element array lets the lambda keep the intent it takes. getNextStartedActivity
        // removes the intent from the queue, so it cannot be asked for a second time.
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(), millis,
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts (as the system would) the activity an intent names. */
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Compares the intent's component before building the activity, so a wrong target fails
        // naming both classes instead of building a screen from the wrong intent.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + intent.getComponent().getClassName());
        }
        // setup takes the activity through create, start and resume. Its controller is kept so
        // that stopServers can end it.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The screens open() started in this test. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** The text of the latest toast, or null. */
    public static String latestToast() {
        // Returns null when no toast has been shown since Robolectric last reset its records.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fails naming the missing id's resource entry instead of hitting a NullPointerException.
     * performClick runs the listener at once on the test thread; any background work it starts
     * still needs the looper idled.
     */
    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id));
        v.performClick();
    }

    /**
     * Sets the text directly, so text watchers fire but no key events are sent. An id that is not
     * on screen throws NullPointerException.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
