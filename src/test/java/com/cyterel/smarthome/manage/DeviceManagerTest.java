/*
 * Tests the device manager screen, which is started in setUp once the session is in. Rows are
 * located by laying the window out at phone size and then climbing from a matching text up to the
 * first long-clickable ancestor. The test waits for the signal bars and then hides and shows the
 * kettle socket through its long-press dialog. It checks the level both in the app's device map
 * and on the server. Finally a plain tap must start the settings screen with the device's MAC and
 * edit mode.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.DeviceManagerActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 26: the device manager shows each device's signal, hides and shows devices, and opens a device's settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private StandIns servers;
    /**
     * Created after Home.session, so the gateway's devices and rooms are already loaded when the
     * screen starts.
     */
    private DeviceManagerActivity manager;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
        manager = Home.start(DeviceManagerActivity.class, null);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private static Device device(String id) {
        return MyApplication.getInstance().getDeviceMapById().get(id);
    }

    /** A device's level as the app holds it; null while the list the gateway pushes after a change is read in again. */
    private static String level(String id) {
        // The map entry can briefly be missing while the list is reloaded. That is why the polls
        // below compare against the returned value instead of dereferencing the device.
        Device d = device(id);
        return d == null ? null : d.getLevel();
    }

    /** The visibility of the hidden sign on the kettle socket's row. */
    private int hideSign() {
        // The sign is looked up again on every call, because row() lays the window out afresh and
        // the row view can change.
        return row("Kettle socket").findViewById(R.id.iv_mid).getVisibility();
    }

    /** The row showing a device's name, once the list is laid out as on screen. */
    private View row(String name) {
        View root = manager.getWindow().getDecorView();
        // Lays the window out as on a phone, so list rows exist and isShown() in find reflects
        // what a user would see.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        View text = find(root, name);
        // The failure message lists every visible text, so a missing row can be diagnosed from the
        // test report.
        if (text == null) throw new AssertionError("no row " + name + " in " + Home.texts(root));
        View v = text;
        while (!v.isLongClickable()) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Unlike Home.find, this one walks into hidden containers too and checks isShown() only on
        // the matching text view.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void signalsHideAndSettings() throws Exception {
        // the gateway answers the signal request with each module's strength
        // (64 shows as the second of four bars). The screen asks in onCreate; the stand-in on loopback answers
        // before the pager's first layout has made the tabs that listen, so the request is made again once they are up.
        TestEnv.waitFor("the device tab's rows", 10000, () -> Home.shown(manager, "Kettle socket") != null);
        // Asks the gateway for all signal strengths again, now that the tabs that handle the
        // answer exist.
        com.cyterel.smarthome.app.utils.SocketOperations.getAllSig();
        TestEnv.waitFor("the signals", 10000, () -> {
            android.widget.ImageView bars = row("Kettle socket").findViewById(R.id.iv_data);
            // Strength 64 must be drawn with the signal2 drawable, and the bars must also be
            // visible.
            return bars.getVisibility() == View.VISIBLE && shadowOf(bars.getDrawable()).getCreatedFromResId() == R.drawable.signal2;
        });

        row("Kettle socket").performLongClick();
        // In this dialog the confirm button hides the device and the cancel button shows it.
        Home.latestDialog().findViewById(R.id.btn_confirm).performClick(); // "hide"
        android.app.Dialog hiding = Home.latestDialog(); // the modal loading dialog, up until the level is stored
        // All three conditions must hold: the loading dialog is closed, the hidden sign is visible
        // on the row, and the app holds level "-1" for device 4.
        TestEnv.waitFor("the device hidden", 10000, () -> !hiding.isShowing() && hideSign() == View.VISIBLE && "-1".equals(level("4")));
        // The server must also have stored "-1" for the device.
        assertEquals("-1", Home.rows(servers, "api_sel_dev_list", "dev_id", "4").get(0).getString("level"));

        row("Kettle socket").performLongClick();
        Home.latestDialog().findViewById(R.id.btn_cancel).performClick(); // "show"
        android.app.Dialog showing = Home.latestDialog();
        // Showing the device again restores level "8", and the hidden sign goes back to GONE.
        TestEnv.waitFor("the device shown", 10000, () -> !showing.isShowing() && hideSign() == View.GONE && "8".equals(level("4")));

        row("Kettle socket").performClick();
        // A plain tap, unlike the long press, starts the settings screen for the device.
        Intent toEdit = shadowOf(manager).getNextStartedActivity();
        assertEquals(EditDeviceActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals("00158d0001a2b303", toEdit.getStringExtra("mac"));
        assertEquals(EditDeviceActivity.MODE_EDIT, toEdit.getIntExtra("mode", -1));
    }
}
