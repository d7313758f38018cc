/*
 * Tests the gateway pairing flow on ScanDeviceActivity, which is built through a Robolectric
 * ActivityController so each test can end its lifecycle explicitly. In the first test the screen
 * waits for the gateway to confirm pairing mode, sees the joining device in its grid and opens
 * EditDeviceActivity in add mode. The test then names the device through the edit dialog, picks
 * its room in ChoseRoomActivity and saves. Success is checked on the app's device list through
 * byMac, not on screen. The second test passes a refusal reply straight to gwEnableAdd and checks
 * that the message and a retry button appear.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.ChoseRoomActivity;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthomemvp.task.deviceManage.scanDevice.ScanDeviceActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.StandIns;

/** Job 23: the gateway in pairing mode; a new device joins, is named and put in a room. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    /**
     * MAC of the device the servers announce as joining; both the edit intent and the final lookup
     * use it.
     */
    private static final String NEW_MAC = "00158d0001a2b30a";
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private static Device byMac(String mac) {
        // Linear search of the app's device list; it returns null until the device has arrived,
        // which keeps the wait below polling instead of failing.
        for (Device d : MyApplication.getInstance().getAllDeviceList()) if (d.getDev_mac().equals(mac)) return d;
        return null;
    }

    @Test
    public void aNewDeviceJoinsAndIsSetUp() {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the test can pause, stop and destroy the activity itself.
        ActivityController<ScanDeviceActivity> controller = Robolectric.buildActivity(ScanDeviceActivity.class).setup();
        ScanDeviceActivity scan = controller.get();
        // the gateway confirms the open network: the countdown tips go
        TestEnv.waitFor("the gateway in pairing mode", 10000, () -> scan.findViewById(R.id.ll_tips).getVisibility() == View.GONE);
        // the device that joins shows in the grid, and its first state opens its settings
        RecyclerView grid = scan.findViewById(R.id.rcv_device_group);
        // Exactly one device is expected, the one with NEW_MAC.
        TestEnv.waitFor("the new device in the grid", 10000, () -> grid.getAdapter().getItemCount() == 1);
        Intent toEdit = TestEnv.nextStarted(scan, 10000);
        assertEquals(NEW_MAC, toEdit.getStringExtra("mac"));
        // The default of -1 makes a missing mode extra fail the comparison instead of matching by
        // chance.
        assertEquals(EditDeviceActivity.MODE_ADD, toEdit.getIntExtra("mode", -1));

        EditDeviceActivity edit = TestEnv.open(toEdit, EditDeviceActivity.class);
        // The name view may be null until the edit fragment is attached, and "New light" appears
        // only once the device's settings have loaded.
        TestEnv.waitFor("the new device's settings", 10000, () -> {
            TextView name = edit.findViewById(R.id.tv_set_device_name);
            return name != null && "New light".contentEquals(name.getText());
        });
        TestEnv.click(edit, R.id.rl_set_device_name);
        Home.answerEditDialog("Desk");
        TestEnv.click(edit, R.id.rl_set_device_room);
        // The room row starts ChoseRoomActivity for a result; the intent is kept so the result can
        // be routed back to edit.
        Intent toRooms = shadowOf(edit).getNextStartedActivityForResult().intent;
        ChoseRoomActivity rooms = TestEnv.open(toRooms, ChoseRoomActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_room_list)).performItemClick(null, 1, 1);
        // The click on list position 1, the second room, is returned to edit; the final check
        // expects room_id "2".
        Home.returnResult(rooms, toRooms, edit);
        TestEnv.click(edit, R.id.btn_ok);
        // Name and room are checked in the app's device list, so the wait passes only after the
        // save has come back from the gateway.
        TestEnv.waitFor("the new device named and placed", 10000,
                () -> byMac(NEW_MAC) != null && "Desk".equals(byMac(NEW_MAC).getDev_mc()) && "2".equals(byMac(NEW_MAC).getRoom_id()));

        // leaving the scan closes the network again
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefusedPairingShowsTheGatewaysMessageAndRetry() throws Exception {
        ActivityController<ScanDeviceActivity> controller = Robolectric.buildActivity(ScanDeviceActivity.class).setup();
        // gwEnableAdd is called directly with the reply JSON as a string, so no socket is
        // involved.
        ScanDeviceActivity scan = controller.get();
        // the gateway's reply line as the socket client hands it on when it refuses
        scan.gwEnableAdd(new JSONObject().put("api", "app_set_gw_enable_add").put("retcode", "1").put("retmsg", "Gateway busy").toString());
        // The gateway's retmsg is shown verbatim in tv_tips1.
        assertEquals("Gateway busy", ((TextView) scan.findViewById(R.id.tv_tips1)).getText().toString());
        // A refusal also makes the retry button visible.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_retry).getVisibility());
        controller.pause().stop().destroy();
    }
}
