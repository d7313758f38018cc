/*
 * Tests the smart lock's remote unlock PIN. setPin opens the lock's settings screen and fills in
 * the PIN dialog, which is hosted in the form fragment's child manager. A mismatched repeat must
 * be rejected before a matching one is stored. The app's reloaded device list must then hold a
 * 30-character code computed from SALT and the PIN. From the home tab's lock row, a short PIN and
 * then a wrong PIN must be refused, the right PIN opens the lock, the log shows the unlock and the
 * lock locks again. Without a PIN the home tab refuses remote unlock outright.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.utils.MD5Utils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.scene.activity.RecordActivity;
import com.cyterel.smarthomemvp.task.main.home.HomeFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 22: the smart lock's unlock PIN set on its settings screen, remote unlock from the home tab with that PIN, its log. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The lock module's MAC. The app holds the same lock as device id "12".
     */
    private static final String LOCK_MAC = "00158d0001a2b309";
    /** The code the app keeps for a PIN: MD5 of the (placeholder) salt and the PIN, 30 characters. */
    private static final String SALT = "<HW_CODE_SALT>";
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

    private static Device lock() {
        // Can return null while the app's device list is being reloaded, so the polls check for
        // null first.
        return MyApplication.getInstance().getDeviceMapById().get("12");
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static CharSequence error(View root, int id) {
        // Returns null when the field shows no error.
        return ((TextInputLayout) root.findViewById(id)).getError();
    }

    private static DialogFragment dialog(android.support.v4.app.FragmentManager fm, String tag) {
        // A DialogFragment is added by a fragment transaction, so it is polled for by tag for up
        // to 5 seconds.
        TestEnv.waitFor("the dialog " + tag, 5000, () -> fm.findFragmentByTag(tag) != null);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /** Sets the unlock PIN on the lock's settings screen (no PIN yet, so no old one is asked). */
    private void setPin(String pin) {
        EditDeviceActivity edit = Home.start(EditDeviceActivity.class, DeviceEditTest.editIntent(LOCK_MAC, "01"));
        TestEnv.waitFor("the lock's settings", 10000, () -> {
            TextView state = edit.findViewById(R.id.tv_remote_unlock_sta);
            return state != null && state.getText().length() > 0;
        });
        // Before any PIN is set, the remote unlock state reads "close".
        assertEquals(edit.getString(R.string.close), ((TextView) edit.findViewById(R.id.tv_remote_unlock_sta)).getText().toString());
        TestEnv.click(edit, R.id.ll_remote_unlock);
        // The settings form fragment is the host of the dialog, so the dialog is looked up in its
        // child fragment manager, not the activity's.
        Fragment form = edit.getSupportFragmentManager().findFragmentById(R.id.fl_edit_device);
        DialogFragment setting = dialog(form.getChildFragmentManager(), "RemoteUnlockSettingDialog");
        View v = setting.getView();
        // With no stored PIN, the old-password field is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.et_input_old_password).getVisibility());
        type(v, R.id.et_input_new_password, pin);
        // The repeat is typed with an extra trailing digit, so confirming must show the mismatch
        // error and store nothing.
        type(v, R.id.et_input_new_password_again, pin + "9");
        v.findViewById(R.id.btn_confirm).performClick();
        assertEquals(edit.getString(R.string.password_not_the_same), error(v, R.id.til_new_password_again).toString());
        type(v, R.id.et_input_new_password_again, pin);
        v.findViewById(R.id.btn_confirm).performClick();
        // The success toast is the only signal the PIN was stored. The state then reads "open".
        TestEnv.waitFor("the PIN stored", 10000, () -> edit.getString(R.string.update_password_success).equals(TestEnv.latestToast()));
        assertEquals(edit.getString(R.string.open), ((TextView) edit.findViewById(R.id.tv_remote_unlock_sta)).getText().toString());
    }

    @Test
    public void remoteUnlockNeedsTheRightPin() throws Exception {
        setPin("246810");
        // the device list the app loads next carries the lock's new code
        SocketOperations.getDeviceList("0");
        TestEnv.waitFor("the lock's code in the app", 10000, () -> lock() != null && lock().getHw_code().length() == 30);
        // The expected code is MD5 of SALT followed by the PIN, cut to its first 30 characters.
        // Both sides are lowercased, so hex case does not matter.
        assertEquals(MD5Utils.getMD5(SALT + "246810").substring(0, 30).toLowerCase(), lock().getHw_code().toLowerCase());

        HomeFragment home = Home.homeTab();
        RecyclerView locks = home.getView().findViewById(R.id.rcv_lock);
        // The view holder is created and bound directly for position 0, without laying the list
        // out.
        RecyclerView.ViewHolder row = locks.getAdapter().createViewHolder(locks, 0);
        locks.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.iv_icon).performClick();
        DialogFragment unlock = dialog(home.getFragmentManager(), "RemoteUnlockDialog");
        View v = unlock.getView();

        // A five-digit entry must be refused by the input check with the please-input error,
        // before any PIN comparison happens.
        type(v, R.id.et_password, "12345");
        v.findViewById(R.id.btn_confirm).performClick();
        assertEquals(home.getString(R.string.please_input_unlock_password), error(v, R.id.til_password).toString());
        type(v, R.id.et_password, "135790");
        v.findViewById(R.id.btn_confirm).performClick();
        // A six-digit wrong PIN must get the password error instead.
        assertEquals(home.getString(R.string.password_error), error(v, R.id.til_password).toString());
        // A refused PIN must not put the lock into a state starting with "85". The state is
        // included in the failure message.
        assertTrue(lock().getSta(), !lock().getSta().startsWith("85"));

        type(v, R.id.et_password, "246810");
        v.findViewById(R.id.btn_confirm).performClick();
        // The right PIN must move the lock's state to "850100".
        TestEnv.waitFor("the lock open", 10000, () -> "850100".equals(lock().getSta()));

        // the lock's log (its record button) shows the unlock
        row.itemView.findViewById(R.id.iv_record).performClick();
        Intent toLog = shadowOf(home.getActivity()).getNextStartedActivity();
        // The record screen is opened with type 3 for the lock's log.
        assertEquals(3, toLog.getIntExtra("type", -1));
        RecordActivity log = TestEnv.open(toLog, RecordActivity.class);
        TestEnv.waitFor("the lock log", 10000, () -> {
            ExpandableListView list = log.findViewById(R.id.lv_record);
            return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
        });
        ExpandableListView list = log.findViewById(R.id.lv_record);
        // The log must have one group holding exactly one entry, the unlock.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        // a few seconds on the lock locks again, and its row says so
        TestEnv.waitFor("the lock locked again", 10000, () -> !"850100".equals(lock().getSta()));
        // The holder is rebound so the row reads the lock's current state.
        locks.getAdapter().bindViewHolder(row, 0);
        assertEquals(home.getString(R.string.lock_sta_lock), ((TextView) row.itemView.findViewById(R.id.tv_sta)).getText().toString());
    }

    @Test
    public void withoutAPinTheHomeTabRefusesRemoteUnlock() {
        // No PIN is set in this test. Tapping the lock must only show the tip toast and never add
        // the unlock dialog.
        HomeFragment home = Home.homeTab();
        RecyclerView locks = home.getView().findViewById(R.id.rcv_lock);
        RecyclerView.ViewHolder row = locks.getAdapter().createViewHolder(locks, 0);
        locks.getAdapter().bindViewHolder(row, 0);
        assertEquals(home.getString(R.string.lock_sta_lock), ((TextView) row.itemView.findViewById(R.id.tv_sta)).getText().toString());
        row.itemView.findViewById(R.id.iv_icon).performClick();
        assertEquals(home.getString(R.string.open_remote_unlock_tips), TestEnv.latestToast());
        assertNull(home.getFragmentManager().findFragmentByTag("RemoteUnlockDialog"));
    }
}
