/*
 * Opens the voice box entry from the demo account's settings and checks that the screen shows the
 * demo gateway's MAC and, as its code, the last four hex digits of the MD5 of that MAC.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.TianMaoConfigActivity;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job: setting up a Tmall Genie speaker (settings, voice box): the gateway's MAC and its code, the last 4 of MD5(MAC). */
@RunWith(RobolectricTestRunner.class)
public class TianMaoTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    @Test
    public void showsTheGatewayAndItsSpeakerCode() throws Exception {
        TianMaoConfigActivity tianMao = Screens.follow(Screens.settings(Screens.demoMain(servers)), R.id.btn_voice_box, TianMaoConfigActivity.class);
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads to 32 hex digits
        // so leading zero bytes are kept; substring(28) is then always the last 4 digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(TestEnv.DEMO_GATEWAY.getBytes(StandardCharsets.UTF_8))));
        assertEquals(TestEnv.DEMO_GATEWAY, ((TextView) tianMao.findViewById(R.id.tv_mac)).getText().toString());
        assertEquals(md5.substring(28), ((TextView) tianMao.findViewById(R.id.tv_pwd)).getText().toString());
    }
}
