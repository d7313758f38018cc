/*
 * Drives the device-binding screens end to end against the servers from TestEnv.startServers.
 * BindDeviceActivity's add button opens ChoseBindDeviceActivity, where OK with one device ticked
 * raises an alert and OK with two saves a binding. The saved binding and its members are then read
 * back from the api_sel_bind_list and api_sel_bind_mx tables. The list screen is reopened to check
 * that it shows the members with their rooms. An edit saved after the cloud server is stopped must
 * end in the upload_fail toast. setUp and tearDown bracket each test with its own servers and
 * session.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.BindDeviceActivity;
import com.cyterel.smarthome.device.activity.ChoseBindDeviceActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandIns;

/** Job 28: a multi-gang linkage binding of two devices, made on the binding screens. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        // Servers and session are started per test, before any screen is launched, because every
        // screen here loads its data from them.
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        // Ends what setUp started, so the next test's startServers does not meet servers still
        // running.
        Home.end(servers);
    }

    @Test
    public void bindTwoDevices() throws Exception {
        // A null intent makes Home.start launch the list screen with no extras.
        BindDeviceActivity binds = Home.start(BindDeviceActivity.class, null);
        TestEnv.click(binds, R.id.btn_add);
        // The add button uses a plain startActivity, so getNextStartedActivity picks up that
        // intent and TestEnv.open runs the chooser from it.
        ChoseBindDeviceActivity chose = TestEnv.open(shadowOf(binds).getNextStartedActivity(), ChoseBindDeviceActivity.class);
        // the rows show while the modal "Loading" dialog is still up; the bindings' members come in behind it
        android.app.Dialog loading = Home.latestDialog();
        // The dialog is captured before the wait so the check watches that loading dialog and not
        // one shown later.
        TestEnv.waitFor("the devices loaded", 10000, () -> !loading.isShowing() && Home.shown(chose, "Bedroom light") != null);

        // one device is not a binding
        Home.tapItem(chose, "Ceiling light");
        // With only one device ticked, OK must refuse with the please_select_two_device alert and
        // save nothing.
        TestEnv.click(chose, R.id.btn_ok);
        assertEquals(chose.getString(R.string.please_select_two_device),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing the alert leaves the first tick in place, so the next tap makes two selected
        // devices.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        Home.tapItem(chose, "Bedroom light");
        TestEnv.click(chose, R.id.btn_ok);
        // The chooser finishes only once the save round trip is done, so isFinishing marks the
        // binding as stored.
        TestEnv.waitFor("the binding saved", 10000, chose::isFinishing);

        List<JSONObject> bindings = Home.rows(servers, "api_sel_bind_list", "gw_mac", TestEnv.DEMO_GATEWAY);
        assertEquals(1, bindings.size());
        List<JSONObject> members = Home.rows(servers, "api_sel_bind_mx", "mxid", bindings.get(0).getString("bind_id"));
        // xh is compared as a string, so the members come out in step order whatever order the
        // server returns its rows in.
        members.sort((a, b) -> a.optString("xh").compareTo(b.optString("xh")));
        // The first member is port 01 of module ...b301 and the second is port 01 of ...b302.
        assertEquals("00158d0001a2b301/01", members.get(0).getString("mac") + "/" + members.get(0).getString("port"));
        assertEquals("00158d0001a2b302/01", members.get(1).getString("mac") + "/" + members.get(1).getString("port"));

        // the binding screen, opened again, lists the binding's devices with their rooms
        BindDeviceActivity again = Home.start(BindDeviceActivity.class, null);
        ListView list = again.findViewById(R.id.lv_bind_list);
        TestEnv.waitFor("the binding listed", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Home.shown(again, "Bedroom light"); // laid out as on a phone
        // Each binding row holds a nested ListView of its devices, which exists only after the
        // layout done above.
        ListView devices = list.getChildAt(0).findViewById(R.id.lv_device_list);
        assertEquals(2, devices.getAdapter().getCount());
        List<String> shown = Home.texts(devices);
        assertTrue(shown.toString(), shown.contains("Bedroom light") && shown.contains("Bedroom"));

        // the binding edited while the server is gone: the failed save is told
        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        // Tapping edit reopens the chooser on this binding, again behind a loading dialog.
        ChoseBindDeviceActivity edit = TestEnv.open(shadowOf(again).getNextStartedActivity(), ChoseBindDeviceActivity.class);
        android.app.Dialog editing = Home.latestDialog();
        TestEnv.waitFor("the binding loaded", 10000, () -> !editing.isShowing() && Home.shown(edit, "Bedroom light") != null);
        // Stopping the cloud only after the binding has loaded makes the load succeed and the save
        // fail.
        servers.cloud.stop();
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the failure told", 10000, () -> edit.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
    }
}
