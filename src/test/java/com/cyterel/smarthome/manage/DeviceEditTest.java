/*
 * Exercises EditDeviceActivity opened with the extras the device manager sends for a ZigBee
 * device: one test renames a device and moves it to another room, one deletes a module with all
 * its ports, one picks a new icon. Results are checked in the app's device map, looked up by
 * dev_id through MyApplication.getDeviceMapById, and in server rows read with Home.rows. The icon
 * test then saves again with the cloud server stopped and expects the screen to close with the
 * upload_fail toast. openLoaded is the shared entry point and returns only once the settings have
 * arrived.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.ChoseRoomActivity;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Pic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** Job 24: a device edited (name, room, icon) and deleted on the device settings screen, as the device manager opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own servers and session, so the device ids 1 to 4 used below refer to
        // the same starting devices every time.
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    /** The intent the device manager builds for a tap on a ZigBee device. */
    static Intent editIntent(String mac, String port) {
        // MODE_EDIT together with TYPE_ZB selects the editing path for a ZigBee device, and mac
        // plus port name the device to load.
        return new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class)
                .putExtra("mac", mac).putExtra("mode", EditDeviceActivity.MODE_EDIT).putExtra("port", port)
                .putExtra("type", EditDeviceActivity.TYPE_ZB);
    }

    static Device device(String id) {
        // Returns null once a device has left the app's map, which is how the delete test detects
        // removal.
        return MyApplication.getInstance().getDeviceMapById().get(id);
    }

    private static EditDeviceActivity openLoaded(String mac, String port) {
        EditDeviceActivity edit = Home.start(EditDeviceActivity.class, editIntent(mac, port));
        // The settings arrive asynchronously; a non-empty name field is the sign they have loaded,
        // and reading the fields earlier would see blanks.
        TestEnv.waitFor("the device's settings", 10000, () -> {
            TextView name = edit.findViewById(R.id.tv_set_device_name);
            return name != null && name.getText().length() > 0;
        });
        return edit;
    }

    @Test
    public void renameAndMoveADevice() {
        // Port 01 of ...b303 is device 4, "Kettle socket" in the Kitchen.
        EditDeviceActivity edit = openLoaded("00158d0001a2b303", "01");
        assertEquals("Kettle socket", ((TextView) edit.findViewById(R.id.tv_set_device_name)).getText().toString());
        assertEquals("Kitchen", ((TextView) edit.findViewById(R.id.tv_set_device_room)).getText().toString());

        TestEnv.click(edit, R.id.rl_set_device_name);
        Dialog d = Home.latestDialog();
        ((EditText) ((android.view.ViewGroup) d.findViewById(R.id.et_input)).getChildAt(0)).setText("Kettle");
        d.findViewById(R.id.btn_confirm).performClick();

        TestEnv.click(edit, R.id.rl_set_device_room);
        // The room picker is started for a result, and Robolectric does not hand that result back
        // on its own, so the test delivers it below with receiveResult.
        Intent toRooms = shadowOf(edit).getNextStartedActivityForResult().intent;
        ChoseRoomActivity rooms = TestEnv.open(toRooms, ChoseRoomActivity.class);
        ((ListView) rooms.findViewById(R.id.lv_room_list)).performItemClick(null, 1, 1);
        // Picking a room finishes the picker at once, with no confirm button.
        assertTrue(rooms.isFinishing());
        shadowOf(edit).receiveResult(toRooms, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals("Bedroom", ((TextView) edit.findViewById(R.id.tv_set_device_room)).getText().toString());

        TestEnv.click(edit, R.id.btn_ok);
        // The app's map is updated only after the save has gone through the server, so both the
        // name and room_id 2 are awaited together.
        TestEnv.waitFor("the saved device in the app's list", 10000,
                () -> device("4") != null && "Kettle".equals(device("4").getDev_mc()) && "2".equals(device("4").getRoom_id()));
        TestEnv.waitFor("the settings screen closed", 10000, edit::isFinishing);
    }

    @Test
    public void deleteADeviceWithAllItsPorts() {
        // The device is opened on port 02 of module ...b301, yet the delete below removes the
        // whole module.
        EditDeviceActivity edit = openLoaded("00158d0001a2b301", "02");
        // the module's two ports, the tapped one selected
        assertEquals("Wall lamp", ((TextView) edit.findViewById(R.id.tv_set_device_name)).getText().toString());
        TestEnv.click(edit, R.id.btn_delete);
        // Delete asks for confirmation first, and only the dialog's confirm button carries it out.
        Home.latestDialog().findViewById(R.id.btn_confirm).performClick();
        TestEnv.waitFor("the deletion", 10000, edit::isFinishing);
        assertEquals(edit.getString(R.string.delete_success), TestEnv.latestToast());
        // Devices 1 and 2 are the module's two ports and both must go, while device 3 on module
        // ...b302 must stay.
        TestEnv.waitFor("the devices gone from the app's list", 10000, () -> device("1") == null && device("2") == null);
        assertTrue(device("3") != null);
    }

    @Test
    public void chooseAnotherIconForADevice() throws Exception {
        EditDeviceActivity edit = openLoaded("00158d0001a2b302", "01");
        View root = edit.getWindow().getDecorView();
        // A fixed 480 by 2400 layout gives the icon grid child views; getChildAt returns nothing
        // for an unlaid grid.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        GridView icons = edit.findViewById(R.id.gv_device_icons);
        // The light switch offers 3 icons, served by api_sel_dev_pic_all.
        assertEquals(3, icons.getCount()); // the light switch's icons from api_sel_dev_pic_all
        for (int i = 0; i < icons.getChildCount(); i++) {
            // Child i of the grid shows adapter position getFirstVisiblePosition() + i, since
            // child indices start at the first visible cell.
            if ("KG_FAN".equals(((Pic) icons.getItemAtPosition(icons.getFirstVisiblePosition() + i)).getPic())) icons.getChildAt(i).performClick();
        }
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the settings screen closed", 10000, edit::isFinishing);
        // The chosen pic is stored on the server row of dev_id 3, the device at ...b302 port 01.
        assertEquals("KG_FAN", Home.rows(servers, "api_sel_dev_list", "dev_id", "3").get(0).getString("pic"));

        // saved again while the server is gone: the failure is told
        EditDeviceActivity again = openLoaded("00158d0001a2b302", "01");
        // The cloud is stopped after the screen has loaded, so only the save fails.
        servers.cloud.stop();
        TestEnv.click(again, R.id.btn_ok);
        // The screen closes even when the save fails, and the failure is reported only by the
        // toast asserted next.
        TestEnv.waitFor("the settings screen closed", 10000, again::isFinishing);
        assertEquals(again.getString(R.string.upload_fail), TestEnv.latestToast());
    }
}
