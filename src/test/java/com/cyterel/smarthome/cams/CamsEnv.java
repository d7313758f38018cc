package com.cyterel.smarthome.cams;

import com.cyterel.smarthome.TestEnv;
import java.net.BindException;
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

    /** TestEnv.startServers, waiting while another test run on this machine holds the fixed ports. */
    static StandIns startServers() throws Exception {
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                return TestEnv.startServers();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** The EZVIZ open-API stand-in on its fixed port, waiting in the same way. */
    static EzvizCloudStandIn startEzviz() throws Exception {
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                return EzvizCloudStandIn.start(EZVIZ_PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }
}
