/*
 * Covers what the app does with EZVIZ cameras: adding one, opening the camera screens from the
 * security tab, live view and capture, playback lists, defence settings, and rename, flip and
 * delete from the device manager. Each test starts the app API servers and the local EZVIZ REST
 * server, signs the demo account in, sets the gateway, and resets EZLocalAccount, whose per-camera
 * state most assertions read. ownCamera() prepares a camera the way adding would leave it. The
 * work runs in AsyncTasks and callbacks, so results are awaited with TestEnv.waitFor.
 */
package com.cyterel.smarthome.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.security.Sec;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.ezviz.activity.EZVizAddCameraActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizAlarmSoundActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizCameraRealPlayActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizDefenceSensitivityActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizDeviceDefenceActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizPlayBackActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizSelectChannelActivity;
import com.cyterel.smarthome.ezviz.activity.EZVizSettingActivity;
import com.cyterel.smarthome.ezviz.callback.QueryPlayBackListTaskCallback;
import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;
import com.cyterel.smarthome.ezviz.task.QueryPlayBackCloudListAsyncTask;
import com.cyterel.smarthome.ezviz.task.QueryPlayBackLocalListAsyncTask;
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.DeviceManagerActivity;
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.fragment.camera.CameraManageFragment;
import com.videogo.openapi.EZLocalAccount;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.widget.PinnedHeaderListView;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSeekBar;
import standin.EzvizCloudStandIn;
import standin.StandIns;

/**
 * Jobs 35 and 36: EZVIZ cameras. Adding one from its scanned label, live view, playback lists, the
 * defence settings, and renaming, flipping and deleting one from the device manager, against the EZVIZ
 * SDK stand-in (com.videogo), its REST cloud (EzvizCloudStandIn, via smarthome.ezviz) and the app API
 * stand-in, with the token the gateway hands the app.
 */
@RunWith(RobolectricTestRunner.class)
public class EzvizCamerasTest {
    /**
     * Serial and verify code of the one camera every test uses. Both the scanned label and the
     * stored password carry CODE.
     */
    static final String SERIAL = "C6A123456";
    static final String CODE = "ABCDEF";
    private StandIns servers;
    private EzvizCloudStandIn ezviz;

    @Before
    public void setUp() throws Exception {
        servers = CamsEnv.startServers(0);
        ezviz = CamsEnv.startEzviz();
        TestEnv.signIn(TestEnv.DEMO_UNIONID, "token");
        MyApplication app = MyApplication.getInstance();
        app.setUnionid(TestEnv.DEMO_UNIONID);
        app.setGw_mac(TestEnv.DEMO_GATEWAY);
        // The assertions read EZLocalAccount, so it is reset before each test.
        EZLocalAccount.getInstance().reset();
        // as the socket's app_get_ezviz_token reply does
        app.getEzClient().setToken("gateway-token");
    }

    @After
    public void tearDown() throws Exception {
        // The finally block stops the app servers even if stopping the EZVIZ server throws.
        try {
            ezviz.stop();
        } finally {
            TestEnv.stopServers(servers);
        }
    }

    /** The camera as the app has it after adding: in the EZVIZ account and in the app's camera list. */
    private Camera ownCamera() throws Exception {
        // Adds the camera to the EZVIZ account first, so that later SDK calls on SERIAL find it.
        MyApplication.getInstance().getEzClient().addDevice(SERIAL, CODE);
        // the camera-list load the main screen started runs first (the tasks run one after another)
        android.os.AsyncTask<?, ?, ?> load = new com.cyterel.smarthome.camera.utils.CameraOperation.InitTask(MyApplication.getInstance()).execute();
        TestEnv.waitFor("the camera list loaded", 20000, () -> load.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // cam_pwd holds the device password and the verify code joined by "|"; here both parts are
        // CODE.
        Camera camera = new Camera("7", TestEnv.DEMO_GATEWAY, "Porch", SERIAL, CODE + "|" + CODE, "13", "ezviz");
        MyApplication.getInstance().getCameraList().add(camera);
        return camera;
    }

    @Test
    public void securityTabOpensTheEzvizScreens() throws Exception {
        com.cyterel.smarthomemvp.task.main.MainActivity main = CamsEnv.main(servers);
        com.cyterel.smarthomemvp.task.main.security.SecurityFragment tab = Sec.securityTab(main);
        // the camera as adding it leaves it (UpdateToServerTask): in the app's list, the tab told
        ownCamera();
        // Posting the update event makes the security tab rebuild its list from the application's
        // cameras.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.cyterel.smarthomemvp.even.CameraListUpdateEven());
        // Two cells means the camera plus the trailing add cell, which is why index 1 is tapped as
        // "+" below.
        TestEnv.waitFor("the camera on the tab", 3000, () ->
                ((android.support.v7.widget.RecyclerView) tab.getView().findViewById(R.id.rcv_camera_list)).getAdapter().getItemCount() == 2);

        Sec.tapCameraCell(tab, 1); // "+"
        Sec.chooseOption(tab, "AddCameraOption", R.string.ezviz_camera);
        // Each option only starts an activity, so the test checks that activity's class and extras
        // without running it.
        assertEquals(EZVizAddCameraActivity.class.getName(), TestEnv.nextStarted(main, 3000).getComponent().getClassName());

        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.real_time_video);
        Intent live = TestEnv.nextStarted(main, 3000);
        assertEquals(EZVizCameraRealPlayActivity.class.getName(), live.getComponent().getClassName());
        // Live view receives the camera as an EZCameraInfo parcel whose serial must be SERIAL.
        assertEquals(SERIAL, ((EZCameraInfo) live.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO")).getDeviceSerial());

        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.camera_recoed_list);
        Intent records = TestEnv.nextStarted(main, 3000);
        assertEquals(EZVizPlayBackActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(SERIAL, records.getStringExtra("serial"));
    }

    @Test
    public void addCameraFromScannedLabelSetsItsPasswordAndStoresIt() throws Exception {
        EZVizAddCameraActivity add = Robolectric.buildActivity(EZVizAddCameraActivity.class).setup().get();
        TestEnv.click(add, R.id.btn_scan);
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The label text has four fields separated by \r, the second and third being SERIAL and
        // CODE, and the screen fills its serial and code from them.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "ys7.com\r" + SERIAL + "\r" + CODE + "\rCS-C6"));
        TestEnv.type(add, R.id.et_input_name, "Porch");
        TestEnv.type(add, R.id.et_input_new_pwd, "Newpass12");
        TestEnv.type(add, R.id.et_input_new_pwd_re, "Newpass12");
        TestEnv.click(add, R.id.btn_confirm);

        // Finishing ends the add flow. The camera then holds the new password, and the last entry
        // in the app's list stores it as the new password, "|", then CODE.
        TestEnv.waitFor("the camera stored", 10000, add::isFinishing);
        assertTrue(EZLocalAccount.getInstance().isAdded(SERIAL));
        assertEquals("Newpass12", EZLocalAccount.getInstance().getPassword(SERIAL));
        Camera stored = MyApplication.getInstance().getCameraList().get(MyApplication.getInstance().getCameraList().size() - 1);
        assertEquals(SERIAL, stored.getCam_id());
        assertEquals("ezviz", stored.getCam_type());
        assertEquals("Newpass12|" + CODE, stored.getCam_pwd());
    }

    @Test
    public void addingWithWrongVerifyCodeIsRefused() throws Exception {
        MyApplication.getInstance().getEzClient().addDevice(SERIAL, CODE);
        // Adding and then deleting leaves SERIAL off the account before the form is submitted.
        MyApplication.getInstance().getEzClient().deleteDevice(SERIAL);
        EZVizAddCameraActivity add = Robolectric.buildActivity(EZVizAddCameraActivity.class).setup().get();
        // Typed by hand instead of scanned: the serial, a wrong verify code and a wrong current
        // password.
        TestEnv.type(add, R.id.et_input_id, SERIAL);
        TestEnv.type(add, R.id.et_input_code, "ZZZZZZ");
        TestEnv.type(add, R.id.et_input_pwd, "ZZZZZZ");
        TestEnv.type(add, R.id.et_input_name, "Porch");
        TestEnv.type(add, R.id.et_input_new_pwd, "Newpass12");
        TestEnv.type(add, R.id.et_input_new_pwd_re, "Newpass12");
        TestEnv.click(add, R.id.btn_confirm);
        TestEnv.waitFor("the refusal", 10000, () -> TestEnv.latestToast() != null);
        // The toast must start with the unknown-error text; the assertion message shows the actual
        // toast on failure.
        assertTrue(TestEnv.latestToast(), TestEnv.latestToast().startsWith(add.getString(R.string.ezviz_unknown_error)));
        // A refused add leaves the screen open and puts nothing on the account.
        assertTrue(!add.isFinishing() && !EZLocalAccount.getInstance().isAdded(SERIAL));
    }

    @Test
    public void liveViewPlaysAndCapturesAPicture() throws Exception {
        Camera camera = ownCamera();
        // as the security tab's camera tap opens it for an "ezviz" camera
        EZCameraInfo info = new EZCameraInfo();
        info.setDeviceSerial(camera.getCam_id());
        info.setCameraNo(1);
        info.setCameraName(camera.getCam_name());
        EZVizCameraRealPlayActivity play = Robolectric.buildActivity(EZVizCameraRealPlayActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_CAMERA_INFO", info)).setup().get();
        SurfaceView surface = play.findViewById(R.id.sv_real_play);
        // surfaceCreated is called directly so that playback starts as it would when the surface
        // appears.
        play.surfaceCreated(surface.getHolder());
        View loading = play.findViewById(R.id.layout_loading);
        // The loading layer is hidden once the picture arrives.
        TestEnv.waitFor("the live picture", 5000, () -> loading.getVisibility() == View.GONE);

        TestEnv.click(play, R.id.btn_screenshot);
        TestEnv.waitFor("the capture saved", 5000, () -> play.getString(R.string.ezviz_already_saved_to_volume).equals(TestEnv.latestToast()));
        // Captures are saved one folder below CapturePicture, and exactly one file must be in the
        // first such folder.
        File[] days = new File(android.os.Environment.getExternalStorageDirectory(), "EZOpenSDK/CapturePicture").listFiles();
        assertEquals(1, days[0].listFiles().length);
    }

    @Test
    public void settingsRecordsOpenThePlaybackListOfTheCamera() throws Exception {
        Calendar c = Calendar.getInstance();
        // Cloud recordings run five minutes from half past each even hour, so before 00:35 today
        // has none and the test is skipped instead of failed.
        assumeTrue("a cloud recording today (they start at half past midnight)", c.get(Calendar.HOUR_OF_DAY) > 0 || c.get(Calendar.MINUTE) >= 35);
        Camera camera = ownCamera();
        // as the camera management tab opens it
        EZVizSettingActivity setting = Robolectric.buildActivity(EZVizSettingActivity.class, new Intent()
                .putExtra("id", camera.getSys_id()).putExtra("serial", SERIAL).putExtra("name", camera.getCam_name())
                .putExtra("password", camera.getCam_pwd()).putExtra("code", CODE)).setup().get();
        // Settings shows a dialog while it loads the device info, and that dialog closing means
        // the load is done.
        TestEnv.waitFor("the device info", 5000, () -> !ShadowDialog.getLatestDialog().isShowing());
        TestEnv.click(setting, R.id.rl_record);
        EZVizSelectChannelActivity channels = TestEnv.open(TestEnv.nextStarted(setting, 2000), EZVizSelectChannelActivity.class);
        android.support.v7.widget.RecyclerView list = channels.findViewById(R.id.rcv_channel_list);
        // Lays the whole window out at 1080x1920 so that the channel list creates its view
        // holders.
        layout(channels);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        EZVizPlayBackActivity playback = TestEnv.open(TestEnv.nextStarted(channels, 2000), EZVizPlayBackActivity.class);
        PinnedHeaderListView cloud = playback.findViewById(R.id.pinned_header_list_view);
        // The adapter is set only once the cloud query has answered.
        TestEnv.waitFor("the day's cloud recordings", 10000, () -> cloud.getAdapter() != null);
        CloudPartInfoFileEx first = (CloudPartInfoFileEx) cloud.getAdapter().getItem(0);
        assertEquals("00:00", first.getHeadHour());
        // The first row is hour 00:00, and its first recording starts at 00:30:00.
        assertTrue(first.getDataOne().getStartTime().endsWith("003000"));
    }

    @Test
    public void defenceSensitivityAndAlarmSoundAreSentToTheCamera() throws Exception {
        Camera camera = ownCamera();
        EZVizSettingActivity setting = Robolectric.buildActivity(EZVizSettingActivity.class, new Intent()
                .putExtra("id", camera.getSys_id()).putExtra("serial", SERIAL).putExtra("name", camera.getCam_name())
                .putExtra("password", camera.getCam_pwd()).putExtra("code", CODE)).setup().get();
        TestEnv.click(setting, R.id.rl_device_defence);
        EZVizDeviceDefenceActivity defence = TestEnv.open(TestEnv.nextStarted(setting, 2000), EZVizDeviceDefenceActivity.class);
        TestEnv.waitFor("the defence settings", 5000, () -> !ShadowDialog.getLatestDialog().isShowing());
        // Before anything is changed, the label shows the middle sensitivity.
        assertEquals(defence.getString(R.string.ezviz_device_defence_sensitivity_mid),
                ((android.widget.TextView) defence.findViewById(R.id.tv_sensitivity_sta)).getText().toString());

        TestEnv.click(defence, R.id.rl_alarm);
        // Each tap toggles defence. The wait also needs the progress dialog gone, so the next tap
        // does not land while a request is still running.
        TestEnv.waitFor("armed", 5000, () -> defence(1) && !ShadowDialog.getLatestDialog().isShowing());
        TestEnv.click(defence, R.id.rl_alarm);
        TestEnv.waitFor("disarmed", 5000, () -> defence(0) && !ShadowDialog.getLatestDialog().isShowing());

        TestEnv.click(defence, R.id.rl_sensitivity);
        Intent toSensitivity = TestEnv.nextStarted(defence, 2000);
        // The current sensitivity is passed to the next screen as 3, the value shown as mid above.
        assertEquals(3, toSensitivity.getIntExtra("sensitivity", -1));
        EZVizDefenceSensitivityActivity sensitivity = TestEnv.open(toSensitivity, EZVizDefenceSensitivityActivity.class);
        SeekBar bar = sensitivity.findViewById(R.id.ttsb_sensitivity);
        bar.setProgress(6);
        ((ShadowSeekBar) Shadow.extract(bar)).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // An exception from the query counts as not sent yet, so the wait keeps polling until 5 s
        // run out.
        TestEnv.waitFor("the sensitivity sent", 5000, () -> {
            try {
                return EZLocalAccount.getInstance().getSensitivity(SERIAL) == 6;
            } catch (Exception e) {
                return false;
            }
        });

        TestEnv.click(defence, R.id.rl_ringtone);
        EZVizAlarmSoundActivity sound = TestEnv.open(TestEnv.nextStarted(defence, 2000), EZVizAlarmSoundActivity.class);
        android.support.v7.widget.RecyclerView modes = sound.findViewById(R.id.rcv_alarm_sound);
        layout(sound);
        modes.findViewHolderForAdapterPosition(0).itemView.performClick(); // the first row is the long alarm (1)
        TestEnv.waitFor("the alarm sound sent", 5000, () -> {
            try {
                return EZLocalAccount.getInstance().getAlarmSoundMode(SERIAL) == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void deviceManagersCameraTabRenamesFlipsAndDeletesTheCamera() throws Exception {
        // the camera as adding it leaves it: in the EZVIZ account and the gateway's camera table, loaded by the app
        MyApplication.getInstance().getEzClient().addDevice(SERIAL, CODE);
        // Writes the camera row to the gateway's table through the app API with the same fields
        // ownCamera builds, so that the device manager lists it.
        TestEnv.api(servers, "api_ins_cam", new JSONObject().put("id", "7").put("gw_mac", TestEnv.DEMO_GATEWAY).put("cam_id", SERIAL)
                .put("cam_name", "Porch").put("cam_pwd", "Newpass12|" + CODE).put("room_id", "13").put("cam_type", "ezviz"));
        // Loads that table into the app's camera list before the manager opens.
        android.os.AsyncTask<?, ?, ?> load = new com.cyterel.smarthome.camera.utils.CameraOperation.InitTask(MyApplication.getInstance()).execute();
        TestEnv.waitFor("the camera list loaded", 20000, () -> load.getStatus() == android.os.AsyncTask.Status.FINISHED);

        // the device manager's camera tab → the camera's settings
        DeviceManagerActivity manager = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // The tab's list has no view holders to click until the window is laid out.
        layout(manager);
        android.support.v4.app.Fragment cameraTab = null;
        // The camera tab is found by its type among the manager's fragments; the last match wins.
        for (android.support.v4.app.Fragment f : manager.getSupportFragmentManager().getFragments())
            if (f instanceof CameraManageFragment) cameraTab = f;
        android.support.v7.widget.RecyclerView cells = cameraTab.getView().findViewById(R.id.rcv_device_list);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toSetting = TestEnv.nextStarted(manager, 2000);
        // The verify code reaches settings as its own extra, separate from cam_pwd.
        assertEquals(CODE, toSetting.getStringExtra("code"));
        EZVizSettingActivity setting = TestEnv.open(toSetting, EZVizSettingActivity.class);
        TestEnv.waitFor("the device info", 5000, () -> !ShadowDialog.getLatestDialog().isShowing());

        TestEnv.click(setting, R.id.rl_name);
        // Renaming opens an edit dialog whose input container holds the text field as its first
        // child.
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) ((android.view.ViewGroup) edit.findViewById(R.id.et_input)).getChildAt(0)).setText("Gate");
        edit.findViewById(R.id.btn_confirm).performClick();
        // A rename reaches the app's list, the screen's label and the gateway's table row.
        TestEnv.waitFor("the new name", 5000, () -> "Gate".equals(MyApplication.getInstance().getCameraList().get(0).getCam_name()));
        assertEquals("Gate", ((android.widget.TextView) setting.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Gate", camRow().getString("cam_name"));

        TestEnv.click(setting, R.id.rl_layout_reverse);
        TestEnv.waitFor("the picture flipped", 5000, () -> setting.getString(R.string.ezviz_reverse_success).equals(TestEnv.latestToast()));
        // The flip is recorded for camera number 1, the number used for this camera throughout.
        assertTrue(EZLocalAccount.getInstance().isFlipped(SERIAL, 1));

        TestEnv.click(setting, R.id.rl_delete);
        // Delete asks for confirmation in a dialog before removing anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestEnv.waitFor("the camera deleted", 5000, setting::isFinishing);
        assertEquals(setting.getString(R.string.delete_success), TestEnv.latestToast());
        // Deleting removes the camera from the app's list, the gateway's table and the EZVIZ
        // account.
        assertTrue(MyApplication.getInstance().getCameraList().isEmpty());
        assertNull(camRow());
        assertTrue(!EZLocalAccount.getInstance().isAdded(SERIAL));
    }

    /** The gateway's camera table row of the camera, or null. */
    private JSONObject camRow() throws Exception {
        // optJSONObject(0) gives null when the result array is empty, which is how a deleted row
        // shows.
        return TestEnv.api(servers, "api_sel_cam_list", new JSONObject().put("gw_mac", TestEnv.DEMO_GATEWAY)).getJSONArray("result").optJSONObject(0);
    }

    @Test
    public void playbackListsPutEachHoursRecordingsInTheirOwnRows() throws Exception {
        ownCamera();
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is a whole day, so every hour's recordings exist whatever the current time is.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Rows cloud = new Rows();
        QueryPlayBackCloudListAsyncTask cloudTask = new QueryPlayBackCloudListAsyncTask(SERIAL, 1, cloud);
        cloudTask.setSearchDate(yesterday.getTime());
        cloudTask.execute();
        TestEnv.waitFor("the cloud list", 5000, () -> cloud.rows != null);
        // the cloud records 5 minutes at half past every even hour: one row for each of those hours
        assertEquals(12, cloud.rows.size());
        for (int i = 0; i < 12; i++) {
            CloudPartInfoFileEx row = cloud.rows.get(i);
            // Row i covers hour 2i and holds one recording starting at half past, for example row
            // 3 at 06:00 with a start ending in 063000. It has no second recording.
            assertEquals(String.format("%02d:00", 2 * i), row.getHeadHour());
            assertEquals(i, row.getPosition());
            assertTrue(row.getDataOne().getStartTime().endsWith(String.format("%02d3000", 2 * i)));
            assertNull(row.getDataTwo());
        }

        Rows device = new Rows();
        QueryPlayBackLocalListAsyncTask local = new QueryPlayBackLocalListAsyncTask(SERIAL, 1, device);
        local.setQueryDate(yesterday.getTime());
        // Only the SD card list is queried here, not the cloud.
        local.setOnlyHasLocal(true);
        local.execute("0");
        TestEnv.waitFor("the SD card list", 5000, () -> device.rows != null);
        // the SD card records the first 20 minutes of every hour
        assertEquals(24, device.rows.size());
        assertEquals("23:00", device.rows.get(23).getHeadHour());
        // The last hour's recording ends at 23:20:00, twenty minutes into the hour.
        assertTrue(device.rows.get(23).getDataOne().getEndTime().endsWith("232000"));
    }

    /**
     * Reads the camera's defence state and treats a failing query as not matching, so waits keep
     * polling.
     */
    private static boolean defence(int expected) {
        try {
            return EZLocalAccount.getInstance().getDefence(SERIAL) == expected;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Measures and lays out the activity's window at 1080x1920 so that its RecyclerViews bind
     * their first rows.
     */
    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Collects the rows a playback list query reports. */
    static class Rows implements QueryPlayBackListTaskCallback {
        /**
         * Null until the query reports; volatile so that the polling wait sees the write.
         */
        volatile List<CloudPartInfoFileEx> rows;

        /**
         * Every no-data and failure callback stores an empty list. A wait therefore ends at once,
         * and the size assertion fails instead of the wait timing out.
         */
        @Override public void queryHasNoData() { rows = new ArrayList<>(); }
        @Override public void queryOnlyHasLocalFile() { rows = new ArrayList<>(); }
        @Override public void queryOnlyLocalNoData() { rows = new ArrayList<>(); }
        @Override public void queryCloudSucess(List<CloudPartInfoFileEx> l, int index, List<CloudPartInfoFile> files) { rows = l; }
        @Override public void queryLocalSucess(List<CloudPartInfoFileEx> l, int index, List<CloudPartInfoFile> files) { rows = l; }
        @Override public void queryLocalNoData() { rows = new ArrayList<>(); }
        @Override public void queryLocalException() { rows = new ArrayList<>(); }
        @Override public void queryException() { rows = new ArrayList<>(); }
        /**
         * Carries no rows, so rows is left as it is.
         */
        @Override public void queryTaskOver(int type, int onlyLocal, int cloudNum, String msgInfo) { }
    }
}
