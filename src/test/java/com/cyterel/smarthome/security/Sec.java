package com.cyterel.smarthome.security;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** What the security and keeper tests share: the signed-in main screen and its security tab. */
final class Sec {
    static final String GW = TestEnv.DEMO_GATEWAY;
    static final String DOOR = "00158d0001a2b307";
    static final String MOTION = "00158d0001a2b308";

    private Sec() {
    }

    /**
     * The stand-ins on free ports, the app pointed at them (the HTTP server and, through the app's own
     * smarthome.socket setting, the cloud socket), so that runs beside this one on the fixed ports do not
     * meet this app. Stop them with {@link #stop}.
     */
    static StandIns servers() throws Exception {
        // The default event bus is static: it would keep an earlier test's subscribers, sticky login and a
        // main-thread poster left waiting on that test's looper. This app gets a fresh one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StandIns servers = StandIns.start(0, 0, 0, 0);
        System.setProperty("smarthome.server", "127.0.0.1:" + servers.httpPort());
        System.setProperty("smarthome.socket", "127.0.0.1:" + servers.socketPort());
        // the application was made before these were set: apply them as a server choice does
        MyApplication.getInstance().setCurServerAddress(MyApplication.getInstance().getCurServerAddress());
        return servers;
    }

    static void stop(StandIns servers) throws Exception {
        System.clearProperty("smarthome.socket");
        servers.stop();
    }

    /** The main screen as the welcome screen opens it for the signed-in demo account, with the gateway's devices in. */
    static MainActivity main(StandIns servers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servers.httpPort() + "/acc_oauth2/account/").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("account_type", "account").put("uuid", TestEnv.DEMO_ACCOUNT)
                    .put("account_pwd", TestEnv.DEMO_PASSWORD).toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply;
        try (InputStream in = c.getInputStream()) {
            reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        TestEnv.signIn(TestEnv.DEMO_UNIONID, reply.getJSONObject("data").getString("access_token"));
        MyApplication app = MyApplication.getInstance();
        app.setUnionid(TestEnv.DEMO_UNIONID);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        try {
            TestEnv.waitFor("the gateway's sensors", 30000, () -> app.isLogin() && app.getSecurityList().size() >= 2);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (logged in " + app.isLogin() + ", gateway " + app.getGw_mac()
                    + ", devices " + app.getAllDeviceList().size() + ", sensors " + app.getSecurityList().size() + ")");
        }
        return main;
    }

    static SecurityFragment securityTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecurityFragment) return (SecurityFragment) f;
        }
        throw new AssertionError("no security tab");
    }

    /** Types a PIN into the shown security PIN dialog and confirms it. */
    static void enterPin(FragmentManager fm, String tag, String pin) {
        TestEnv.waitFor("the PIN dialog", 3000, () -> fm.findFragmentByTag(tag) != null
                && fm.findFragmentByTag(tag).getView() != null);
        View v = ((DialogFragment) fm.findFragmentByTag(tag)).getView();
        ViewGroup box = v.findViewById(R.id.et_input);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(pin);
        v.findViewById(R.id.btn_confirm).performClick();
    }

    /** The state the gateway stand-in keeps for a sensor's port 01. */
    static String sta(StandIns servers, String mac) {
        try {
            return servers.gateway.states(GW, false).getJSONObject(mac).getString("01");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET to the app-API stand-in (as the app's HttpInterfaces calls are made). */
    static JSONObject api(StandIns servers, String name, JSONObject param) throws Exception {
        URL u = new URL("http://127.0.0.1:" + servers.httpPort() + "/appapi/appapi.php?api_name=" + name
                + "&api_param=" + URLEncoder.encode(param.toString(), "UTF-8"));
        try (InputStream in = u.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
