/*
 * Holds setup shared by the camera tests. Loading the class points smarthome.ezviz at the local
 * EZVIZ REST server before EZClient reads it. Both start helpers retry every 500 ms for up to ten
 * minutes while another run holds the fixed ports, then rethrow the BindException.
 */
package com.cyterel.smarthome.cams;

import android.content.Intent;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.net.BindException;
import org.robolectric.RuntimeEnvironment;
import standin.EzvizCloudStandIn;
import standin.StandIns;

/** What the camera and LAN tests share beyond TestEnv. */
final class CamsEnv {
    /** The EZVIZ REST stand-in's fixed port: EZClient reads smarthome.ezviz once, when it loads. */
    static final int EZVIZ_PORT = 27433;

    static {
        // Runs when CamsEnv is first used, so a test must touch CamsEnv before anything loads
        // EZClient.
        System.setProperty("smarthome.ezviz", "http://127.0.0.1:" + EZVIZ_PORT + EzvizCloudStandIn.PREFIX);
    }

    private CamsEnv() {
    }

    /** TestEnv.startServers(lanTcpPort), waiting while another run holds that fixed port (LanTCPClient always connects to 8033). */
    static StandIns startServers(int lanTcpPort) throws Exception {
        // The deadline is 600000 ms, that is, ten minutes. Only BindException is retried, and any
        // other failure propagates at once.
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                return TestEnv.startServers(lanTcpPort);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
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

    /** The main screen as the welcome screen opens it for the demo account signed in at the account stand-in. */
    static MainActivity main(StandIns servers) throws Exception {
        // Signs the demo account in at the account server and copies its union id onto the
        // application object before MainActivity opens.
        TestEnv.signInDemo(servers);
        MyApplication.getInstance().setUnionid(TestEnv.DEMO_UNIONID);
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // Returns only after the application reports a login, waiting up to 30 s.
        TestEnv.waitFor("the signed-in main screen", 30000, () -> MyApplication.getInstance().isLogin());
        return main;
    }
}
