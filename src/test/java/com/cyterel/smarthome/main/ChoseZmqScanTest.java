/*
 * Works through MainEnv, which starts the servers and a logged-in main screen. openChooser opens
 * the chooser the way a user does: the more button, the third entry of its list, then a button of
 * the dialog that follows. setUp adds a sub-gateway row to the gateway before any test starts the
 * app, so the chooser always lists it; the IR test adds a second forwarder the same way before
 * logging in. After a pick, each test checks that the chooser finishes, reads the extras of the
 * Intent it started, opens that screen and waits on what the servers answer.
 */
package com.cyterel.smarthome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.activity.ChoseZMQActivity;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.activity.IntelligentScanActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23 (smart scan) and the hub choice of job 24, as the main screen's "more" popup (3) opens them:
 * with a sub-gateway (CGW) on the account's gateway, "Smart scan" first asks through which gateway
 * (ChoseZMQActivity type 0), and the scan screen (IntelligentScanActivity) opens that one's network
 * for new devices; with several IR forwarders, "IR device" first asks which one (type 2).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoseZmqScanTest {
    /** The sub-gateway the tests give the gateway; its signal as the module reports it (max 0x50, link 0x46). */
    private static final String SUB_GATEWAY = "00158d0001a2b3c0", SUB_SIGNAL = "5046";
    /** A second IR forwarder beside the seed's one (00158d0001a2b305). */
    private static final String SECOND_IR = "00158d0001a2b3c1";
    /** The device gateway.json has waiting to join. */
    private static final String NEW_LIGHT = "00158d0001a2b30a";
    /**
     * JUnit creates a new instance for each test, so every test gets its own environment, and
     * start() and end() pair up per test.
     */
    private final MainEnv env = new MainEnv();

    @Before
    public void setUp() throws Exception {
        env.start();
        // Added before the app starts, so the device list the app loads at login already holds the
        // sub-gateway.
        env.servers.gateway.addDevice(row("13", SUB_GATEWAY, "CGW", "Garage gateway", SUB_SIGNAL));
    }

    @After
    public void tearDown() throws Exception {
        env.end();
    }

    @Test
    public void smartScanAsksForTheGatewayAndScansThroughTheSubGatewayPicked() throws Exception {
        MainActivity main = env.startLoggedIn();
        // positive_button is the smart-scan choice; the IR test below uses neutral_button.
        ChoseZMQActivity choose = openChooser(main, R.id.positive_button);
        assertEquals("Choose gateway", ((TextView) choose.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = choose.findViewById(R.id.gv_device);
        View mainGw = MainEnv.rowWithText(grid, "Main gateway");
        // The main gateway's row shows signal4 at once, without waiting for any answer.
        assertEquals(R.drawable.signal4, signalIcon(mainGw));
        // the screen asks the sub-gateway for its signal; the answer (70 of 80) shows as two bars
        TestEnv.waitFor("the sub-gateway's signal", 10000, () -> {
            // The grid may rebuild its rows when the answer arrives. Each poll therefore lays the
            // screen out again and looks the row up afresh instead of keeping an old view.
            MainEnv.layout(choose);
            View row = MainEnv.rowWithText(grid, "Garage gateway");
            return row.findViewById(R.id.iv_signal).getVisibility() == View.VISIBLE && signalIcon(row) == R.drawable.signal2;
        });

        View sub = MainEnv.rowWithText(grid, "Garage gateway");
        // performItemClick needs the row's adapter position, which is taken from the laid-out
        // view.
        grid.performItemClick(sub, grid.getPositionForView(sub), 0);
        // Picking finishes the chooser, and only then is the next screen's Intent read.
        assertTrue(choose.isFinishing());
        Intent next = TestEnv.nextStarted(choose, 2000);
        // The sub-gateway travels as the mac extra, the gateway through which the scan screen
        // opens the network.
        assertEquals(SUB_GATEWAY, next.getStringExtra("mac"));
        // the scan screen opens the network through that sub-gateway; the gateway's confirmation ends the countdown
        IntelligentScanActivity scan = env.open(next, IntelligentScanActivity.class);
        // ll_tips shows while the screen waits for the gateway; GONE means the confirmation came.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_tips).getVisibility());
        TestEnv.waitFor("the gateway's confirmation", 10000, () -> scan.findViewById(R.id.ll_tips).getVisibility() == View.GONE);
    }

    @Test
    public void theScanListsTheDeviceThatJoinsAndOpensItsSettings() throws Exception {
        MainActivity main = env.startLoggedIn();
        IntelligentScanActivity scan = scanThrough(main, "Main gateway");
        assertEquals("The network is open for new devices", text(scan, R.id.tv_tips1));
        // The countdown may already have ticked, so any value from 1 to 10 is accepted.
        assertTrue(text(scan, R.id.tv_tips2), text(scan, R.id.tv_tips2).matches("(10|[1-9]) seconds left"));
        TestEnv.waitFor("the gateway's confirmation", 10000, () -> scan.findViewById(R.id.ll_tips).getVisibility() == View.GONE);
        // the gateway's waiting light joins: its group shows with the "new" dot, and its first state opens its settings
        GridView groups = scan.findViewById(R.id.gv_device_group);
        // There is exactly one group, because only NEW_LIGHT is waiting to join.
        TestEnv.waitFor("the new device in the grid", 10000, () -> groups.getCount() == 1);
        MainEnv.layout(scan);
        // The dot sits on the group's first child view, which exists only after the layout pass
        // above.
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.iv_data).getVisibility());
        // The settings screen opens with no tap, so the test only waits up to ten seconds for its
        // Intent.
        Intent edit = TestEnv.nextStarted(scan, 10000);
        assertEquals(EditDeviceActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(NEW_LIGHT, edit.getStringExtra("mac"));
        assertEquals("01", edit.getStringExtra("port"));
        // A joined light carries type 0; the IR test below expects TYPE_HW instead.
        assertEquals(0, edit.getIntExtra("type", -1));
    }

    @Test
    public void whenTheCountdownRunsOutFirstTheScanOffersARetry() throws Exception {
        MainActivity main = env.startLoggedIn();
        IntelligentScanActivity scan = scanThrough(main, "Main gateway");
        // ten seconds pass before the gateway's confirmation (it comes a second after the request)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Could not open the network", text(scan, R.id.tv_tips1));
        assertEquals("Please try again", text(scan, R.id.tv_tips2));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_retry).getVisibility());
        TestEnv.click(scan, R.id.btn_retry);
        // INVISIBLE hides the retry button while keeping its space, and the countdown restarts at
        // 10.
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.btn_retry).getVisibility());
        assertEquals("10 seconds left", text(scan, R.id.tv_tips2));
        TestEnv.waitFor("the gateway's confirmation", 10000, () -> scan.findViewById(R.id.ll_tips).getVisibility() == View.GONE);
    }

    @Test
    public void anIrDeviceIsAddedOnTheForwarderPicked() throws Exception {
        // This forwarder reports signal "90", yet its row shows no signal icon, as the check below
        // expects.
        env.servers.gateway.addDevice(row("14", SECOND_IR, "HW", "Bedroom IR forwarder", "90"));
        MainActivity main = env.startLoggedIn();
        // The chooser is opened only once the app's forwarder list holds both entries; opened
        // earlier, it could list just one.
        TestEnv.waitFor("both forwarders", 5000, () -> MyApplication.getInstance().getHwzmqList().size() == 2);
        ChoseZMQActivity choose = openChooser(main, R.id.neutral_button);
        GridView grid = choose.findViewById(R.id.gv_device);
        assertEquals(2, grid.getCount());
        View second = MainEnv.rowWithText(grid, "Bedroom IR forwarder");
        assertEquals(View.GONE, second.findViewById(R.id.iv_signal).getVisibility());
        grid.performItemClick(second, grid.getPositionForView(second), 0);
        assertTrue(choose.isFinishing());
        Intent next = TestEnv.nextStarted(choose, 2000);
        // For IR the pick travels as the zmq extra, not as mac as in the scan, together with a
        // type and mode that tell the editor to add an IR device.
        assertEquals(SECOND_IR, next.getStringExtra("zmq"));
        assertEquals(EditDeviceActivity.TYPE_HW, next.getIntExtra("type", -1));
        assertEquals(EditDeviceActivity.MODE_ADD, next.getIntExtra("mode", -1));
        // the editor asks the gateway for the new device's code and shows a fresh IR device
        EditDeviceActivity edit = env.open(next, EditDeviceActivity.class);
        TestEnv.waitFor("the new IR device's settings", 10000, () -> {
            TextView name = edit.findViewById(R.id.tv_set_device_name);
            // name is null until the editor's layout holds the view. contentEquals compares with
            // the CharSequence the TextView holds.
            return name != null && edit.getString(R.string.hw_device).contentEquals(name.getText());
        });
    }

    // ------------------------------------------------------------------------------------------

    /** A module row of the gateway's device list (room 1, level 3). */
    private static JSONObject row(String id, String mac, String type, String name, String signal) throws Exception {
        // Fields that rows carry under two names get the same value in both (id and dev_id,
        // dev_mac and mac), and pic equals type.
        JSONObject r = new JSONObject().put("id", id).put("dev_id", id).put("gw_mac", TestEnv.DEMO_GATEWAY).put("dev_mac", mac).put("mac", mac)
                .put("dev_port", "01").put("type", type).put("pic", type).put("dev_mc", name).put("room_id", "1").put("level", "3")
                .put("yxbz", "1").put("sta", "01").put("sig", signal);
        // The remaining keys are present but empty, so the row has every field a module row
        // carries.
        for (String k : new String[] {"hw_code", "code", "lid", "hw_brand", "bell_type", "gw_tag", "a1", "a2", "a3", "a4"}) r.put(k, "");
        return r;
    }

    /** "More" (3), the kinds-of-device dialog and its button, and the chooser the app opens for it. */
    private ChoseZMQActivity openChooser(MainActivity main, int button) {
        TestEnv.click(main, R.id.iv_more);
        View content = main.getPopupWindow().getContentView();
        // The popup's content must be laid out before its list has children to click.
        MainEnv.layout(content);
        ((android.view.ViewGroup) content.findViewById(R.id.rcv_more)).getChildAt(2).performClick();
        // The kinds-of-device dialog is the one shown last after the list entry is tapped.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Opens the activity that main started. Its grid needs a layout pass before any row can be
        // found.
        ChoseZMQActivity choose = env.open(TestEnv.nextStarted(main, 2000), ChoseZMQActivity.class);
        MainEnv.layout(choose);
        return choose;
    }

    /** Smart scan through the named entry of the gateway chooser. */
    private IntelligentScanActivity scanThrough(MainActivity main, String gateway) {
        ChoseZMQActivity choose = openChooser(main, R.id.positive_button);
        GridView grid = choose.findViewById(R.id.gv_device);
        // Same lookup and item click as the first test, so both scan tests start from an open scan
        // screen.
        View row = MainEnv.rowWithText(grid, gateway);
        grid.performItemClick(row, grid.getPositionForView(row), 0);
        return env.open(TestEnv.nextStarted(choose, 2000), IntelligentScanActivity.class);
    }

    private static int signalIcon(View row) {
        // Reads, through Robolectric's shadow, which drawable resource the icon was created from,
        // so icons compare by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_signal)).getDrawable()).getCreatedFromResId();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
