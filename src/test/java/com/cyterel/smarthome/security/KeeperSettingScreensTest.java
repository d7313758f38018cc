/*
 * Exercises the keeper camera's settings sub-screens (Wi-Fi, time zone, flip and volumes) against
 * a simulated device. Each test stores a camera through the server API, opens device management
 * and taps the first cell of its camera tab. It waits until the settings screen shows the camera's
 * motion setting (openSettings), then opens a sub-screen from that screen. Values flow both ways
 * through P2PSimState: they are set before a screen opens to check what it reads, and read
 * afterwards to check what it sent. Activities started through open are destroyed newest first in
 * down. Before each test, up empties the observer list on the camera manager, which lives for the
 * whole process.
 */
package com.cyterel.smarthome.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.DeviceManagerActivity;
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.camera.CameraManageFragment;
import com.cyterel.smarthomemvp.task.keeper.playBack.KeeperPlayBackActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.KeeperSettingActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.network.KeeperNetworkActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.play.KeeperPlayInfoActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.timezone.KeeperTimezoneActivity;
import com.tutk.IOTC.P2PSimNetwork;
import com.tutk.IOTC.P2PSimState;
import com.valsadex.keepercamera.KeeperCameraManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/**
 * Job 40, the keeper settings sub-screens: the camera's Wi-Fi (list, joining a network), its time zone, and its
 * picture flip, speaker and microphone volume, each opened from the settings screen that device management's
 * camera tab opens, on the P2P stand-in's simulated camera.
 */
@RunWith(RobolectricTestRunner.class)
public class KeeperSettingScreensTest {
    /**
     * Set on the device, stored as cam_pwd and passed to the playback screen, so all three agree.
     */
    private static final String PWD = "pw1234";
    private StandIns servers;
    /**
     * Controllers for down to destroy, newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
        // settings screens of earlier tests, never destroyed, keep their device-info observers on the camera
        // manager (one for the process) and would report each reply twice to the bus
        Object helper = field(KeeperCameraManager.getInstance(), "helper");
        ((List<?>) field(field(helper, "deviceAdvancedInfoListener"), "deviceInfoObserverList")).clear();
    }

    @After
    public void down() throws Exception {
        // Only the Wi-Fi test sets this property; clearing it in every teardown puts later tests
        // back on the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Reverse order closes sub-screens before the settings and management screens that opened
        // them.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        TestEnv.stopServers(servers);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException; setAccessible lets private fields be read.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Starts (as the system would) the activity the intent names, to be destroyed after the test. */
    private <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the intent the app built.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static P2PSimState camera(String uid) {
        // The simulated device for uid, preset before a screen opens and read after it sends.
        return P2PSimNetwork.get().device(uid).getState();
    }

    /**
     * The settings screen of a keeper camera stored as the add screen stores it, opened from device management's
     * camera tab and waited on until the camera's settings are in.
     */
    private KeeperSettingActivity settings(String uid) throws Exception {
        // Store and open are separate steps, so the playback-first test can open and close another
        // screen between them.
        store(uid);
        return openSettings(uid);
    }

    private void store(String uid) throws Exception {
        // Only the side effects of setting up the main screen are needed here; the activity it
        // returns is not kept.
        Sec.main(servers);
        camera(uid).password = PWD;
        TestEnv.api(servers, "api_ins_cam", new JSONObject().put("id", "7").put("gw_mac", Sec.GW).put("cam_id", uid)
                .put("cam_name", "Porch").put("cam_pwd", PWD).put("room_id", "13").put("cam_type", "keeper_camera"));
        new com.cyterel.smarthome.camera.utils.CameraOperation.InitTask(MyApplication.getInstance()).execute();
        // Polls for up to 20 s until InitTask's reload lists the new uid.
        TestEnv.waitFor("the camera list loaded", 20000, () -> MyApplication.getInstance().getCameraList().stream()
                .anyMatch(c -> uid.equals(c.getCam_id())));
    }

    private KeeperSettingActivity openSettings(String uid) {
        DeviceManagerActivity manager = open(new Intent(RuntimeEnvironment.getApplication(), DeviceManagerActivity.class),
                DeviceManagerActivity.class);
        ((ViewPager) manager.findViewById(R.id.vp_container)).setCurrentItem(1); // the camera tab
        // Laying out the decor view builds the camera tab's fragment and list, so they can be
        // found and tapped.
        Sec.layout(manager.getWindow().getDecorView());
        RecyclerView cells = null;
        // The camera fragment is searched for among every fragment the manager holds; if none
        // matches, cells stays null and the steps below fail.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraManageFragment) cells = f.getView().findViewById(R.id.rcv_device_list);
        }
        Sec.layout(cells);
        // Position 0 is taken to be the stored camera, the first in the tab's list.
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        KeeperSettingActivity set = open(TestEnv.nextStarted(manager, 3000), KeeperSettingActivity.class);
        TextView motion = set.findViewById(R.id.detection_setting).findViewById(R.id.tv_right);
        // The motion row reads keeper_vmd_lower once the camera's reply has filled it, which marks
        // the settings as loaded; other screens are opened only after that.
        TestEnv.waitFor("the camera's settings", 15000, () -> set.getString(R.string.keeper_vmd_lower).contentEquals(motion.getText()));
        return set;
    }

    private static String right(Activity a, int row) {
        // The right-hand label of a settings row, where row is the row's view id.
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_right)).getText().toString();
    }

    @Test
    public void networkListsTheCamerasWifiAndJoinsAnotherWithItsPassword() throws Exception {
        String uid = "KPRNET00000000000001";
        camera(uid).wifiSsid = "Home-Network"; // of the three networks it sees
        KeeperSettingActivity set = settings(uid);
        set.findViewById(R.id.network_setting).performClick();
        KeeperNetworkActivity net = open(TestEnv.nextStarted(set, 3000), KeeperNetworkActivity.class);
        // The label reads WIFI:(ssid) only after the camera answers the network query.
        TestEnv.waitFor("the camera's Wi-Fi", 15000, () -> "WIFI:(Home-Network)".equals(right(net, R.id.wifi_name)));
        assertEquals("192.168.1.64", right(net, R.id.ip_address));

        // The switch opens a dialog, picked up as the latest one, whose spinner lists the networks
        // the device reports.
        net.findViewById(R.id.switch_wifi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner networks = dialog.findViewById(R.id.sp_wifi);
        assertEquals(3, networks.getCount());
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the picker reports the row it shows
        // Laying out before and after the selection lets the spinner show its new row and lets its
        // listener update the security label.
        Sec.layout(dialog.getWindow().getDecorView());
        networks.setSelection(1); // Office-5G, WPA AES
        Sec.layout(dialog.getWindow().getDecorView());
        TestEnv.waitFor("the network chosen", 3000,
                () -> ((TextView) dialog.findViewById(R.id.tv_security)).getText().toString().endsWith("WPA AES"));
        ((TextView) dialog.findViewById(R.id.et_password)).setText("short");
        // A five-character password is refused with a toast, and the dialog stays open for another
        // try.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(net.getString(R.string.password_length_is_too_short), TestEnv.latestToast());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.et_password)).setText("office-pass");
        // A long enough password closes the dialog at once; the success toast appears only after
        // the device replies.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        TestEnv.waitFor("the camera joined", 15000, () -> net.getString(R.string.setting_success).equals(TestEnv.latestToast()));
        // SSID and password are compared as one string, so a failure shows both values together.
        assertEquals("Office-5G office-pass", camera(uid).wifiSsid + " " + camera(uid).wifiPassword);
    }

    @Test
    public void timezoneChosenReachesTheCameraAndIsReadBack() throws Exception {
        String uid = "KPRZONE0000000000001";
        camera(uid).timeZoneIndex = 35; // London
        KeeperSettingActivity set = settings(uid);
        set.findViewById(R.id.timezone_setting).performClick();
        Intent opened = TestEnv.nextStarted(set, 3000);
        // The settings screen passes the camera's reported index to the time zone screen as the
        // timezone extra.
        assertEquals(35, opened.getIntExtra("timezone", -1)); // as the camera reported it
        KeeperTimezoneActivity zone = open(opened, KeeperTimezoneActivity.class);
        RecyclerView rows = zone.findViewById(R.id.rv_timezone);
        Sec.layout(rows);
        // The check mark sits on row 35, the index the camera reported.
        assertEquals(View.VISIBLE, checkOf(rows, 35));

        // Row 62 is scrolled to and laid out before the tap, because rows off screen have no view
        // holder.
        rows.scrollToPosition(62);
        Sec.layout(rows);
        rows.findViewHolderForAdapterPosition(62).itemView.performClick(); // (GMT +08:00) Beijing
        // Tapping the row sends its index; the device records the index and a zone name.
        TestEnv.waitFor("the zone sent", 10000, () -> camera(uid).timeZoneIndex == 62);
        assertEquals("GMT+08:00", camera(uid).timeZoneName);
        // The check moves only after the screen reads the zone back, so this wait covers the whole
        // round trip; row 35's mark then becomes INVISIBLE, not GONE.
        TestEnv.waitFor("the zone read back", 10000, () -> checkOf(rows, 62) == View.VISIBLE);
        assertEquals(View.INVISIBLE, checkOf(rows, 35));

        set.findViewById(R.id.timezone_setting).performClick(); // the settings screen took the new zone too
        assertEquals(62, TestEnv.nextStarted(set, 3000).getIntExtra("timezone", -1));
    }

    @Test
    public void recordsClosedAtOnceLeaveTheCameraToItsSettingsPastTheirTimeout() throws Exception {
        String uid = "KPRREC00000000000001";
        // Only stores the camera, so the playback screen can be opened and closed before any
        // settings screen exists.
        store(uid);
        // The playback screen is created and destroyed at once, before it receives any reply from
        // the camera.
        Robolectric.buildActivity(KeeperPlayBackActivity.class, KeeperPlayBackActivity.Companion.newInstance(
                RuntimeEnvironment.getApplication(), uid, PWD, "Porch", "keeper_camera", "7")).setup().pause().stop().destroy();
        KeeperSettingActivity set = openSettings(uid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past the records screen's 10 s timeout
        set.findViewById(R.id.timezone_setting).performClick();
        KeeperTimezoneActivity zone = open(TestEnv.nextStarted(set, 3000), KeeperTimezoneActivity.class);
        RecyclerView rows = zone.findViewById(R.id.rv_timezone);
        rows.scrollToPosition(62);
        Sec.layout(rows);
        rows.findViewHolderForAdapterPosition(62).itemView.performClick();
        // Passes only if the camera still accepts a settings command after the playback screen's
        // timer has run out.
        TestEnv.waitFor("the zone sent", 10000, () -> camera(uid).timeZoneIndex == 62);
    }

    /**
     * Returns the check mark's visibility at position, or -1 when no holder exists even after
     * scrolling. The list is laid out before the scroll so it is measured, and after it so the row
     * is bound.
     */
    private static int checkOf(RecyclerView rows, int position) {
        Sec.layout(rows);
        rows.scrollToPosition(position);
        Sec.layout(rows);
        RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(position);
        return h == null ? -1 : h.itemView.findViewById(R.id.iv_check).getVisibility();
    }

    @Test
    public void playInfoSendsSpeakerMicrophoneAndFlipAndReadsThemBack() throws Exception {
        String uid = "KPRPLAYINFO000000001";
        P2PSimState cam = camera(uid);
        // Preset values the screen must show on opening: flip 1 checks the vertical button, and
        // both bars start at 60.
        cam.videoFlip = 1;
        cam.volume = 60;
        cam.micVolume = 60;
        KeeperSettingActivity set = settings(uid);
        set.findViewById(R.id.play_setting).performClick();
        KeeperPlayInfoActivity play = open(TestEnv.nextStarted(set, 3000), KeeperPlayInfoActivity.class);
        assertTrue(((RadioButton) play.findViewById(R.id.rb_flip_vertical)).isChecked());
        SeekBar speaker = play.findViewById(R.id.sb_video_vol);
        SeekBar mic = play.findViewById(R.id.sb_mic_vol);
        assertEquals(60, speaker.getProgress());
        assertEquals(60, mic.getProgress());

        // each change shows "uploading" until the camera's values are read back
        Sec.layout(play.getWindow().getDecorView());
        // The drag ends a quarter of the way along the track; the progress that results, not a
        // computed number, is what the device must then hold.
        drag(speaker, 0.25f);
        // The latest dialog is the uploading one, which closes once the values are read back.
        TestEnv.waitFor("the speaker volume read back", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        // Speaker and microphone are checked together, so a speaker change that also moved the
        // microphone off 60 fails.
        assertEquals(speaker.getProgress() + " 60", cam.volume + " " + cam.micVolume);
        drag(mic, 0.8f);
        TestEnv.waitFor("the microphone volume read back", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(mic.getProgress(), cam.micVolume);
        assertEquals(speaker.getProgress(), cam.volume);
        // Both values must now differ from 60, which proves each drag changed something.
        assertNotEquals(60, speaker.getProgress());
        assertNotEquals(60, mic.getProgress());

        RadioButton horizontal = play.findViewById(R.id.rb_flip_horizontal);
        // Marked pressed before the click, as a finger would leave it.
        horizontal.setPressed(true);
        horizontal.performClick();
        // The horizontal flip reaches the device as 2.
        TestEnv.waitFor("the flip sent", 10000, () -> cam.videoFlip == 2);
        // the settings screen took all three from the camera's replies: it hands them to the screen it opens next
        TestEnv.waitFor("the settings screen updated", 10000, () -> {
            // Each poll clicks the row again and reads the newest started intent; it passes once
            // that intent's extras match the device's current values.
            set.findViewById(R.id.play_setting).performClick();
            Intent again = org.robolectric.Shadows.shadowOf(set).getNextStartedActivity();
            return again.getIntExtra("videoFlip", -1) == 2 && again.getIntExtra("volumeValue", -1) == cam.volume
                    && again.getIntExtra("microValue", -1) == cam.micVolume;
        });
    }

    /** Lifts a finger from the bar at this fraction of its track, as a drag ends there. */
    private static void drag(SeekBar bar, float fraction) {
        // x lies the given fraction of the way along the track between the paddings; with 10 px
        // paddings on a 220 px bar, 0.25 gives 10 + 0.25 * 200 = 60.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, at mid-height, with no down before it.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(up);
        up.recycle();
    }
}
