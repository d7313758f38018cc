package com.cyterel.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.AirSwitchActivity;
import com.cyterel.smarthome.device.activity.FloorHeatingActivity;
import com.cyterel.smarthome.device.activity.FreshAirActivity;
import com.cyterel.smarthome.device.activity.WKQControlActivity;
import com.cyterel.smarthome.device.activity.XFActivity;
import com.cyterel.smarthome.device.activity.ZhiMingCJQActivity;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/**
 * Job 21: a long press in the device tab opens the thermostat, fresh-air, floor-heating, ventilation, air-switch and air-monitor screens; they
 * send their commands and show the state the gateway pushes (the sensor values decoded by analysisData and co.).
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateTest {
    /**
     * Recreated for every test by up and stopped by down.
     */
    StandIns servers;
    MainActivity main;
    RecyclerView rooms;

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
        Dev.addDevices(servers);
        main = Dev.main(servers);
        // Type 1 is the list grouped by room, where every device row used below appears.
        rooms = Dev.deviceList(main, 1);
    }

    @After
    public void down() throws Exception {
        Dev.end(servers);
    }

    <T extends Activity> T open(String row, Class<T> screen) {
        // A long press, not a tap, opens the device's own screen. Dev.row waits up to five seconds
        // for the row to be bound.
        Dev.row(main, rooms, row).performLongClick();
        // Waits up to three seconds for the started intent, then builds and sets up the activity
        // it names.
        return TestEnv.open(TestEnv.nextStarted(main, 3000), screen);
    }

    static String text(Activity a, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thermostatChangesModeAndSwitchesOff() {
        WKQControlActivity wkq = open("Thermostat", WKQControlActivity.class);
        // set temperature 0x22 - 10
        assertEquals("24℃", text(wkq, R.id.temperature));
        TestEnv.click(wkq, R.id.hot_mode);
        TestEnv.waitFor("heating at the gateway", 10000, () -> "0004011300220808".equals(Dev.sta(servers, Dev.THERMOSTAT, "01")));
        TestEnv.click(wkq, R.id.close);
        TestEnv.waitFor("off at the gateway", 10000, () -> "0000011300220808".equals(Dev.sta(servers, Dev.THERMOSTAT, "01")));
        // The app's copy must also read "off" before the next tap, because the mode check below
        // reads the app's state, not the gateway's.
        TestEnv.waitFor("the pushed state in the app", 10000, () -> "0000011300220808".equals(Dev.device(Dev.THERMOSTAT, "01").getSta()));
        // modes need the thermostat on
        TestEnv.click(wkq, R.id.cold_mode);
        assertEquals(wkq.getString(R.string.wkq_close), TestEnv.latestToast());
        // Confirms the refused mode sent nothing: the gateway state is still the "off" one.
        assertEquals("0000011300220808", Dev.sta(servers, Dev.THERMOSTAT, "01"));
    }

    @Test
    public void freshAirShowsItsReadingsAndSwitchesOff() {
        FreshAirActivity fau = open("Fresh air", FreshAirActivity.class);
        assertEquals("22℃", text(fau, R.id.tv_inside_temp));
        assertEquals("-5℃", text(fau, R.id.tv_outside_temp));
        assertEquals("45%", text(fau, R.id.tv_inside_wet));
        RecyclerView buttons = fau.findViewById(R.id.rcv_button);
        // Lays out the window so the button list has bound children before getChildAt is used.
        Dev.layout(fau);
        buttons.getChildAt(0).performClick();
        // Expects FAU_STA with only its first four hex digits replaced by "0100"; the rest of the
        // state is left unchanged.
        TestEnv.waitFor("off at the gateway", 10000, () -> ("0100" + Dev.FAU_STA.substring(4)).equals(Dev.sta(servers, Dev.FRESH_AIR, "01")));
        // while off, the other buttons only ask to switch it on
        TestEnv.waitFor("the pushed state in the app", 10000, () -> Dev.device(Dev.FRESH_AIR, "01").getSta().startsWith("0100"));
        // The list is laid out again because the pushed state rebinds its buttons.
        Dev.layout(fau);
        buttons.getChildAt(1).performClick();
        assertEquals(fau.getString(R.string.please_open_the_fresh_air_system_first), TestEnv.latestToast());
    }

    @Test
    public void floorHeatingRaisesItsSetTemperature() {
        FloorHeatingActivity rfh = open("Floor heating", FloorHeatingActivity.class);
        assertEquals("22℃", text(rfh, R.id.tv_cur_temp));
        assertEquals("25℃", text(rfh, R.id.tv_inside_temp));
        assertEquals("6℃", text(rfh, R.id.tv_outside_temp));
        RecyclerView buttons = rfh.findViewById(R.id.rcv_button);
        Dev.layout(rfh);
        // the third button raises the set temperature; taps are sent 500 ms after the last one
        buttons.getChildAt(2).performClick();
        // The shown set temperature changes at once on the tap, before anything is sent.
        assertEquals("23℃", text(rfh, R.id.tv_cur_temp));
        // Robolectric's main looper does not advance time on its own. Idling it 600 ms moves past
        // the 500 ms delay so the queued send runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Compared with the seeded "0101000008980009c4000258", only 0898 changes, to 08fc. That is
        // a rise of 100 (2200 to 2300), matching the shown 22 to 23.
        TestEnv.waitFor("23 degrees at the gateway", 10000, () -> "0101000008fc0009c4000258".equals(Dev.sta(servers, Dev.FLOOR_HEATING, "01")));
    }

    @Test
    public void ventilationButtonsSendTheirKeys() {
        XFActivity xf = open("Ventilation", XFActivity.class);
        RecyclerView buttons = xf.findViewById(R.id.rcv_button);
        Dev.layout(xf);
        // Buttons are found by their label, not their position. Every visible row carrying the
        // "add" label is clicked.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (Dev.texts(buttons.getChildAt(i)).contains(xf.getString(R.string.user_fau1_add))) buttons.getChildAt(i).performClick();
        }
        TestEnv.waitFor("the faster key at the gateway", 10000, () -> "02".equals(Dev.sta(servers, Dev.VENTILATION, "01")));
    }

    @Test
    public void airSwitchShowsDecodedValuesAndSwitches() {
        AirSwitchActivity sw = open("Air switch", AirSwitchActivity.class);
        // Collects every visible text in the window and joins them with "|", so a failed assertion
        // prints all of them.
        String texts = String.join("|", Dev.texts(sw.getWindow().getDecorView()));
        // Each value is a 16-digit group of ZNKK_STA decoded by analysisData. For example,
        // "00000000dc000501" gives 0xdc = 220 with fraction 5 in one digit, 220.5.
        // "0000000005001902" gives 5 with fraction 0x19 = 25 in two digits, 5.25.
        assertTrue(texts, texts.contains("220.5V") && texts.contains("5.25A") && texts.contains("100.5W")
                && texts.contains("16.2KW/H") && texts.contains("26℃"));
        TestEnv.click(sw, R.id.iv_air_switch_icon);
        // Only the first two hex digits, the power byte, change to "00"; the readings after them
        // are unchanged.
        TestEnv.waitFor("off at the gateway", 10000, () -> ("00" + Dev.ZNKK_STA.substring(2)).equals(Dev.sta(servers, Dev.AIR_SWITCH, "01")));
    }

    @Test
    public void airMonitorShowsTheReadingsTheGatewayPushes() {
        ZhiMingCJQActivity cjq = open("Air monitor", ZhiMingCJQActivity.class);
        Dev.layout(cjq);
        List<String> shown = Dev.texts(cjq.findViewById(R.id.rcv_cjq));
        // "26.0℃" and "55%" are decoded from CJQ_STA, the state seeded for the collector.
        assertTrue(shown.toString(), shown.contains("26.0℃") && shown.contains("55%"));
        int ch2o = shown.indexOf(cjq.getString(R.string.zhiming_ch2o));
        // Relies on the text order of the list. The two texts right after the formaldehyde label
        // are its value and its rating text.
        assertEquals("5.0ug/m³|" + cjq.getString(R.string.zhiming_ch2o_0_0_08), shown.get(ch2o + 1) + "|" + shown.get(ch2o + 2));

        // the collector reports a new reading: -3.5 degrees, 80 % humidity
        String next = "0010" + "0005" + "01c2" + "01" + "015e" + "0050" + "0000" + "0023";
        // Acts as the gateway pushing a new collector state. getModel builds the same frame the
        // app would send for port "1".
        servers.gateway.control(Dev.GW, DeviceControlUtils.getModel(Dev.COLLECTOR, "1", next));
        TestEnv.waitFor("the new reading shown", 10000, () -> {
            // Rebinding after the push needs a fresh layout on every poll, otherwise the old texts
            // would be read.
            Dev.layout(cjq);
            List<String> now = Dev.texts(cjq.findViewById(R.id.rcv_cjq));
            return now.contains("-3.5℃") && now.contains("80%");
        });
    }
}
