package com.cyterel.smarthome.cams;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.EzvizCloudStandIn;
import standin.StandIns;

/** What the camera and LAN tests share beyond TestEnv. */
final class CamsEnv {
    /** The EZVIZ REST stand-in's fixed port: EZClient reads smarthome.ezviz once, when it loads. */
    static final int EZVIZ_PORT = 27433;

    static {
        System.setProperty("smarthome.ezviz", "http://127.0.0.1:" + EZVIZ_PORT + EzvizCloudStandIn.PREFIX);
    }

    private CamsEnv() {
    }

    /**
     * The stand-ins on free ports with the app pointed at them (smarthome.server, smarthome.socket), so that
     * other test runs on this machine do not meet this app; the LAN gateway's TCP side on lanTcpPort (LanTCPClient
     * always connects to 8033; 0 when LAN mode is not used) and its discovery on the same UDP port (smarthome.lan):
     * held there, LanUDPServer cannot share that port with another run's and answers come back to this app.
     * Waits while another run holds a fixed port. Stop them with {@link #stop}.
     */
    static StandIns startServers(int lanTcpPort) throws Exception {
        // a fresh EventBus: Robolectric drops the main looper's queue after each test, which can leave the old
        // bus's main-thread poster waiting for a message that never comes
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                StandIns servers = StandIns.start(0, 0, lanTcpPort, lanTcpPort);
                System.setProperty("smarthome.server", "127.0.0.1:" + servers.httpPort());
                System.setProperty("smarthome.socket", "127.0.0.1:" + servers.socketPort());
                System.setProperty("smarthome.lan", "127.0.0.1:" + servers.lanUdpPort());
                // the app read the properties when it was created (before this test set them): re-point it,
                // as choosing the current server does
                MyApplication.getInstance().setCurServerAddress(MyApplication.getInstance().getCurServerAddress());
                return servers;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    static void stop(StandIns servers) throws Exception {
        System.clearProperty("smarthome.socket");
        System.clearProperty("smarthome.lan");
        if (servers != null) servers.stop();
    }

    /** The EZVIZ open-API stand-in on its fixed port, waiting in the same way. */
    static EzvizCloudStandIn startEzviz() throws Exception {
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                return EzvizCloudStandIn.start(EZVIZ_PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** A GET to the app-API stand-in, as the app's HttpInterfaces calls are made. */
    static JSONObject api(StandIns servers, String name, JSONObject param) throws Exception {
        URL u = new URL("http://127.0.0.1:" + servers.httpPort() + "/appapi/appapi.php?api_name=" + name
                + "&api_param=" + URLEncoder.encode(param.toString(), "UTF-8"));
        try (InputStream in = u.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The main screen as the welcome screen opens it for the demo account signed in at the account stand-in. */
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
        MyApplication.getInstance().setUnionid(TestEnv.DEMO_UNIONID);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestEnv.waitFor("the signed-in main screen", 30000, () -> MyApplication.getInstance().isLogin());
        return main;
    }

    static SecurityFragment securityTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecurityFragment) return (SecurityFragment) f;
        }
        throw new AssertionError("no security tab");
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps a cell of the security tab's camera row (the last one is "+"). */
    static void tapCameraCell(SecurityFragment tab, int position) {
        RecyclerView cells = tab.getView().findViewById(R.id.rcv_camera_list);
        layout(cells);
        cells.scrollToPosition(position);
        layout(cells);
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the option with this text in the security tab's bottom option dialog. */
    static void chooseOption(SecurityFragment tab, String tag, int text) {
        TestEnv.waitFor("the option dialog", 3000, () -> tab.getChildFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = tab.getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView options = dialog.getView().findViewById(R.id.rcv_option);
        layout(options);
        String want = tab.getString(text);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (want.equals(((TextView) row.findViewById(R.id.tv_option)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + want);
    }
}
