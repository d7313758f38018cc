/*
 * Robolectric tests for the security tab's mode buttons and PIN dialog, the per-mode sensor
 * settings screen, the alarm record, the push and boot receivers, and the low-battery mark. Each
 * test starts the servers in up and stops them in down, so every test begins from the demo gateway
 * data. Tests act through clicks or broadcasts, then check results by reading sensor state or
 * calling the API through servers. Most checks poll with TestEnv.waitFor under a label and a
 * millisecond limit, because the app answers asynchronously.
 */
package com.cyterel.smarthome.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.SetSecurityModeActivity;
import com.cyterel.smarthome.app.receiver.BootBroadcastReceiver;
import com.cyterel.smarthome.app.utils.MD5Utils;
import com.cyterel.smarthome.app.utils.MediaUtils;
import com.cyterel.smarthome.device.utils.DeviceOperations;
import com.cyterel.smarthome.scene.activity.RecordActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/**
 * Jobs 31-33: arming from the security tab behind the security PIN, the per-mode sensor settings, the alarm
 * record and the alarm push. The demo gateway has the PIN 123456, a door sensor (a1..a4 = 01 01 00 00, on)
 * and a motion sensor (01 00 00 00, off), both ZigBee.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Replaced before every test and shared by its helpers; one test stops its cloud part to force
     * a failed upload.
     */
    private StandIns servers;

    /**
     * Fresh servers per test keep one test's mode changes from leaking into the next.
     */
    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
    }

    /**
     * JUnit runs this even after a failed test, so servers never outlive their test.
     */
    @After
    public void down() throws Exception {
        TestEnv.stopServers(servers);
    }

    /**
     * The click must come first, because it opens the dialog that enterPin then finds under the
     * tag SecurityPasswordDialog in the tab's child fragment manager.
     */
    private static void tapModeWithPin(SecurityFragment tab, int mode, String pin) {
        tab.getView().findViewById(mode).performClick();
        Sec.enterPin(tab.getChildFragmentManager(), "SecurityPasswordDialog", pin);
    }

    @Test
    public void eachModeSendsEachSensorItsSettingForThatModeAfterThePin() throws Exception {
        SecurityFragment tab = Sec.securityTab(Sec.main(servers));
        tapModeWithPin(tab, R.id.ll_diy_mode, "123456"); // custom mode: a1 of both = 01
        // The wait is on the motion sensor because the door sensor is already 01, so its state
        // would prove nothing here.
        TestEnv.waitFor("the motion sensor armed", 10000, () -> "01".equals(Sec.sta(servers, Sec.MOTION)));
        TextView count = tab.getView().findViewById(R.id.tv_device_num);
        // contentEquals is used because getText returns a CharSequence, not a String.
        TestEnv.waitFor("two sensors counted as defending", 5000, () -> "2".contentEquals(count.getText()));

        tapModeWithPin(tab, R.id.ll_go_out_mode, "123456"); // out mode: a2 = door 01, motion 00
        TestEnv.waitFor("the motion sensor disarmed", 10000, () -> "00".equals(Sec.sta(servers, Sec.MOTION)));
        // Under a2 the door stays armed while the motion sensor is disarmed.
        assertEquals("01", Sec.sta(servers, Sec.DOOR));
        TestEnv.waitFor("one sensor counted", 5000, () -> "1".contentEquals(count.getText()));
    }

    @Test
    public void aWrongPinChangesNothing() throws Exception {
        SecurityFragment tab = Sec.securityTab(Sec.main(servers));
        tapModeWithPin(tab, R.id.ll_disarm_mode, "654321");
        // idleFor advances the paused main looper's clock, and the real sleep gives background
        // network threads time to send anything a wrong PIN might have triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1000);
        assertEquals("01", Sec.sta(servers, Sec.DOOR));

        tapModeWithPin(tab, R.id.ll_disarm_mode, "123456"); // disarm: a4 of both = 00
        TestEnv.waitFor("the door sensor disarmed", 10000, () -> "00".equals(Sec.sta(servers, Sec.DOOR)));
    }

    /** The sensor settings screen with the motion sensor switched on for the out mode, not saved yet. */
    private static SetSecurityModeActivity motionOnForOutMode(MainActivity main) {
        // The activity is built directly rather than from a click, so no started-activity intent
        // is involved.
        SetSecurityModeActivity set = Robolectric.buildActivity(SetSecurityModeActivity.class,
                new Intent(main, SetSecurityModeActivity.class)).setup().get();
        // Selecting out mode first makes the switch edit the a2 settings.
        TestEnv.click(set, R.id.ll_go_out_mode);
        ListView list = set.findViewById(R.id.lv_security_list);
        // Without populateItems the ListView creates no child views, and getChildAt would return
        // nothing.
        shadowOf(list).populateItems();
        int motion = -1;
        // The motion row is found by MAC, so the test does not depend on row order. If no row
        // matches, motion stays -1 and the click below fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (((com.cyterel.smarthome.device.entity.Device) list.getItemAtPosition(i)).getDev_mac().equals(Sec.MOTION)) motion = i;
        }
        list.getChildAt(motion).findViewById(R.id.iv_switch).performClick();
        return set;
    }

    @Test
    public void sensorSettingsAreSavedPerModeAndThePinSwitchClearsThePin() throws Exception {
        MainActivity main = Sec.main(servers);
        SetSecurityModeActivity set = motionOnForOutMode(main);
        TestEnv.click(set, R.id.btn_ok);
        // The dialog is taken right after the click, while it is the latest one, so the wait can
        // tell when the upload finished.
        android.app.Dialog uploading = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // modal until the gateway is told
        // a2Of reads the server's stored row, so this checks what reached the server, not the
        // screen.
        TestEnv.waitFor("the out-mode setting stored", 10000, () -> !uploading.isShowing() && a2Of(Sec.MOTION).equals("01"));
        assertEquals("01", a2Of(Sec.DOOR));

        TestEnv.click(set, R.id.btn_switch); // a PIN is set: the switch clears it
        TestEnv.waitFor("the PIN cleared", 10000, () -> MyApplication.getInstance().getSecurityPassword().isEmpty());
        SecurityFragment tab = Sec.securityTab(main);
        tab.getView().findViewById(R.id.ll_in_home_mode).performClick(); // no PIN asked now
        // With an empty PIN no password dialog fragment is added, so the tag lookup returns null.
        assertNull(tab.getChildFragmentManager().findFragmentByTag("SecurityPasswordDialog"));
        TestEnv.waitFor("home mode applied (a3 = 00)", 10000, () -> "00".equals(Sec.sta(servers, Sec.DOOR)));
    }

    /** A setting the server could not take is told and stays pending, so the next save sends it again. */
    @Test
    public void aSensorSettingThatCouldNotBeSavedStaysPending() throws Exception {
        SetSecurityModeActivity set = motionOnForOutMode(Sec.main(servers));
        // Stopping the cloud makes the save request fail.
        servers.cloud.stop();
        TestEnv.click(set, R.id.btn_ok);
        TestEnv.waitFor("the failure told", 10000, () -> set.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        // isFinishing staying false shows back did not close the screen while a setting is
        // unsaved.
        TestEnv.click(set, R.id.btn_back); // still pending: leaving asks whether to save
        assertFalse(set.isFinishing());
    }

    /**
     * Takes the first row of api_sel_dev_list for the MAC. optString gives an empty string when a2
     * is absent, and any exception, including an empty result, becomes an AssertionError that
     * fails the test.
     */
    private String a2Of(String mac) {
        try {
            JSONObject row = TestEnv.api(servers, "api_sel_dev_list", new JSONObject().put("dev_mac", mac)).getJSONArray("result").getJSONObject(0);
            return row.optString("a2");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void alarmRecordListsTheGatewaysAlarmMessagesByDay() throws Exception {
        for (String[] m : new String[][]{{"2026-12-13 22:10:00", "msg", "Front door opened"},
                {"2026-12-14 08:00:05", "msg", "Hall motion detected"}, {"2026-12-14 08:01:00", "msg", "Front door opened"},
                {"2026-12-14 09:00:00", "scene", "Home scene ran"}}) {
            TestEnv.api(servers, "api_ins_msg_list", new JSONObject().put("gw_mac", Sec.GW).put("dev_mac", Sec.DOOR)
                    .put("ct", m[0]).put("msg_type", m[1]).put("msg_text", m[2]));
        }
        MainActivity main = Sec.main(servers);
        SecurityFragment tab = Sec.securityTab(main);
        tab.getView().findViewById(R.id.rl_check_record).performClick();
        // getNextStartedActivity returns the intent the click asked for without running it, and
        // type 2 is the value the record screen is opened with.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("type", -1));
        RecordActivity record = TestEnv.open(next, RecordActivity.class);
        ExpandableListView days = record.findViewById(R.id.lv_record);
        // The adapter is set only after the record loads, so its presence marks the end of
        // loading.
        TestEnv.waitFor("the alarm record", 10000, () -> days.getExpandableListAdapter() != null);
        ExpandableListAdapter a = days.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        int messages = 0;
        // Each group is one day, and its children are that day's messages.
        for (int g = 0; g < a.getGroupCount(); g++) {
            shown.add((String) a.getGroup(g));
            messages += a.getChildrenCount(g);
        }
        // The list of groups is the failure message, so a wrong grouping shows what was displayed.
        assertTrue(shown.toString(), shown.contains("2026-12-13") && shown.contains("2026-12-14") && shown.size() == 2);
        assertEquals(3, messages);
    }

    @Test
    public void warnPushPlaysTheAlertUntilTheNotificationIsOpened() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a 1000 ms duration with no preparation delay, so the player
        // can start at once. The create listener records every player the app makes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        android.content.Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"sound\":\"other\"}"));
        // idle delivers the queued broadcast and runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.isEmpty());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"sound\":\"warn\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        ShadowMediaPlayer shadow = Shadow.extract(players.get(0));
        assertEquals(R.raw.alert, shadow.getSourceResId());
        assertTrue(players.get(0).isPlaying());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // END is the state a MediaPlayer enters after release.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void bootTagsThePushWithTheStoredGatewayAndAccount() throws Exception {
        Sec.main(servers); // the signed-in start stores the gateway and the account
        Context app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // This checks the manifest registration, not just that the class exists.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, found.size());
        assertEquals(BootBroadcastReceiver.class.getName(), found.get(0).activityInfo.name);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList(MD5Utils.getMD5(Sec.GW + "liuxiaoming"),
                MD5Utils.getMD5(TestEnv.DEMO_UNIONID + "liuxiaoming"))), JPushInterface.getTags());
    }

    @Test
    public void aSensorReportedLowOnBatteryShowsTheMark() throws Exception {
        // The value e1 is stored before the tab is built, so the first binding already shows the
        // mark for the motion sensor.
        MyApplication.getInstance().getDevicePowerMap().put(Sec.MOTION, "e1");
        SecurityFragment tab = Sec.securityTab(Sec.main(servers));
        RecyclerView rows = tab.getView().findViewById(R.id.rcv_security_list);
        // A RecyclerView creates child views only after measure and layout, so a fixed 1080x1920
        // layout is needed before reading rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        int marked = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            boolean mark = row.findViewById(R.id.iv_power).getVisibility() == View.VISIBLE;
            // The row name is the failure message. Only the row named Hall motion sensor may show
            // the mark.
            assertEquals(name, name.equals("Hall motion sensor"), mark);
            if (mark) marked++;
        }
        assertEquals(1, marked);

        // the door sensor's report arrives while the tab is shown (as the socket hands app_push_dev_sta_power on)
        DeviceOperations.updateDevicePower(new JSONObject().put("api", "app_push_dev_sta_power")
                .put("data", new JSONObject().put("m", Sec.DOOR).put("s", "e1")).toString());
        TestEnv.waitFor("the door sensor's mark", 5000, () -> {
            // Each poll lays the list out again, so rows rebound after the update are the ones
            // read.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("Front door sensor")
                        && row.findViewById(R.id.iv_power).getVisibility() == View.VISIBLE) return true;
            }
            return false;
        });
    }
}
