/*
 * Tests how an administrator bans devices and cameras for the second member, and that the gateway
 * then leaves a banned device out of that member's list. setUp starts fresh servers and has the
 * newcomer join, so there are two members; the newcomer is auth id 2 in every blacklist call. The
 * UI tests go from the demo login to the member list, the newcomer's edit screen and the banning
 * screen. They find rows by their visible texts, click them and wait for the banned label to
 * appear or vanish. Then they read the gateway's stored blacklist for auth id 2 to confirm the
 * change reached the server.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.member.activity.EditUserActivity;
import com.cyterel.smarthomemvp.task.banningDevice.BanningDeviceActivity;
import com.cyterel.smarthomemvp.task.banningDevice.camera.BanningCameraFragment;
import com.cyterel.smarthomemvp.task.banningDevice.device.BanningDeviceFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job: the administrator bans devices for one member (member, the member, banned devices); the member then no longer gets them. */
@RunWith(RobolectricTestRunner.class)
public class BanningTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Screens.newcomerJoins(servers);
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    /**
     * Takes the first device in the app's global list whose type carries neither the AF_ nor the
     * AQ_ marker; the test fails if every device carries one.
     */
    private static Device firstPlainDevice() {
        for (Device d : MyApplication.getInstance().getAllDeviceList()) {
            if (!d.getType().contains("AF_") && !d.getType().contains("AQ_")) return d;
        }
        throw new AssertionError("no plain device");
    }

    /** The row of a device on the device tab, laid out afresh. */
    private static View row(BanningDeviceActivity ban, String name) {
        for (Fragment f : ban.getSupportFragmentManager().getFragments()) {
            // Both tabs use the same list id, so the fragment type is what keeps this lookup on
            // the device tab; fragments without a created view are skipped.
            if (!(f instanceof BanningDeviceFragment) || f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.rcv_device_list);
            // Without a fresh layout pass the RecyclerView may hold no children, or stale ones,
            // after its adapter changes, and the repeated lookups inside waitFor would never see
            // the new label.
            Screens.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
            }
        }
        // Returns null rather than failing, so waitFor can keep polling until the row shows up.
        return null;
    }

    /** The row of a camera on the camera tab, laid out afresh. */
    private static View cameraRow(BanningDeviceActivity ban, String name) {
        for (Fragment f : ban.getSupportFragmentManager().getFragments()) {
            // Same search as row, limited to the camera fragment; the shared list id leaves the
            // fragment type as the only thing telling the tabs apart.
            if (!(f instanceof BanningCameraFragment) || f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.rcv_device_list);
            Screens.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
            }
        }
        return null;
    }

    private JSONArray banned() throws Exception {
        // The device ids the gateway holds as banned for auth id 2, the newcomer.
        return servers.gateway.blacklist(TestEnv.DEMO_GATEWAY, "2").getJSONArray("device");
    }

    @Test
    public void administratorBansAndFreesADeviceForAMember() throws Exception {
        EditUserActivity edit = MembersTest.editNewcomer(MembersTest.members(Screens.demoMain(servers)));
        BanningDeviceActivity ban = Screens.follow(edit, R.id.rl_banning_device, BanningDeviceActivity.class);
        Device device = firstPlainDevice();
        String disabled = ban.getString(R.string.banned);
        // The list fills in asynchronously, so the row is awaited before its texts are read.
        TestEnv.waitFor("the device row", 10000, () -> row(ban, device.getDev_mc()) != null);
        assertFalse(Screens.texts(row(ban, device.getDev_mc())).contains(disabled));

        // Each click toggles the ban: the first click bans and the second lifts it. Each step is
        // confirmed in the row label and then in the gateway's blacklist.
        row(ban, device.getDev_mc()).performClick();
        TestEnv.waitFor("the device banned", 10000, () -> Screens.texts(row(ban, device.getDev_mc())).contains(disabled));
        // Only one device has been banned, so it must sit at index 0.
        assertEquals(device.getDev_id(), banned().getString(0));

        row(ban, device.getDev_mc()).performClick();
        TestEnv.waitFor("the ban lifted", 10000, () -> !Screens.texts(row(ban, device.getDev_mc())).contains(disabled));
        assertEquals(0, banned().length());
    }

    /** The gateway leaves a member's banned devices out of the list that member's app gets. */
    @Test
    public void aBannedDeviceIsLeftOutOfTheMembersList() throws Exception {
        // Bans the first device in the gateway's list for the newcomer directly at the gateway,
        // without the UI, and then logs in as the newcomer.
        String devId = servers.gateway.deviceList(TestEnv.DEMO_GATEWAY, "1").getJSONObject(0).getString("dev_id");
        assertTrue(servers.gateway.setBlacklist(TestEnv.DEMO_GATEWAY, TestEnv.DEMO_UNIONID, "2", devId, "1", "device"));
        Screens.main(servers, Screens.NEWCOMER, Screens.NEWCOMER_PASSWORD, Screens.NEWCOMER_UNIONID);
        for (Device d : MyApplication.getInstance().getAllDeviceList()) assertFalse(devId.equals(d.getDev_id()));
        // Exactly one device fewer than the gateway's full list shows that only the banned device
        // was dropped.
        assertEquals(servers.gateway.deviceList(TestEnv.DEMO_GATEWAY, "1").length() - 1, MyApplication.getInstance().getAllDeviceList().size());
    }

    @Test
    public void administratorBansACameraForAMember() throws Exception {
        // A camera is registered at the server first, so the banning screen's camera tab has a row
        // to show.
        String uid = "KPRBAN00000000000001";
        TestEnv.api(servers, "api_ins_cam", new JSONObject().put("gw_mac", TestEnv.DEMO_GATEWAY).put("cam_id", uid)
                .put("cam_name", "Porch").put("cam_pwd", "123456").put("room_id", "1").put("cam_type", "keeper_camera"));
        EditUserActivity edit = MembersTest.editNewcomer(MembersTest.members(Screens.demoMain(servers)));
        // Waits until the app's global camera list holds the new camera, so the camera is known to
        // the app before the banning screen opens.
        TestEnv.waitFor("the gateway's cameras", 20000,
                () -> MyApplication.getInstance().getCameraList().stream().anyMatch(c -> uid.equals(c.getCam_id())));
        BanningDeviceActivity ban = Screens.follow(edit, R.id.rl_banning_device, BanningDeviceActivity.class);
        ((android.support.v4.view.ViewPager) ban.findViewById(R.id.vp_container)).setCurrentItem(1); // the camera tab
        String disabled = ban.getString(R.string.banned);
        TestEnv.waitFor("the camera row", 10000, () -> cameraRow(ban, "Porch") != null);
        assertFalse(Screens.texts(cameraRow(ban, "Porch")).contains(disabled));

        cameraRow(ban, "Porch").performClick();
        TestEnv.waitFor("the camera banned", 10000, () -> Screens.texts(cameraRow(ban, "Porch")).contains(disabled));
        // The stored blacklist keeps cameras and devices apart: the camera's uid lands in the
        // camera array and the device array stays empty.
        JSONObject stored = servers.gateway.blacklist(TestEnv.DEMO_GATEWAY, "2");
        assertEquals(uid, stored.getJSONArray("camera").getString(0));
        assertEquals(0, stored.getJSONArray("device").length());
    }
}
