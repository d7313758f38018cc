/*
 * Drives a home lock's temporary password from the lock's settings screen to the value the gateway
 * stores. setUp starts the servers and opens a session on them, and tearDown ends both. The test
 * adds a lock to the gateway and opens the device edit screen. Its temporary-password row leads to
 * the password screen, where the test fills in the password, picks an end time on the picker
 * dialog and saves. The two private helpers walk a dialog's view tree recursively: one collects
 * its NumberPicker columns and one clicks the TextView with a given label.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthomemvp.task.editdevice.temporaryPassword.SetTemporaryPasswordActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/** Job 22, temporary password: a home lock's temporary password set from its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryPasswordTest {
    /**
     * The lock's MAC serves as the device's dev_mac and mac in the gateway record, in the edit
     * intent and in the stored-password lookup, so all three refer to the same lock.
     */
    private static final String LOCK = "00158d0001a2b30c";
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        // The session is opened against the servers just started, so it must come after
        // startServers.
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    /**
     * Pre-order and depth-first, so pickers are collected in tree order and index 0 is the first
     * one found; a NumberPicker's own children are not searched.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void setATemporaryPasswordUntilNextYear() throws Exception {
        // a home lock (the seed has a plain one) joins the gateway
        servers.gateway.addDevice(new JSONObject().put("id", "14").put("dev_id", "14").put("gw_mac", TestEnv.DEMO_GATEWAY)
                .put("dev_mac", LOCK).put("mac", LOCK).put("dev_port", "01").put("type", "LOCK_HOME").put("pic", "LOCK")
                .put("dev_mc", "Home lock").put("room_id", "1").put("level", "3").put("sta", "0503050000").put("yxbz", "1").put("hw_code", ""));
        // The id "14" waited for is the "id" of the record just added, so the lock is only used
        // once the app has received it.
        TestEnv.waitFor("the lock in the app", 10000, () -> MyApplication.getInstance().getDeviceMapById().get("14") != null);

        EditDeviceActivity edit = Home.start(EditDeviceActivity.class, DeviceEditTest.editIntent(LOCK, "01"));
        // The row can only be clicked once the screen shows it, so the test polls for it to become
        // visible rather than clicking at once.
        TestEnv.waitFor("the lock's settings", 10000, () -> {
            View row = edit.findViewById(R.id.ll_temporary_password);
            return row != null && row.getVisibility() == View.VISIBLE;
        });
        TestEnv.click(edit, R.id.ll_temporary_password);
        // Under Robolectric the click only records the intent, so the test takes it from the
        // shadow and opens the password screen itself.
        Intent toPassword = shadowOf(edit).getNextStartedActivity();
        SetTemporaryPasswordActivity screen = TestEnv.open(toPassword, SetTemporaryPasswordActivity.class);
        CheckBox enable = screen.findViewById(R.id.enable_switch);
        // The switch must first read unchecked, meaning the lock has no password yet, before the
        // test turns it on.
        TestEnv.waitFor("the lock's current password (none)", 10000, () -> !enable.isChecked());
        enable.setChecked(true);
        TestEnv.type(screen, R.id.et_password, "4321");
        TestEnv.type(screen, R.id.et_password_re, "4321");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        // A save without an end time is refused: only the toast asking for one appears, and the
        // screen stays open.
        assertEquals(screen.getString(R.string.please_select_end_time), TestEnv.latestToast());

        // the end: a year from now on the time picker
        TestEnv.click(screen, R.id.layout_end_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), columns);
        // Raises the first column by one step, so a value v becomes v + 1.
        columns.get(0).setValue(columns.get(0).getValue() + 1);
        // The confirm button is found by matching its label against the app's confirm string, and
        // its return value is ignored.
        clickText(picker.getWindow().getDecorView(), screen.getString(R.string.confirm));
        // Only the length of the shown end time is checked, so any 12-character rendering passes.
        assertEquals(12, ((TextView) screen.findViewById(R.id.tv_end_time)).getText().length());

        shadowOf(screen).clickMenuItem(R.id.action_done);
        TestEnv.waitFor("the password set", 10000, screen::isFinishing);
        JSONObject stored = servers.gateway.lockPassword(LOCK);
        // 360 * 24 * 3600 = 31,104,000 seconds, so a roughly one-year duration (about 31,536,000)
        // passes and anything up to 360 days fails. The stored JSON is the failure message.
        assertTrue(stored.toString(), Long.parseLong(stored.getString("duration")) > 360L * 24 * 3600);
    }

    /**
     * Returns true at the first match, which stops the search. contentEquals compares against the
     * CharSequence, so styled text still matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
