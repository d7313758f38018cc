/*
 * Drives the app from its start to the main screen against the servers MainEnv starts, then checks
 * both what the screens show and what the gateway server holds afterwards. Each test gets a fresh
 * MainEnv: setUp starts the servers, and tearDown destroys the opened screens, disconnects the
 * socket and drains the main looper, so no screen or event carries over. Most tests begin with
 * startLoggedIn, which waits for the demo gateway's login and lists. The helpers at the end read
 * the quick-key rows, tap the more popup's rows by position and query the gateway server for
 * states, keys and names.
 */
package com.cyterel.smarthome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.ShareActivity;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.activity.AddQuickActivity;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.lan.activity.LanActivity;
import com.cyterel.smarthome.xiaobai.activity.XiaoBaiWifiActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.setting.SettingActivity;
import com.cyterel.smarthomemvp.task.setting.personalInformation.PersonalInformationActivity;
import com.leon.lib.settingview.LSettingItem;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 12, 13 (in part), 50 and the token check, from the program's start with the demo account
 * saved: the welcome screen opens the main screen, which connects the cloud socket, logs in to the
 * account's gateway and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The MAC the gateway bound by the scanned code is expected to have; the switch is detected
     * when getGw_mac returns it.
     */
    private static final String SECOND_GATEWAY = "0a1b2c3d4e5f";
    /**
     * JUnit builds one instance per test method, so each test has its own MainEnv and its own list
     * of opened screens.
     */
    private final MainEnv env = new MainEnv();

    @Before
    public void setUp() throws Exception {
        env.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when the test fails, so one test's screens and servers never reach the next.
        env.end();
    }

    @Test
    public void startShowsTheGatewaysDevicesOnTheTabsAndItsNameInTheDrawer() throws Exception {
        MainActivity main = env.startLoggedIn();
        // Polled, since startLoggedIn waits only for the login and lists, not for the drawer to
        // show the name.
        TestEnv.waitFor("the gateway's name in the drawer", 5000, () -> "My home".contentEquals(main.binding.layoutMenu.tvGwName.getText()));
        assertEquals(TestEnv.DEMO_GATEWAY, MyApplication.getInstance().getGw_mac());
        // home tab: the account's quick keys (devices 1, 5, 9)
        TestEnv.waitFor("the quick keys on the home tab", 5000, () -> quickNames(main).size() == 3);
        // Order matters: the rows must follow the quick list's order of devices 1, 5 and 9.
        assertEquals(List.of("Ceiling light", "Living room curtain", "Thermostat"), quickNames(main));
        // device tab: the devices by room
        main.binding.layoutMain.vpMainContianer.setCurrentItem(1);
        // Each poll lays out again, so the device tab's page is bound after the pager switches;
        // two device names and one room name show the grouping by room.
        TestEnv.waitFor("the devices by room on the device tab", 5000, () -> {
            MainEnv.layout(main);
            List<String> shown = MainEnv.texts(main.binding.layoutMain.vpMainContianer);
            return shown.contains("Bedroom light") && shown.contains("Kettle socket") && shown.contains("Kitchen");
        });
    }

    @Test
    public void theDrawersUserRowOpensPersonalInformation() throws Exception {
        MainActivity main = env.startLoggedIn();
        // Waited for so the compared name is not empty, which would also match an empty right
        // text.
        TestEnv.waitFor("the user's name from the gateway login", 5000, () -> !MyApplication.getInstance().getUserName().isEmpty());
        main.binding.layoutMenu.rlUserMsg.performClick();
        // Opened through TestEnv.open and not env.open, so end() does not destroy this screen.
        PersonalInformationActivity info = TestEnv.open(TestEnv.nextStarted(main, 3000), PersonalInformationActivity.class);
        assertEquals(MyApplication.getInstance().getUserName(), ((LSettingItem) info.findViewById(R.id.btn_name)).getRightText());
    }

    @Test
    public void aQuickKeySwitchesItsDevice() throws Exception {
        MainActivity main = env.startLoggedIn();
        // The Device object held in the app's map, the same one the last wait polls for the pushed
        // change.
        Device light = MyApplication.getInstance().getDeviceMapById().get("1");
        // Starting at "01" makes the later "00" a change caused by the click and not the seeded
        // value.
        TestEnv.waitFor("the light's state", 5000, () -> "01".equals(light.getSta()));
        MainEnv.layout(main);
        MainEnv.rowWithText(main.findViewById(R.id.rcv_quick_list), "Ceiling light").performClick();
        // First the gateway server's record for the device's mac and port 01 must turn to 00; the
        // second wait then checks that the app learns it back through a push, not from its own
        // click.
        TestEnv.waitFor("the light off at the gateway", 5000,
                () -> "00".equals(gatewaySta(env, "00158d0001a2b301", "01")));
        TestEnv.waitFor("the gateway's push in the app", 5000, () -> "00".equals(light.getSta()));
    }

    @Test
    public void quickControlsAreAddedOnTheAddScreenAndRemovedOnTheHomeTab() throws Exception {
        MainActivity main = env.startLoggedIn();
        TestEnv.click(main, R.id.iv_quick_add);
        // Opened through env so end() destroys it.
        AddQuickActivity add = env.open(TestEnv.nextStarted(main, 2000), AddQuickActivity.class);
        MainEnv.layout(add);
        // the add screen lists only devices not yet quick keys; a tap adds one and closes it
        ListView groups = add.findViewById(R.id.lv_device_list);
        View bedroom = MainEnv.rowWithText(groups, "Bedroom");
        GridView grid = bedroom.findViewById(R.id.gv_item_list);
        // Ceiling light is already a quick key, so no row of the add screen shows it.
        assertEquals(null, MainEnv.withText(groups, "Ceiling light"));
        View light = MainEnv.rowWithText(grid, "Bedroom light");
        // performItemClick with the row's position runs the grid's item click listener, as a tap
        // would.
        grid.performItemClick(light, grid.getPositionForView(light), 0);
        assertTrue(add.isFinishing());
        TestEnv.waitFor("the new quick key on the home tab", 5000, () -> quickNames(main).contains("Bedroom light"));
        // The gateway server now holds four keys for the user: the three seeded ones plus Bedroom
        // light.
        assertEquals(4, keys(env).length());

        // edit mode: a tap on a quick key removes it
        TestEnv.click(main, R.id.iv_quick_delete);
        // Laid out again so the rows are bound in edit mode before the click.
        MainEnv.layout(main);
        RecyclerView list = main.findViewById(R.id.rcv_quick_list);
        MainEnv.rowWithText(list, "Living room curtain").performClick();
        // Both sides are checked: the key count at the gateway server back to 3, then the row gone
        // from the home tab.
        TestEnv.waitFor("the key removed at the gateway", 5000, () -> keys(env).length() == 3);
        TestEnv.waitFor("the home tab without it", 5000, () -> !quickNames(main).contains("Living room curtain"));
        List<String> ids = new ArrayList<>();
        for (Device d : MyApplication.getInstance().getQuickList()) ids.add(d.getDev_id());
        // 5 is gone and the added Bedroom light, id 3, sits at the end after the two that stayed.
        assertEquals(List.of("1", "9", "3"), ids);
    }

    @Test
    public void theDrawerRenamesTheGateway() throws Exception {
        MainActivity main = env.startLoggedIn();
        TestEnv.waitFor("the gateway's name", 5000, () -> "My home".contentEquals(main.binding.layoutMenu.tvGwName.getText()));
        TestEnv.click(main, R.id.ll_edit_gw_name);
        // ShadowDialog.getLatestDialog returns the last dialog shown, here the one the edit click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The field is found by walking the dialog's decor view, not by an id.
        EditText name = findEditText(dialog.getWindow().getDecorView());
        assertEquals("My home", name.getText().toString());
        name.setText("Town house");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirm closes the dialog and sets the drawer text at once, before any reply from the
        // server.
        assertFalse(dialog.isShowing());
        assertEquals("Town house", main.binding.layoutMenu.tvGwName.getText().toString());
        // Then the server's gateway list must carry the new name under room_mc.
        TestEnv.waitFor("the new name at the server", 5000, () -> gatewayName(env, TestEnv.DEMO_GATEWAY).equals("Town house"));
        // the name stays when the device list comes again
        MyApplication.getInstance().getAllDeviceList().clear();
        SocketOperations.getDeviceList("0");
        TestEnv.waitFor("the device list again", 5000, () -> !MyApplication.getInstance().getAllDeviceList().isEmpty());
        // Drained so the main-thread events from the reply have run before the drawer is read.
        MainEnv.drainMainLooper();
        assertEquals("Town house", main.binding.layoutMenu.tvGwName.getText().toString());
    }

    @Test
    public void scanningANewGatewaysCodeBindsItNamesItAndSwitchesToIt() throws Exception {
        MainActivity main = env.startLoggedIn();
        // Row 2 of the more popup starts the code scanner for a result.
        openMore(main, 2);
        // The scan intent is kept to deliver the result to the same request.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("cn.hugo.android.scanner.CaptureActivity", scan.getComponent().getClassName());
        // The scanned text comes back under the result extra, as the scanner screen would return
        // it.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://www.qrhost.example/qrcode/gw.php?code=GW0002"));
        // a gateway nobody uses yet asks for its name first
        TestEnv.waitFor("the naming dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        // The dialog is taken only once it has a confirm button, which sets it apart from any
        // dialog shown before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = findEditText(dialog.getWindow().getDecorView());
        // The field starts with the name the server holds for the scanned gateway.
        assertEquals("Holiday flat", name.getText().toString());
        name.setText("Beach flat");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Three things must hold together: the app on the new gateway's MAC, logged in to it, and
        // the drawer showing the typed name; the longer 15000 limit allows for the new login.
        TestEnv.waitFor("the switch to the new gateway", 15000, () -> SECOND_GATEWAY.equals(MyApplication.getInstance().getGw_mac())
                && MyApplication.getInstance().isLogin() && "Beach flat".contentEquals(main.binding.layoutMenu.tvGwName.getText()));
        // The server now holds an authorization for the demo user on the new gateway.
        assertNotNull(env.servers.gateway.auth(SECOND_GATEWAY, TestEnv.DEMO_UNIONID));
        assertEquals("Beach flat", gatewayName(env, SECOND_GATEWAY));
        // the new gateway's lists replace the old ones (it has no devices yet)
        TestEnv.waitFor("the old gateway's devices gone", 5000, () -> MyApplication.getInstance().getAllDeviceList().isEmpty());
        // The account now has two gateways at the server: the demo one and the new one.
        assertEquals(2, env.servers.gateway.gatewayList(TestEnv.DEMO_UNIONID).length());
    }

    @Test
    public void aTokenTheServerCallsInvalidTakesTheUserBackToLogin() throws Exception {
        // Logs in once so the account has a session at the server; its token is dropped, and the
        // app gets a different string.
        env.demoToken();
        MainActivity main = env.startApp("token-of-another-session");
        // The next screen the main screen starts must be the login screen.
        Intent next = TestEnv.nextStarted(main, 10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMorePopupOpensItsScreens() throws Exception {
        MainActivity main = env.startLoggedIn();
        // Each row pairs the popup's action number with the screen it starts; these three must
        // start their screen and close the popup.
        Object[][] rows = {{1, ShareActivity.class}, {4, XiaoBaiWifiActivity.class}, {5, SettingActivity.class}};
        for (Object[] row : rows) {
            openMore(main, (Integer) row[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // getPopupWindow returning null shows the popup was closed and cleared after each tap.
            assertEquals(null, main.getPopupWindow());
        }
        // 3: the kinds of device to add
        openMore(main, 3);
        // Action 3 shows a dialog instead of a screen; it is dismissed before the next popup is
        // opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // 6: LAN mode instead of the cloud
        openMore(main, 6);
        // Action 6 starts LanActivity and finishes the main screen, so it has to come last.
        assertEquals(LanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    /** Opens the "more" popup and taps the row of the given action (MoreAdapter's numbers are the rows' order, from 1). */
    private static void openMore(MainActivity main, int action) {
        TestEnv.click(main, R.id.iv_more);
        // The click must leave a popup set on the activity, else the test fails before any row is
        // tapped.
        assertNotNull(main.getPopupWindow());
        View content = main.getPopupWindow().getContentView();
        // The popup's content is laid out on its own, apart from the activity's decor view.
        MainEnv.layout(content);
        RecyclerView rows = content.findViewById(R.id.rcv_more);
        // Rows are numbered from 1, so action 2 taps child index 1.
        rows.getChildAt(action - 1).performClick();
    }

    private static List<String> quickNames(MainActivity main) {
        // Laid out first so rows added since the last layout are bound; names come in the list's
        // child order, the order shown.
        MainEnv.layout(main);
        RecyclerView list = main.findViewById(R.id.rcv_quick_list);
        List<String> out = new ArrayList<>();
        // Each row must hold a tv_name TextView, or this throws.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    /** The state the gateway stand-in keeps for a device. */
    private static String gatewaySta(MainEnv env, String mac, String port) {
        try {
            // Any missing key or JSON error is rethrown as an AssertionError, which is unchecked,
            // so callers need declare nothing.
            return env.servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject(mac).getString(port);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONArray keys(MainEnv env) {
        try {
            // The demo user's keys on the demo gateway; the array's length is the quick-key count.
            return env.servers.gateway.userKeys(TestEnv.DEMO_GATEWAY, TestEnv.DEMO_UNIONID);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The gateway's name as the socket stand-in reports it in the account's gateway list. */
    private static String gatewayName(MainEnv env, String mac) {
        try {
            // Looks through the demo user's list for the entry with this gw_mac; an absent gateway
            // gives an empty string, so waits on it keep polling.
            JSONArray list = env.servers.gateway.gatewayList(TestEnv.DEMO_UNIONID);
            for (int i = 0; i < list.length(); i++) {
                JSONObject g = list.getJSONObject(i);
                if (mac.equals(g.getString("gw_mac"))) return g.getString("room_mc");
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static EditText findEditText(View v) {
        // Depth-first; the first EditText found is returned, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
