/*
 * Checks the home tab of the main screen against fresh servers. One test checks that the voice
 * drawer shows the gateway's reply to a command. The other checks that the picture area follows
 * the gateway's setting and that the fetched weather ends up in the app's preferences. Each test
 * logs in as the demo account and finds the home fragment's view among the main activity's
 * fragments.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.home.HomeFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/**
 * Job: the home tab's voice drawer, weather and picture area. The speech SDK is not here: the test hands
 * the gateway the text it would have recognised, as the app's voice call does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    /**
     * Returns the view of the first HomeFragment attached to the main activity; the test fails at
     * once if none is attached.
     */
    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void voiceCommandIsAnsweredInTheVoiceDrawer() throws Exception {
        View home = home(Screens.demoMain(servers));
        SlidingDrawer drawer = home.findViewById(R.id.sd_voice);
        // The drawer is opened and the main looper drained before the command is sent, so the open
        // has taken effect first.
        drawer.open();
        shadowOf(Looper.getMainLooper()).idle();
        // Sends the text through the app's socket call, the same call recognised speech would
        // reach. The reply is then awaited in the drawer's text view.
        SocketOperations.voiceControl("Turn on the ceiling light");
        TextView said = home.findViewById(R.id.tv_lrcview);
        TestEnv.waitFor("the gateway's answer", 10000, () -> said.getText().toString().contains("Ceiling light turned on"));
    }

    /** This gateway's home page number is 0: one still picture, no banner, no weather row; the weather of the saved city is kept. */
    @Test
    public void pictureAreaFollowsTheGatewayAndWeatherIsKept() throws Exception {
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("cyterelData", 0);
        // Saves a city before the main screen starts, so the home tab has a city to fetch weather
        // for; commit writes synchronously, unlike apply.
        data.edit().putString("city", "101010100").commit();
        View home = home(Screens.demoMain(servers));
        // The still picture becomes visible once the gateway's page setting arrives, and only then
        // are the banner and the weather row checked as hidden.
        TestEnv.waitFor("the picture area set", 10000, () -> home.findViewById(R.id.iv_banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_weather).getVisibility());
        // The weather is read back from the same preferences file, where the app keeps the values
        // it fetched.
        TestEnv.waitFor("the weather", 10000, () -> "Sunny".equals(data.getString("weather", null)));
        assertEquals("22", data.getString("temp", null));
    }
}
