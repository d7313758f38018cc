/*
 * Helpers that the security and keeper tests share: reaching a signed-in main screen with its
 * sensors loaded, finding the security tab, and driving RecyclerViews and dialogs that Robolectric
 * does not lay out by itself. Every RecyclerView helper lays the view out at 1080 by 1920 before
 * asking for view holders, because an unmeasured RecyclerView has no children. main() comes first
 * in every test; the tab, option and PIN helpers work on the screen it returns. sta() reads the
 * gateway's recorded sensor state, so tests can check what the app sent.
 */
package com.cyterel.smarthome.security;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** What the security and keeper tests share: the signed-in main screen and its security tab. */
public final class Sec {
    /**
     * GW is the demo gateway; DOOR and MOTION are the MACs of the door and motion sensors it
     * reports.
     */
    static final String GW = TestEnv.DEMO_GATEWAY;
    static final String DOOR = "00158d0001a2b307";
    static final String MOTION = "00158d0001a2b308";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Sec() {
    }

    /** The main screen as the welcome screen opens it for the signed-in demo account, with the gateway's devices in. */
    static MainActivity main(StandIns servers) throws Exception {
        TestEnv.signInDemo(servers);
        MyApplication app = MyApplication.getInstance();
        // Setting the account id on the application lets later checks, such as the boot push tags,
        // find it.
        app.setUnionid(TestEnv.DEMO_UNIONID);
        // opened so that stopServers ends it: its heartbeat would go on reconnecting the one socket in later tests
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        try {
            // Ready means logged in with at least the door and motion sensors loaded into the
            // security list.
            TestEnv.waitFor("the gateway's sensors", 30000, () -> app.isLogin() && app.getSecurityList().size() >= 2);
        } catch (AssertionError e) {
            // On timeout, the rethrown message reports how far start-up got: login, gateway,
            // device count and sensor count.
            throw new AssertionError(e.getMessage() + " (logged in " + app.isLogin() + ", gateway " + app.getGw_mac()
                    + ", devices " + app.getAllDeviceList().size() + ", sensors " + app.getSecurityList().size() + ")");
        }
        return main;
    }

    /**
     * Returns the first SecurityFragment among main's fragments, and fails if the tab has not been
     * added yet.
     */
    public static SecurityFragment securityTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecurityFragment) return (SecurityFragment) f;
        }
        throw new AssertionError("no security tab");
    }

    public static void layout(View v) {
        // Width exactly 1080 and height at most 1920; measuring and laying out is what makes a
        // RecyclerView bind its rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 1920);
    }

    /** The text colour of a day on the records screen's date strip (blue_text: the camera holds recordings of it). */
    public static int colourOf(RecyclerView dates, int position) {
        // The scroll takes effect only in the next layout pass, so layout runs again before the
        // holder is looked up.
        layout(dates);
        dates.scrollToPosition(position);
        layout(dates);
        RecyclerView.ViewHolder h = dates.findViewHolderForAdapterPosition(position);
        // Returns 0 when the row is still not bound, so a waitFor that compares colours keeps
        // polling.
        return h == null ? 0 : ((TextView) h.itemView.findViewById(R.id.tv_date)).getCurrentTextColor();
    }

    /** Taps a cell of the security tab's camera row (the last one is "+"). */
    public static void tapCameraCell(SecurityFragment tab, int position) {
        RecyclerView cells = tab.getView().findViewById(R.id.rcv_camera_list);
        layout(cells);
        cells.scrollToPosition(position);
        layout(cells);
        // Throws if the position is out of range, since there is then no holder to click.
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the option with this text in the security tab's bottom option dialog. */
    public static void chooseOption(SecurityFragment tab, String tag, int text) {
        // The dialog fragment is added by a transaction that commits later, so it is polled for by
        // its tag.
        TestEnv.waitFor("the option dialog", 10000, () -> tab.getChildFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = tab.getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView options = dialog.getView().findViewById(R.id.rcv_option);
        layout(options);
        String want = tab.getString(text);
        // Only laid-out children are searched, so the wanted option must fall within the
        // 1920-pixel height.
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (want.equals(((TextView) row.findViewById(R.id.tv_option)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + want);
    }

    /** Types a PIN into the shown security PIN dialog and confirms it. */
    static void enterPin(FragmentManager fm, String tag, String pin) {
        // Waits for the view as well, because a dialog fragment can be found by its tag before its
        // view exists.
        TestEnv.waitFor("the PIN dialog", 3000, () -> fm.findFragmentByTag(tag) != null
                && fm.findFragmentByTag(tag).getView() != null);
        View v = ((DialogFragment) fm.findFragmentByTag(tag)).getView();
        // et_input is a container; the last child is the field that takes the PIN.
        ViewGroup box = v.findViewById(R.id.et_input);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(pin);
        v.findViewById(R.id.btn_confirm).performClick();
    }

    /** The state the gateway stand-in keeps for a sensor's port 01. */
    static String sta(StandIns servers, String mac) {
        try {
            // Any missing gateway, MAC or port key turns into an AssertionError that fails the
            // test.
            return servers.gateway.states(GW, false).getJSONObject(mac).getString("01");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
