/*
 * Drives the keeper camera and doorbell screens under Robolectric against servers started fresh
 * for each test, where every camera UID is backed by a simulated P2P device whose state camera()
 * exposes for both setup and checks. Each test signs in through Sec.main first, then either walks
 * the UI from the security tab or builds a keeper screen directly from its factory intent. The
 * checks cover what the screen shows, what reached the server's cam_list, and what the simulated
 * device received. stored() seeds an existing camera the same way the add screen does and only
 * returns once the app's own loader has it, so it must run after Sec.main. Replies from P2P and
 * the server arrive asynchronously, so every check on them is a TestEnv.waitFor poll with a
 * timeout.
 */
package com.cyterel.smarthome.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthomemvp.task.keeper.addCamera.KeeperAddCameraActivity;
import com.cyterel.smarthomemvp.task.keeper.incoming.KeeperIncomingActivity;
import com.cyterel.smarthomemvp.task.keeper.playBack.KeeperPlayBackActivity;
import com.cyterel.smarthomemvp.task.keeper.realplay.KeeperRealPlayActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.KeeperSettingActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.motionDetecting.KeeperVMDActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.record.KeeperRecordSettingActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.sonic.KeeperSonicActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import com.tutk.IOTC.P2PSimNetwork;
import com.tutk.IOTC.P2PSimState;
import java.util.Calendar;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.StandIns;

/**
 * Jobs 37-41: keeper cameras and doorbells on the P2P stand-in (each UID a simulated camera): add by hand from
 * the security tab, the sound-wave pairing screen, live view, playback by date, settings, the doorbell call.
 */
@RunWith(RobolectricTestRunner.class)
public class KeeperTest {
    /**
     * Replaced before and torn down after every test, so no server or socket state carries over;
     * the helpers need it to reach the API and the gateway.
     */
    private StandIns servers;

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
        // Every MediaPlayer data source is reported as a 1000 ms clip with no preparation delay,
        // so screens that play sounds can prepare and start under Robolectric instead of failing
        // on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void down() throws Exception {
        // Runs even after a failed test, so the next test always starts from new servers.
        TestEnv.stopServers(servers);
    }

    /**
     * Returns the live, mutable state of the simulated device for this UID. Tests set its password
     * before the app connects, and read motionLevel, recordMode, recordings and the SD sizes
     * afterwards to see what the app actually sent.
     */
    private static P2PSimState camera(String uid) {
        return P2PSimNetwork.get().device(uid).getState();
    }

    /** A keeper camera stored as the add screen stores it (cam_list row and the app's camera list). */
    private Camera stored(String uid, String pwd, String type) throws Exception {
        // Set before the row exists, so the app's later P2P login with pwd is accepted.
        camera(uid).password = pwd;
        // Inserts the row straight through the server API with id 7 and room 13. The doorbell test
        // expects that id back as the dev_id extra.
        TestEnv.api(servers, "api_ins_cam", new JSONObject().put("id", "7").put("gw_mac", Sec.GW).put("cam_id", uid)
                .put("cam_name", "Porch").put("cam_pwd", pwd).put("room_id", "13").put("cam_type", type));
        // the app's own loader reads it back (after the loader the main screen started, which may still run)
        new com.cyterel.smarthome.camera.utils.CameraOperation.InitTask(MyApplication.getInstance()).execute();
        // A one-element array lets the lambda record the match, because locals captured by a
        // lambda must be effectively final.
        Camera[] found = new Camera[1];
        // Polls the application's list rather than waiting on the task. The loop overwrites on
        // every match, so the last matching entry wins.
        TestEnv.waitFor("the camera list loaded", 20000, () -> {
            for (Camera c : MyApplication.getInstance().getCameraList()) if (uid.equals(c.getCam_id())) found[0] = c;
            return found[0] != null;
        });
        // Never null here, because waitFor throws an AssertionError on timeout instead of
        // returning.
        return found[0];
    }

    @Test
    public void addACameraByHandFromTheSecurityTab() throws Exception {
        // Twenty characters is the length the add screen accepts; the next test shows that a
        // 19-character ID is refused.
        String uid = "KPRADD00000000000001";
        MainActivity main = Sec.main(servers);
        SecurityFragment tab = Sec.securityTab(main);
        Sec.tapCameraCell(tab, 0); // no camera yet: the only cell is "+"
        // The AddCameraOption dialog lives in the tab's child fragment manager. Choosing the
        // keeper option starts the add screen from main, which nextStarted picks up within 3 s.
        Sec.chooseOption(tab, "AddCameraOption", R.string.keeper_camera);
        KeeperAddCameraActivity add = TestEnv.open(TestEnv.nextStarted(main, 3000), KeeperAddCameraActivity.class);
        TestEnv.type(add, R.id.et_input_id, uid);
        TestEnv.type(add, R.id.et_input_name, "Garden");
        TestEnv.type(add, R.id.et_input_pwd, "pw1234");
        // Confirming logs into the simulated camera with the typed password before storing the
        // row. The screen finishes only on success, which is what the wait below watches for.
        TestEnv.click(add, R.id.btn_confirm);
        TestEnv.waitFor("the camera added", 15000, add::isFinishing);
        assertEquals(add.getString(R.string.add_camera_success), TestEnv.latestToast());
        JSONArray rows = TestEnv.api(servers, "api_sel_cam_list", new JSONObject().put("gw_mac", Sec.GW)).getJSONArray("result");
        assertEquals(1, rows.length());
        JSONObject row = rows.getJSONObject(0);
        // Joining the fields into one string makes a single failure message show every field that
        // differs.
        assertEquals(uid + " Garden pw1234 13 keeper_camera", row.getString("cam_id") + " " + row.getString("cam_name") + " "
                + row.getString("cam_pwd") + " " + row.getString("room_id") + " " + row.getString("cam_type"));
        assertEquals("pw1234", camera(uid).password); // the camera in factory state took the password
        // Two items means the new camera plus the trailing "+" cell, where before there was only
        // the "+".
        TestEnv.waitFor("the camera on the tab", 3000, () -> ((RecyclerView) tab.getView().findViewById(R.id.rcv_camera_list)).getAdapter().getItemCount() == 2);
        // its records open without a restart of the app
        TestEnv.waitFor("its keeper online", 10000, () -> {
            com.dordenex.bean.GateWayDevice k = MyApplication.getInstance().getKeeperMap().get(uid);
            return k != null && k.isOnline();
        });
        // Position 0 is now the camera, and "+" has moved to position 1.
        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.camera_recoed_list);
        TestEnv.open(TestEnv.nextStarted(main, 3000), KeeperPlayBackActivity.class);
    }

    @Test
    public void addRefusesAnIdOfTheWrongLengthAndAWrongPassword() throws Exception {
        Sec.main(servers);
        // Built from the screen's own factory intent instead of navigating from the tab. Sec.main
        // still runs first, so the app is signed in and knows the gateway.
        KeeperAddCameraActivity add = Robolectric.buildActivity(KeeperAddCameraActivity.class,
                KeeperAddCameraActivity.Companion.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        TestEnv.type(add, R.id.et_input_id, "KPRSHORT00000000001");
        TestEnv.type(add, R.id.et_input_name, "Gate");
        TestEnv.type(add, R.id.et_input_pwd, "wrong");
        TestEnv.click(add, R.id.btn_confirm);
        // The short ID is refused before any network call, so the toast is already there with no
        // wait.
        assertEquals(add.getString(R.string.camera_id_error), TestEnv.latestToast());

        // The name and password fields keep their earlier text; only the ID is retyped, so "wrong"
        // now meets a camera whose password is "secret".
        camera("KPRWRONGPWD000000001").password = "secret";
        TestEnv.type(add, R.id.et_input_id, "KPRWRONGPWD000000001");
        TestEnv.click(add, R.id.btn_confirm);
        // Waited for, because the refusal comes back from the asynchronous P2P login.
        TestEnv.waitFor("the password refused", 15000,
                () -> add.getString(R.string.camera_password_error).equals(TestEnv.latestToast()));
        // No cam_list row exists after either refusal, because the add screen stores a camera only
        // after the device accepts it.
        assertEquals(0, TestEnv.api(servers, "api_sel_cam_list", new JSONObject().put("gw_mac", Sec.GW)).getJSONArray("result").length());
    }

    @Test
    public void soundWavePairingAsksForTheWifiPasswordAndHandsThePairedIdBack() throws Exception {
        Sec.main(servers);
        KeeperAddCameraActivity add = Robolectric.buildActivity(KeeperAddCameraActivity.class,
                KeeperAddCameraActivity.Companion.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        // Opens the sound-wave pairing screen; its result is delivered back by hand at the end of
        // the test.
        TestEnv.click(add, R.id.btn_sonic);
        KeeperSonicActivity sonic = TestEnv.open(TestEnv.nextStarted(add, 3000), KeeperSonicActivity.class);
        // Location permission and an enabled GPS provider are set up before start is tapped; the
        // test then expects the Wi-Fi dialog within 3 s.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) sonic.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestEnv.click(sonic, R.id.btn_start);
        TestEnv.waitFor("the Wi-Fi dialog", 3000, () -> sonic.getSupportFragmentManager().findFragmentByTag("SettingWifiDialog") != null);
        View dialog = sonic.getSupportFragmentManager().findFragmentByTag("SettingWifiDialog").getView();
        dialog.findViewById(R.id.btn_confirm).performClick(); // no password: nothing is sent
        // Runs the work the click posted on the main looper. If the dialog is still attached
        // afterwards, the empty password was refused.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(sonic.getSupportFragmentManager().findFragmentByTag("SettingWifiDialog"));

        // with a password the tones start; the camera then reports itself on UDP 24240 and its UID fills the add screen
        ((TextView) dialog.findViewById(R.id.et_password)).setText("wifi-pass");
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A 40-byte packet with the UID's 20 ASCII bytes at offsets 4 to 23 and zeros everywhere
        // else; the final assertion proves that the screen reads the UID from there.
        byte[] reply = new byte[40];
        System.arraycopy("KPRSONIC000000000001".getBytes(), 0, reply, 4, 20);
        // Resent on every poll, because the screen may not be listening on port 24240 when the
        // first packet goes out, and UDP to an unbound port is silently lost.
        TestEnv.waitFor("the camera's reply taken", 10000, () -> {
            try (java.net.DatagramSocket out = new java.net.DatagramSocket()) {
                out.send(new java.net.DatagramPacket(reply, reply.length, java.net.InetAddress.getLoopbackAddress(), 24240));
            } catch (java.io.IOException e) {
                // A send failure fails the test at once instead of being retried until timeout.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The pairing screen finishes once it has taken a UID from a packet.
            return sonic.isFinishing();
        });
        // Robolectric does not route a finished activity's result to its caller, so the result
        // code and intent that sonic set are handed to the add screen by hand. The request intent
        // names KeeperSonicActivity so the shadow can match the request code add used to start it.
        shadowOf(add).receiveResult(new Intent(add, KeeperSonicActivity.class), shadowOf(sonic).getResultCode(), shadowOf(sonic).getResultIntent());
        assertEquals("KPRSONIC000000000001", ((TextView) add.findViewById(R.id.et_input_id)).getText().toString());
    }

    @Test
    public void liveViewFromTheSecurityTabShowsTheCamerasPicture() throws Exception {
        String uid = "KPRLIVE0000000000001";
        MainActivity main = Sec.main(servers);
        stored(uid, "pw1234", "keeper_camera");
        SecurityFragment tab = Sec.securityTab(main);
        // The camera was stored behind the tab's back, so this event makes the tab reload its
        // camera row; idle() then delivers the event on the main looper.
        EventBus.getDefault().post(new com.cyterel.smarthomemvp.even.CameraListUpdateEven());
        shadowOf(Looper.getMainLooper()).idle();
        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.real_time_video);
        KeeperRealPlayActivity live = TestEnv.open(TestEnv.nextStarted(main, 3000), KeeperRealPlayActivity.class);
        // The tips overlay stays visible until the first video frame is drawn, so its becoming
        // GONE is the signal that the picture arrived.
        View tips = live.findViewById(R.id.layout_tips);
        TestEnv.waitFor("the first frame", 10000, () -> tips.getVisibility() == View.GONE);
    }

    @Test
    public void playbackListsFromThePreviousMonthAndMarksTheDaysWithRecordings() throws Exception {
        String uid = "KPRPLAY0000000000001";
        MainActivity main = Sec.main(servers);
        stored(uid, "pw1234", "keeper_camera");
        SecurityFragment tab = Sec.securityTab(main);
        EventBus.getDefault().post(new com.cyterel.smarthomemvp.even.CameraListUpdateEven());
        shadowOf(Looper.getMainLooper()).idle();
        // the records option opens playback once the loader's client reports the camera online
        TestEnv.waitFor("the keeper online", 10000, () -> MyApplication.getInstance().getKeeperMap().get(uid).isOnline());
        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.camera_recoed_list);
        KeeperPlayBackActivity play = TestEnv.open(TestEnv.nextStarted(main, 3000), KeeperPlayBackActivity.class);
        RecyclerView dates = play.findViewById(R.id.rcv_date);
        // The strip runs from the first day of the previous month through today, inclusive. For
        // example, on March 15 the first day is February 1; 42 days lie between the two, so there
        // are 43 entries. Both calendars carry nearly the same time of day, and Math.round absorbs
        // 23- or 25-hour days around a clock change.
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int days = (int) Math.round((today.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0) + 1;
        assertEquals(days, dates.getAdapter().getItemCount());

        // Positions count from the oldest day, so days-1 is today, days-2 yesterday, days-3 the
        // day before, and days-4 the first day without recordings.
        int recorded = ContextCompat.getColor(play, R.color.blue_text);
        // Waited for, because the blue marks appear only after the camera's recording list reply.
        TestEnv.waitFor("yesterday marked as recorded", 15000, () -> Sec.colourOf(dates, days - 2) == recorded);
        assertEquals(recorded, Sec.colourOf(dates, days - 3)); // the camera holds today and the two days before
        assertEquals(ContextCompat.getColor(play, R.color.black_text), Sec.colourOf(dates, days - 4));
    }

    @Test
    public void settingsSendMotionDetectionAndRecordModeAndReadThemBack() throws Exception {
        String uid = "KPRSET00000000000001";
        Sec.main(servers);
        Camera c = stored(uid, "pw1234", "keeper_camera");
        // Built directly with the stored camera's sys_id, UID, password, type and name.
        KeeperSettingActivity set = Robolectric.buildActivity(KeeperSettingActivity.class, KeeperSettingActivity.Companion
                .newInstance(RuntimeEnvironment.getApplication(), c.getSys_id(), uid, "pw1234", "keeper_camera", "Porch")).setup().get();
        TextView motion = set.findViewById(R.id.detection_setting).findViewById(R.id.tv_right);
        TextView record = set.findViewById(R.id.record_setting).findViewById(R.id.tv_right);
        // On open the screen queries the camera for both settings; the simulated device starts at
        // the lower motion level and all-day recording.
        TestEnv.waitFor("the camera's settings", 15000, () -> set.getString(R.string.keeper_vmd_lower).contentEquals(motion.getText()));
        assertEquals(set.getString(R.string.keeper_record_all_day), record.getText().toString());

        set.findViewById(R.id.detection_setting).performClick(); // the row (the included layout_setting)
        KeeperVMDActivity vmd = TestEnv.open(TestEnv.nextStarted(set, 3000), KeeperVMDActivity.class);
        RecyclerView levels = vmd.findViewById(R.id.rcv_option);
        // Lays the list out, because without a size the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        Sec.layout(levels);
        levels.findViewHolderForAdapterPosition(0).itemView.performClick(); // highest
        // Choosing the first (highest) entry is expected to leave motionLevel at 4 on the
        // simulated camera.
        TestEnv.waitFor("the level sent", 10000, () -> camera(uid).motionLevel == 4);
        // The settings screen, still alive behind the picker, reads the level back from the camera
        // and updates its row.
        TestEnv.waitFor("the level read back", 10000, () -> set.getString(R.string.keeper_vmd_highest).contentEquals(motion.getText()));

        set.findViewById(R.id.record_setting).performClick(); // the row (the included layout_setting)
        KeeperRecordSettingActivity rec = TestEnv.open(TestEnv.nextStarted(set, 3000), KeeperRecordSettingActivity.class);
        assertTrue(((RadioButton) rec.findViewById(R.id.rb_allday)).isChecked());
        RadioButton alarm = rec.findViewById(R.id.rb_alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500); // the record schedule the screen sends back arrives
        shadowOf(Looper.getMainLooper()).idle();
        // Marked as pressed, the way a real touch leaves it, before the click that changes the
        // selection.
        alarm.setPressed(true);
        alarm.performClick();
        // Expected value of recordMode once alarm recording is chosen.
        TestEnv.waitFor("alarm recording sent", 10000, () -> camera(uid).recordMode == 2);
        TestEnv.waitFor("alarm recording read back", 10000, () -> set.getString(R.string.keeper_record_alarm).contentEquals(record.getText()));

        // Tapping the SD row asks for confirmation in an AlertDialog; its positive button starts
        // the format.
        rec.findViewById(R.id.layout_sd_root).performClick(); // the SD card row: format it
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A formatted card has no recordings left and its free space equals its total size.
        TestEnv.waitFor("the SD card formatted", 10000, () -> camera(uid).recordings.isEmpty());
        assertEquals(camera(uid).sdTotalMB, camera(uid).sdFreeMB);
    }

    @Test
    public void settingsRenameAndDeleteTheCameraOnTheServer() throws Exception {
        String uid = "KPRNAME0000000000001";
        Sec.main(servers);
        Camera c = stored(uid, "pw1234", "keeper_camera");
        KeeperSettingActivity set = Robolectric.buildActivity(KeeperSettingActivity.class, KeeperSettingActivity.Companion
                .newInstance(RuntimeEnvironment.getApplication(), c.getSys_id(), uid, "pw1234", "keeper_camera", "Porch")).setup().get();
        set.findViewById(R.id.name_setting).performClick();
        // The rename dialog is the most recently shown dialog.
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // et_input is a container; its last child is the editable field, which is the same layout
        // enterPin fills.
        android.view.ViewGroup box = edit.findViewById(R.id.et_input);
        ((TextView) box.getChildAt(box.getChildCount() - 1)).setText("Gate");
        edit.findViewById(R.id.btn_confirm).performClick();
        TextView name = set.findViewById(R.id.name_setting).findViewById(R.id.tv_right);
        TestEnv.waitFor("the new name shown", 10000, () -> "Gate".contentEquals(name.getText()));
        // The new name must reach the server row as well as the in-memory camera list that other
        // screens read.
        assertEquals("Gate", camRows().getJSONObject(0).getString("cam_name"));
        for (Camera shown : MyApplication.getInstance().getCameraList()) {
            if (uid.equals(shown.getCam_id())) assertEquals("Gate", shown.getCam_name());
        }

        set.findViewById(R.id.delete_setting).performClick();
        // Deleting needs the confirm button of the dialog that the delete row opens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestEnv.waitFor("the camera deleted", 10000, set::isFinishing);
        // Deletion clears the server row, the app's camera list and the keeper map entry, so
        // nothing about the camera is left behind.
        assertEquals(0, camRows().length());
        assertTrue(MyApplication.getInstance().getCameraList().isEmpty());
        assertFalse(MyApplication.getInstance().getKeeperMap().containsKey(uid));
    }

    /**
     * Returns the cam_list rows of the demo gateway; the array is empty when no camera is stored.
     */
    private JSONArray camRows() throws Exception {
        return TestEnv.api(servers, "api_sel_cam_list", new JSONObject().put("gw_mac", Sec.GW)).getJSONArray("result");
    }

    @Test
    public void aDoorbellRingOpensTheCallScreenAndAnsweringOpensLiveView() throws Exception {
        String uid = "KPRBELL0000000000001";
        MainActivity main = Sec.main(servers);
        // Stored with the doorbell type, so the app treats the device as a doorbell rather than a
        // camera.
        stored(uid, "pw1234", "keeper_doorbell");
        // the loader keeps the doorbell by its id; a ring comes over the socket as app_push_visual_doorbell
        servers.gateway.ringDoorbell(Sec.GW, uid);
        // The call screen is started from main once the ring push arrives.
        KeeperIncomingActivity ring = TestEnv.open(TestEnv.nextStarted(main, 3000), KeeperIncomingActivity.class);
        // The caller is named by the stored cam_name in quotes, followed by the calling text.
        assertEquals("\"Porch\" " + ring.getString(R.string.calling), ((TextView) ring.findViewById(R.id.tv_calling)).getText().toString());
        TestEnv.click(ring, R.id.btn_answer);
        Intent next = TestEnv.nextStarted(ring, 3000);
        // The extras handed to live view carry the UID, the password, the doorbell type and the
        // cam_list id "7" that stored() inserted.
        assertEquals(uid + " pw1234 keeper_doorbell 7", next.getStringExtra("uid") + " " + next.getStringExtra("password") + " "
                + next.getStringExtra("type") + " " + next.getStringExtra("dev_id"));
        KeeperRealPlayActivity live = TestEnv.open(next, KeeperRealPlayActivity.class);
        // Answering closes the call screen once live view has been started.
        assertTrue(ring.isFinishing());
        View tips = live.findViewById(R.id.layout_tips);
        TestEnv.waitFor("the doorbell's picture", 10000, () -> tips.getVisibility() == View.GONE);
    }
}
