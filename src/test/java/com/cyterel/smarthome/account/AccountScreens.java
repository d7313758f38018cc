/*
 * Helpers the account tests share. They start CloudStandIn and point the app at it, wait on toasts
 * and sent codes by polling through TestEnv.waitFor, and read the app API directly over OkHttp.
 * They also provide RetcodeServer, a MockWebServer that answers every account call with one chosen
 * retcode. The waits work because waitFor idles the main looper, which lets toasts posted from the
 * app's HTTP callbacks appear. Tests call startCloud in setUp, and forgetSession then
 * CloudStandIn.stop in tearDown.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.latestToast;
import static com.cyterel.smarthome.TestEnv.waitFor;

import com.cyterel.smarthome.MyApplication;
import com.valsadex.accountmanagement.AccountManager;
import com.valsadex.accountmanagement.Api;
import java.io.IOException;
import java.net.InetAddress;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.CloudStandIn;

/**
 * What the account tests share: the account/app-API stand-in, waiting for a toast or a sent code, a
 * direct look at the app API, and an account server that answers one chosen retcode.
 */
final class AccountScreens {
    private AccountScreens() {
    }

    /**
     * Starts the account server and app API stand-in (the only servers these screens talk to) on a
     * free port and points the app at it, then applies the server code as WelcomeActivity does on
     * every start (setCurServerAddress), so the account server address follows the setting.
     */
    static CloudStandIn startCloud() throws Exception {
        // Port 0 lets CloudStandIn pick a free port, which is read back through cloud.port().
        CloudStandIn cloud = CloudStandIn.start(0);
        // Only MyApplication.PROP_SERVER is set; the socket and LAN properties are left as they
        // are.
        System.setProperty(MyApplication.PROP_SERVER, "127.0.0.1:" + cloud.port());
        MyApplication.getInstance().setCurServerAddress("zg");
        return cloud;
    }

    /**
     * Resolves the string against the application's resources, so the text is in the test's
     * configured locale, the same locale the screens use for their toasts.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Forgets the toasts shown so far, so the next wait sees only a new one. */
    static void clearToasts() {
        // After a reset, latestToast returns null until a new toast is shown. Without the reset, a
        // wait for the same text as the previous toast would pass at once.
        ShadowToast.reset();
    }

    /** Waits until the code the stand-in "sent" to this number or mail arrives, and returns it. */
    static String waitForCode(CloudStandIn cloud, String mobile) {
        // The lambda only checks that a code exists; the code is read again afterwards to return
        // it.
        waitFor("a verification code for " + mobile, 20000, () -> cloud.lastCode(mobile) != null);
        return cloud.lastCode(mobile);
    }

    /** Waits until the latest toast shows the given string resource. */
    static void waitForToast(int id) {
        waitForToast(text(id));
    }

    /** Waits until the latest toast shows the given text. */
    static void waitForToast(String expected) {
        // The "latest" part of the failure message is built before polling starts, so it shows the
        // toast seen when the wait began, not the one seen at timeout.
        waitFor("toast \"" + expected + "\" (latest: " + latestToast() + ")", 20000, () -> expected.equals(latestToast()));
    }

    /** Asks the app API stand-in directly (what another phone or the server's side would see) and returns its "result". */
    static Object appApi(CloudStandIn cloud, String name, String param) throws Exception {
        // HttpUrl.Builder encodes the query parameters, so param can be passed as raw JSON text.
        HttpUrl url = new HttpUrl.Builder().scheme("http").host("127.0.0.1").port(cloud.port()).addPathSegments("appapi/appapi.php")
                .addQueryParameter("api_name", name).addQueryParameter("api_param", param).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Returns "result" as an Object, and callers cast it; for example, api_is_unionid's
            // result is cast to JSONArray.
            return new JSONObject(r.body().string()).get("result");
        }
    }

    /** Forgets the session the app stored, as the app's logout does (AccountManager keeps it in a singleton). */
    static void forgetSession() {
        // Clearing the singleton's data makes the next test's screens start signed out.
        AccountManager.getInstance().clearData();
    }

    /**
     * An account server whose every reply is HTTP status {@code status} with the given retcode, for
     * the retcodes the stand-in never gives; the app's account calls are pointed at it.
     */
    static final class RetcodeServer implements AutoCloseable {
        private final MockWebServer server = new MockWebServer();
        /**
         * Both fields are set on the test thread and read on MockWebServer's threads, hence
         * volatile. The retcode is empty until a test sets one.
         */
        volatile String retcode = "";
        volatile int status = 200;

        RetcodeServer() throws IOException {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Every request gets the same status and body, whatever its path, with an
                    // empty retmsg and an empty data object.
                    return new MockResponse().setResponseCode(status)
                            .setBody("{\"retcode\":\"" + retcode + "\",\"retmsg\":\"\",\"data\":{}}");
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            // BASE_ADDRESS is a format with %s in place of the path segment, so every account call
            // the app makes after this resolves to this server.
            Api.BASE_ADDRESS = "http://127.0.0.1:" + server.getPort() + "/acc_oauth2/%s/";
        }

        @Override
        public void close() throws IOException {
            server.shutdown();
        }
    }
}
