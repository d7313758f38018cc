/*
 * Drives the app's second camera family end to end under Robolectric. setUp starts fresh servers,
 * signs the demo account in, clears the local P2P camera table and blocks until the camera
 * account's login is verified, so every test starts logged in. The main test goes from the
 * security tab's add option through AddContactActivity, live view, playback and the password
 * screen. After each step it checks the P2P camera table, the app's Camera list and the API's
 * stored row. The other tests seed a doorbell through the API, or show that bad form input or a
 * wrong old password leaves the stored password untouched.
 */
package com.cyterel.smarthome.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.camera.activity.AddContactActivity;
import com.cyterel.smarthome.camera.activity.ApMonitorActivity;
import com.cyterel.smarthome.camera.activity.MainControlActivity;
import com.cyterel.smarthome.camera.activity.ModifyNpcPasswordActivity;
import com.cyterel.smarthome.camera.activity.MonitorActivity;
import com.cyterel.smarthome.camera.activity.PlayBackListActivity;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.camera.utils.CameraOperation;
import com.cyterel.smarthome.security.Sec;
import com.cyterel.smarthomemvp.even.HttpVerifyResultEven;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import com.jwkj.data.Contact;
import com.jwkj.global.FList;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PLocalCameras;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/**
 * Job 42: the second camera family (ip_cam / video_door): the camera account derived from the app's
 * account (CameraOperation.login, which starts the MAINSERVICE), adding a camera with its new password
 * from the security tab and watching it from its cell there (arm state), its recordings, and changing
 * its password from its settings; against the P2P SDK stand-in (com.p2p.core) and the app API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JiweiCamerasTest {
    /**
     * Device id used in every form and as the key into P2PLocalCameras; the validation test types
     * "0123" in its place to reach the id error.
     */
    static final String CAM = "7654321";
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        // Servers are started per test and stopped in tearDown, so API rows and camera state never
        // carry from one test to the next.
        servers = CamsEnv.startServers(0);
        TestEnv.signIn(TestEnv.DEMO_UNIONID, "token");
        MyApplication.getInstance().setUnionid(TestEnv.DEMO_UNIONID);
        MyApplication.getInstance().setGw_mac(TestEnv.DEMO_GATEWAY);
        // Clears passwords, types and arm states left by an earlier test; without it the
        // null-password check in the validation test could see an old value.
        P2PLocalCameras.getInstance().reset();
        // login starts the main service, which the first test then reads back, and the wait allows
        // up to 5 seconds for verifyLogin to turn true before any screen is opened.
        CameraOperation.login(MyApplication.getInstance());
        TestEnv.waitFor("the camera account's login", 5000, () -> CameraOperation.verifyLogin(MyApplication.getInstance()));
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    /** Fills AddContactActivity as the user does and confirms. */
    private AddContactActivity add(String id, String name, String oldPwd, String newPwd, String again) {
        // A fresh activity per call, so each of the validation test's attempts starts from an
        // empty form.
        return fill(Robolectric.buildActivity(AddContactActivity.class).setup().get(), id, name, oldPwd, newPwd, again);
    }

    /**
     * Types all five fields in form order and taps confirm, returning the same activity so the
     * caller can wait on isFinishing or read the toast; static so it also fills an activity opened
     * from the tab.
     */
    private static AddContactActivity fill(AddContactActivity add, String id, String name, String oldPwd, String newPwd, String again) {
        TestEnv.type(add, R.id.input_device_id, id);
        TestEnv.type(add, R.id.input_contact_name, name);
        TestEnv.type(add, R.id.input_contact_pwd, oldPwd);
        TestEnv.type(add, R.id.input_new_pwd1, newPwd);
        TestEnv.type(add, R.id.input_new_pwd2, again);
        TestEnv.click(add, R.id.bt_ensure);
        return add;
    }

    @Test
    public void addWatchPlayBackAndChangePasswordOfACamera() throws Exception {
        // The first started service is the one login started in setUp, and its action must be
        // MAIN_SERVICE_START.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CameraOperation.MAIN_SERVICE_START, service.getAction());
        // The assertions below expect this EntryPassword result, not the typed text, in the P2P
        // table, the Camera entity and the API row.
        String entry = P2PHandler.getInstance().EntryPassword("Garden#42x");

        // the main screen's security tab, once the gateway's (empty) camera list has been read: "+" → second camera family
        MainActivity main = CamsEnv.main(servers);
        SecurityFragment tab = Sec.securityTab(main);
        // The sticky event marks the gateway's camera list as read; with that list empty, cell 0
        // is the "+" cell.
        TestEnv.waitFor("the camera list read", 10000, () -> EventBus.getDefault().getStickyEvent(HttpVerifyResultEven.class) != null);
        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "AddCameraOption", R.string.jiwei_camera);
        // nextStarted waits up to 3 seconds for the intent the main screen fired, and open builds
        // the add screen from it.
        AddContactActivity add = fill(TestEnv.open(TestEnv.nextStarted(main, 3000), AddContactActivity.class),
                CAM, "Garden", "123", "Garden#42x", "Garden#42x");
        // Finishing is the success signal; a failed add shows a toast and keeps the screen open,
        // as the last test checks.
        TestEnv.waitFor("the camera added", 5000, add::isFinishing);
        assertEquals(entry, P2PLocalCameras.getInstance().getPassword(CAM));
        List<Camera> cameras = MyApplication.getInstance().getCameraList();
        // The new camera is taken from the end of the app's list.
        Camera camera = cameras.get(cameras.size() - 1);
        assertEquals(CAM, camera.getCam_id());
        assertEquals("ip_cam", camera.getCam_type());
        assertEquals(entry, camera.getCam_pwd());
        // Row 0 is the new camera because the gateway's list was empty before the add; the four
        // fields are joined with "|" so one assert compares them all.
        JSONObject row = TestEnv.api(servers, "api_sel_cam_list", new JSONObject().put("gw_mac", TestEnv.DEMO_GATEWAY)).getJSONArray("result").getJSONObject(0);
        assertEquals(CAM + "|Garden|" + entry + "|ip_cam", row.getString("cam_id") + "|" + row.getString("cam_name") + "|" + row.getString("cam_pwd") + "|" + row.getString("cam_type"));

        // the camera's cell (now before "+") → live view
        RecyclerView cells = tab.getView().findViewById(R.id.rcv_camera_list);
        // Two items means the camera plus the "+" cell after it, so cell 0 is now the camera.
        TestEnv.waitFor("the camera on the tab", 3000, () -> cells.getAdapter().getItemCount() == 2);
        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.real_time_video);
        Intent live = TestEnv.nextStarted(main, 3000);
        assertEquals("Garden", ((Contact) live.getSerializableExtra("contact")).contactName);
        MonitorActivity monitor = TestEnv.open(live, MonitorActivity.class);
        TextView defence = monitor.findViewById(R.id.tv_defence);
        // Waits for the first reported state (not armed) so the tap below toggles from a known
        // state.
        TestEnv.waitFor("the arm state", 5000, () -> monitor.getString(R.string.no_defence).equals(defence.getText().toString()));
        TestEnv.click(monitor, R.id.tv_defence);
        TestEnv.waitFor("armed", 5000, () -> monitor.getString(R.string.defence).equals(defence.getText().toString()));
        // Arming is checked on the camera side too: defence 1 in the P2P table.
        assertEquals(1, P2PLocalCameras.getInstance().getDefence(CAM));

        // recordings of the last three days, newest first
        TestEnv.click(monitor, R.id.tv_playback);
        PlayBackListActivity playback = TestEnv.open(TestEnv.nextStarted(monitor, 2000), PlayBackListActivity.class);
        ListView files = playback.findViewById(R.id.lv_record_files);
        TestEnv.waitFor("the recordings", 5000, () -> files.getAdapter().getCount() > 0);
        // Expected newest file: the current hour at :00:00, or the hour before if under 600000 ms
        // (ten minutes) of this hour have passed. At 14:07 the name ends "_13-00-00"; at 14:25 it
        // ends "_14-00-00".
        Calendar latest = Calendar.getInstance();
        long now = latest.getTimeInMillis();
        latest.set(Calendar.MINUTE, 0);
        latest.set(Calendar.SECOND, 0);
        latest.set(Calendar.MILLISECOND, 0);
        if (now - latest.getTimeInMillis() < 600_000L) latest.add(Calendar.HOUR_OF_DAY, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(latest.getTime()), files.getAdapter().getItem(0));
        // A plain string compare orders these names by time because the pattern is fixed width
        // with the largest unit first.
        assertTrue(((String) files.getAdapter().getItem(0)).compareTo((String) files.getAdapter().getItem(1)) > 0);

        // settings → security: a new password
        TestEnv.click(monitor, R.id.tv_setting);
        MainControlActivity settings = TestEnv.open(TestEnv.nextStarted(monitor, 2000), MainControlActivity.class);
        TestEnv.click(settings, R.id.security_control);
        ModifyNpcPasswordActivity modify = TestEnv.open(TestEnv.nextStarted(settings, 2000), ModifyNpcPasswordActivity.class);
        TestEnv.type(modify, R.id.et_old_pwd, "Garden#42x");
        TestEnv.type(modify, R.id.et_new_pwd, "Orchard#7y");
        TestEnv.type(modify, R.id.et_re_new_pwd, "Orchard#7y");
        TestEnv.click(modify, R.id.btn_save);
        TestEnv.waitFor("the new password stored", 5000, modify::isFinishing);
        // The new entry must replace the old in both the P2P table and the Camera object read
        // after the add.
        String newEntry = P2PHandler.getInstance().EntryPassword("Orchard#7y");
        assertEquals(newEntry, P2PLocalCameras.getInstance().getPassword(CAM));
        assertEquals(newEntry, camera.getCam_pwd());
        assertEquals(modify.getString(R.string.update_password_success), TestEnv.latestToast());
    }

    @Test
    public void aVideoDoorOpensTheApMonitorFromItsCell() throws Exception {
        // The doorbell is seeded directly: its type, password and armed state on the camera side,
        // and a video_door row through the API, so no add form is used.
        String entry = P2PHandler.getInstance().EntryPassword("Door#42x");
        P2PLocalCameras.getInstance().setType(CAM, P2PLocalCameras.TYPE_DOORBELL);
        P2PLocalCameras.getInstance().setPassword(CAM, entry);
        P2PLocalCameras.getInstance().setDefence(CAM, 1);
        TestEnv.api(servers, "api_ins_cam", new JSONObject().put("id", "7").put("gw_mac", TestEnv.DEMO_GATEWAY).put("cam_id", CAM)
                .put("cam_name", "Porch").put("cam_pwd", entry).put("room_id", "13").put("cam_type", "video_door"));

        MainActivity main = CamsEnv.main(servers);
        SecurityFragment tab = Sec.securityTab(main);
        RecyclerView cells = tab.getView().findViewById(R.id.rcv_camera_list);
        // Up to 10 seconds, since the tab first reads the list from the API.
        TestEnv.waitFor("the door camera on the tab", 10000, () -> cells.getAdapter().getItemCount() == 2);
        // Waits until the camera's contact reports the doorbell type; the test then expects the
        // live intent to open ApMonitorActivity rather than MonitorActivity.
        TestEnv.waitFor("the camera's kind reported", 5000, () -> FList.isContact(CAM) != null
                && FList.isContact(CAM).contactType == P2PLocalCameras.TYPE_DOORBELL);
        Sec.tapCameraCell(tab, 0);
        Sec.chooseOption(tab, "CameraOperation", R.string.real_time_video);
        Intent live = TestEnv.nextStarted(main, 3000);
        Contact contact = (Contact) live.getSerializableExtra("contact");
        // The contact passed to live view carries the API row's id, name and stored entry.
        assertEquals(CAM + "|Porch|" + entry, contact.contactId + "|" + contact.contactName + "|" + contact.contactPassword);
        ApMonitorActivity monitor = TestEnv.open(live, ApMonitorActivity.class);
        TextView defence = monitor.findViewById(R.id.tv_defence);
        // The seeded defence 1 must show as armed.
        TestEnv.waitFor("the door camera's arm state", 5000, () -> monitor.getString(R.string.defence).equals(defence.getText().toString()));
    }

    @Test
    public void passwordEntryIsCheckedBeforeTheCameraIsAsked() {
        // Each attempt differs from a good one in one field and is checked by its toast: a
        // password the form rejects, a mismatched repeat, a simple password, then a bad device id.
        AddContactActivity add = add(CAM, "Garden", "123", "0Garden#42", "0Garden#42");
        assertEquals(add.getString(R.string.device_password_invalid), TestEnv.latestToast());
        add(CAM, "Garden", "123", "Garden#42x", "Garden#42y");
        assertEquals(add.getString(R.string.pwd_inconsistence), TestEnv.latestToast());
        add(CAM, "Garden", "123", "123456", "123456");
        assertEquals(add.getString(R.string.simple_password), TestEnv.latestToast());
        add("0123", "Garden", "123", "Garden#42x", "Garden#42x");
        assertEquals(add.getString(R.string.device_id_invalid), TestEnv.latestToast());
        // None of the attempts reached the camera, so no password was ever stored for CAM.
        assertTrue(P2PLocalCameras.getInstance().getPassword(CAM) == null);
    }

    @Test
    public void aCameraWithAnotherPasswordRefusesTheOldOne() {
        // The camera already holds another password, so the old password typed below does not
        // match.
        P2PLocalCameras.getInstance().setPassword(CAM, P2PHandler.getInstance().EntryPassword("Factory#1"));
        AddContactActivity add = add(CAM, "Garden", "Wrong#1", "Garden#42x", "Garden#42x");
        // The camera's reply is asynchronous, so the test waits for the old_pwd_error toast
        // instead of reading it at once.
        TestEnv.waitFor("the camera's answer", 5000, () -> add.getString(R.string.old_pwd_error).equals(TestEnv.latestToast()));
        // The screen stays open and the camera keeps its first password.
        assertTrue(!add.isFinishing());
        assertEquals(P2PHandler.getInstance().EntryPassword("Factory#1"), P2PLocalCameras.getInstance().getPassword(CAM));
    }
}
