/*
 * Opens the IR screens the way a user does, from a long press on a device row or from the device's
 * settings. It checks that learning stores a code through the gateway API and that the learned key
 * then switches the device. Each screen loads its key list behind a progress dialog, so every test
 * calls loaded() after opening or resuming a screen and before pressing a key. Learned keys are
 * read back with the api_sel_user_code_key call, filtered by a code-set type and a lid that must
 * match the device the screen was opened for.
 */
package com.cyterel.smarthome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.CustomRemoteControlActivity;
import com.cyterel.smarthome.device.activity.CustomRemoteLearnActivity;
import com.cyterel.smarthome.device.activity.HWKTControlActivity;
import com.cyterel.smarthome.device.activity.HWKTLearnActivity;
import com.cyterel.smarthome.device.activity.RemoteControlActivity;
import com.cyterel.smarthome.device.activity.RemoteLearnActivity;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/**
 * Jobs 17 to 19: the IR remote of a set-top box (its keys learned from the original remote, then used), the IR air
 * conditioner's control and learning screens, each opened by a long press in the device tab, and a custom (free-button) IR remote.
 */
@RunWith(RobolectricTestRunner.class)
public class IrRemoteTest {
    StandIns servers;
    MainActivity main;
    /**
     * The list by room (index 1), where all the long presses happen.
     */
    RecyclerView rooms;

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
        Dev.addDevices(servers);
        main = Dev.main(servers);
        rooms = Dev.deviceList(main, 1);
    }

    @After
    public void down() throws Exception {
        Dev.end(servers);
    }

    /**
     * Long-presses the named row and returns the Intent of the activity this starts, waiting up to
     * three seconds. Callers either build the activity from it or open it.
     */
    Intent longPress(String row) {
        Dev.row(main, rooms, row).performLongClick();
        return TestEnv.nextStarted(main, 3000);
    }

    /** Waits until the key list the screen loads (its progress dialog) is in. */
    static void loaded(Activity screen) {
        // Takes the dialog shown last, so this must run right after the screen shows its progress
        // dialog; otherwise it would wait on an older one.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestEnv.waitFor("the keys of " + screen.getClass().getSimpleName(), 10000, () -> !progress.isShowing());
    }

    JSONArray learnedKeys() throws Exception {
        // Reads the keys stored for the set-top box's user code set, under type HW_JDH and lid
        // 10001, the pair this test expects learning to store under.
        return TestEnv.api(servers, "api_sel_user_code_key", new JSONObject().put("type", "HW_JDH").put("lid", "10001")).getJSONArray("result");
    }

    @Test
    public void setTopBoxKeyIsLearnedThenUsed() throws Exception {
        // buildActivity(...).setup() drives the remote through create, start and resume. The test
        // keeps the controller so it can pause and resume the remote later.
        ActivityController<RemoteControlActivity> remote = Robolectric.buildActivity(RemoteControlActivity.class, longPress("TV box")).setup();
        loaded(remote.get());
        // nothing learned yet: the power key only says so
        TestEnv.click(remote.get(), R.id.learn_switch);
        assertEquals(remote.get().getString(R.string.button_not_learn), TestEnv.latestToast());
        // The toast path sends nothing, so the box keeps the state 01 it was seeded with.
        assertEquals("01", Dev.sta(servers, Dev.IR, "04"));
        // the user's own code set may be learned
        TestEnv.waitFor("the learn button", 5000, () -> remote.get().findViewById(R.id.btn_learn).getVisibility() == View.VISIBLE);

        TestEnv.click(remote.get(), R.id.btn_learn);
        // nextStarted reads the Intent the remote just started, and open brings that activity up
        // as a RemoteLearnActivity.
        RemoteLearnActivity learn = TestEnv.open(TestEnv.nextStarted(remote.get(), 3000), RemoteLearnActivity.class);
        loaded(learn);
        // each key shows its state's background, looked up by name (a number key's with no code yet)
        assertNotNull(learn.findViewById(R.id.learn_num_5).getBackground());
        TestEnv.click(learn, R.id.learn_switch);
        // the forwarder hears the original remote's code and the app stores it for this code set
        TestEnv.waitFor("the learned power key stored", 15000, () -> {
            // Learning is a round trip through the forwarder, the app and the API, hence the
            // 15-second wait. An API failure before the key exists counts as not done, and polling
            // goes on.
            try {
                return learnedKeys().length() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("hw_on_off_key", learnedKeys().getJSONObject(0).getString("key"));
        assertNotNull(learn.findViewById(R.id.learn_switch).getBackground());
        learn.finish();

        // back on the remote the power key works now: off (the box was on when the screen opened), then on and off
        // again (the screen following the pushed state)
        remote.pause().resume();
        loaded(remote.get());
        // Three presses alternate the state. Each press waits until the app holds the pushed
        // state, because the remote follows that state; a press before the push could send the
        // same value again.
        for (String sta : new String[] {"00", "01", "00"}) {
            remote.get().findViewById(R.id.learn_switch).performClick();
            TestEnv.waitFor("the box switched to " + sta, 10000, () -> sta.equals(Dev.sta(servers, Dev.IR, "04")));
            TestEnv.waitFor("the box " + sta + " in the app", 10000, () -> sta.equals(Dev.device(Dev.IR, "04").getSta()));
        }
        // and the row's toggle, shown off now, switches it on
        Dev.row(main, rooms, "TV box").performClick();
        // This toggle goes through the device tab rather than the remote, yet it ends in the same
        // gateway state and push.
        TestEnv.waitFor("the box 01 at the gateway", 10000, () -> "01".equals(Dev.sta(servers, Dev.IR, "04")));
        TestEnv.waitFor("the box 01 pushed to the app", 10000, () -> "01".equals(Dev.device(Dev.IR, "04").getSta()));
    }

    @Test
    public void airConditionerStateIsLearnedForAUserCodeSet() throws Exception {
        // Opened straight through TestEnv.open, since this test never needs to pause or resume the
        // control screen.
        HWKTControlActivity ac = TestEnv.open(longPress("Bedroom AC"), HWKTControlActivity.class);
        // the edit button of a user code set opens the learning screen
        TestEnv.waitFor("the edit button", 5000, () -> ac.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
        TestEnv.click(ac, R.id.btn_ok);
        HWKTLearnActivity learn = TestEnv.open(TestEnv.nextStarted(ac, 3000), HWKTLearnActivity.class);
        loaded(learn);
        TestEnv.click(learn, R.id.btn_start_learn);
        // the code the forwarder hears is stored under the chosen 14-digit state
        TestEnv.waitFor("the learned state stored", 15000, () -> {
            try {
                JSONArray keys = TestEnv.api(servers, "api_sel_user_code_key", new JSONObject().put("type", "HW_KT").put("lid", "10003"))
                        .getJSONArray("result");
                // Only the shape is checked, a 14-digit lowercase hex key and a 16-character code,
                // not which state or code was chosen.
                return keys.length() == 1 && keys.getJSONObject(0).getString("key").matches("[0-9a-f]{14}")
                        && keys.getJSONObject(0).getString("code").length() == 16;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void customRemoteLearnsItsPowerKey() throws Exception {
        // the custom remote opens from the device's settings (DeviceControlUtils.openSettingView)
        DeviceControlUtils.openSettingView(Dev.device(Dev.IR, "05"), main);
        // nextStarted(main, 3000) collects the Intent that openSettingView started from main.
        ActivityController<CustomRemoteControlActivity> remote = Robolectric.buildActivity(CustomRemoteControlActivity.class,
                TestEnv.nextStarted(main, 3000)).setup();
        loaded(remote.get());
        TestEnv.click(remote.get(), R.id.btn_switch);
        // Before learning, the custom remote's power button gives the same not-learned toast as
        // the set-top box remote.
        assertEquals(remote.get().getString(R.string.button_not_learn), TestEnv.latestToast());

        TestEnv.click(remote.get(), R.id.btn_learn);
        CustomRemoteLearnActivity learn = TestEnv.open(TestEnv.nextStarted(remote.get(), 3000), CustomRemoteLearnActivity.class);
        loaded(learn);
        TestEnv.click(learn, R.id.btn_switch);
        TestEnv.waitFor("the learned power key stored", 15000, () -> {
            try {
                // Type HW_ZDY with lid 10002 is this remote's code set; its power key is stored
                // under the same name as the set-top box's.
                JSONArray keys = TestEnv.api(servers, "api_sel_user_code_key", new JSONObject().put("type", "HW_ZDY").put("lid", "10002"))
                        .getJSONArray("result");
                return keys.length() == 1 && "hw_on_off_key".equals(keys.getJSONObject(0).getString("key"));
            } catch (Exception e) {
                return false;
            }
        });
        learn.finish();

        remote.pause().resume();
        loaded(remote.get());
        // the fan was on when the screen opened: off, then (following the pushed state) on
        TestEnv.click(remote.get(), R.id.btn_switch);
        TestEnv.waitFor("the fan switched off", 10000, () -> "00".equals(Dev.sta(servers, Dev.IR, "05")));
        TestEnv.waitFor("the fan off in the app", 10000, () -> "00".equals(Dev.device(Dev.IR, "05").getSta()));
        // This press follows the wait for the app's state above, so it sends on rather than off
        // again.
        TestEnv.click(remote.get(), R.id.btn_switch);
        TestEnv.waitFor("the fan switched on", 10000, () -> "01".equals(Dev.sta(servers, Dev.IR, "05")));
    }

    @Test
    public void airConditionerPowerAndMode() {
        // Nothing is learned here; power and mode go out directly from the control screen of the
        // Air conditioner row.
        HWKTControlActivity ac = TestEnv.open(longPress("Air conditioner"), HWKTControlActivity.class);
        // modes need it on
        TestEnv.click(ac, R.id.cold_mode);
        assertEquals(ac.getString(R.string.kt_no_start), TestEnv.latestToast());

        TestEnv.click(ac, R.id.close);
        // R.id.close acts as the power key here; from off it turns the unit on, and the whole
        // state string is compared.
        TestEnv.waitFor("on at the gateway", 10000, () -> "1a010200010101".equals(Dev.sta(servers, Dev.IR, "03")));
        TestEnv.click(ac, R.id.hot_mode);
        // Against the power-on string, only the last four digits change, and the first ten stay as
        // power-on left them.
        TestEnv.waitFor("heating at the gateway", 10000, () -> "1a010200010205".equals(Dev.sta(servers, Dev.IR, "03")));
        TestEnv.waitFor("the pushed state in the app", 10000, () -> "1a010200010205".equals(Dev.device(Dev.IR, "03").getSta()));
    }
}
