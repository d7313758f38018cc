package com.cyterel.smarthome.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.adapter.BaseDeviceGridAdapter;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.SecurityAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.lan.activity.LanActivity;
import com.cyterel.smarthome.lan.socket.LanUDPServer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.StandIns;

/**
 * Job 45: LAN (offline) mode. LanActivity finds the gateway (the LAN stand-in on 127.0.0.1:8033) by UDP
 * discovery, holds the TCP link, lists the gateway's scenes and runs them; a tap on the device page or a sensor's
 * switch on the security page sends REQUEST_CONTROL, and the gateway's RESPONSE_DEVICE_STATE push shows on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LanModeTest {
    /**
     * Device whose "01" state the scene test reads before and after running "Sleep".
     */
    static final String LIGHT = "00158d0001a2b301";
    private StandIns servers;
    /**
     * Kept in a field so tearDown can end whichever activity a test built.
     */
    private ActivityController<LanActivity> lan;

    @Before
    public void setUp() throws Exception {
        // The LAN tests need the gateway on the fixed port 8033.
        servers = CamsEnv.startServers(8033);
        TestEnv.signIn(TestEnv.DEMO_UNIONID, "token");
        // what the main screen left behind: the account, its level and the saved gateway list
        MyApplication.getInstance().setUnionid(TestEnv.DEMO_UNIONID);
        MyApplication.getInstance().setUserLevel(0);
        // The folder is created first because Files.write fails on a missing directory; the file
        // lists one gateway, the demo one, with user_level "0".
        Files.createDirectories(Paths.get(ConstantUtils.FILE_PATH));
        Files.write(Paths.get(ConstantUtils.FILE_PATH, "GatewayList.txt"), ("{\"data\":[{\"auth_id\":\"1\",\"tag\":\"\","
                + "\"room_mc\":\"My home\",\"user_level\":\"0\",\"gw_mac\":\"" + TestEnv.DEMO_GATEWAY + "\",\"svr\":\"zg\"}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        try {
            // The finally block still clears sticky events and stops the servers if ending the
            // activity throws; EventBus's default bus outlives the test, so old sticky events
            // would otherwise satisfy later waits.
            if (lan != null) lan.pause().stop().destroy();
        } finally {
            EventBus.getDefault().removeAllStickyEvents();
            TestEnv.stopServers(servers);
        }
    }

    @Test
    public void lanModeFindsGatewayListsScenesAndRunsOne() throws Exception {
        // as the main screen's "more" 6 opens it: no ip, so the gateway is found by discovery
        lan = Robolectric.buildActivity(LanActivity.class, new Intent()).setup();
        RecyclerView scenes = lan.get().findViewById(R.id.rcv_scene_list);
        TestEnv.waitFor("the gateway's scenes", 15000, () -> scenes.getAdapter().getItemCount() == 3);
        // Baseline: the light is "01" before the scene runs and must become "00" after.
        assertEquals("01", servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject(LIGHT).getString("01"));

        // Without layout findViewHolderForAdapterPosition returns null, since no holders exist
        // yet.
        layout();
        scenes.findViewHolderForAdapterPosition(2).itemView.performClick(); // "Sleep"
        // The toast is the execution_scene text followed by the scene name.
        assertEquals(lan.get().getString(R.string.execution_scene) + "Sleep", TestEnv.latestToast());
        // states can throw while the entry is missing, so the check returns false and keeps
        // waiting.
        TestEnv.waitFor("the scene run on the gateway", 5000, () -> {
            try {
                return "00".equals(servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject(LIGHT).getString("01"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void devicePageTapSwitchesTheDeviceAtTheGatewayAndShowsItsNewState() throws Exception {
        // The ip extra skips discovery.
        lan = Robolectric.buildActivity(LanActivity.class, new Intent().putExtra("ip", "127.0.0.1").putExtra("level", 0)).setup();
        ((ViewGroup) lan.get().findViewById(R.id.ll_main_label_contianer)).getChildAt(1).performClick(); // "Devices"
        // the rooms page (the first tab of the device page): the bedroom light, off
        View[] cell = new View[1];
        // A one-slot array lets the lambda hand back the found cell, since lambdas capture only
        // effectively final locals.
        TestEnv.waitFor("the bedroom light's cell", 15000, () -> (cell[0] = cell("Bedroom light")) != null);
        // The off icon is identified by the resource id its drawable was made from.
        assertEquals(R.drawable.kg_lig_off, shadowOf(((BaseDeviceGridAdapter.GridViewHolder) cell[0].getTag()).iv_icon.getDrawable()).getCreatedFromResId());

        GridView grid = (GridView) cell[0].getParent();
        // The Device is read from the adapter before the tap so its state and waiting count can be
        // watched afterwards.
        int at = grid.getPositionForView(cell[0]);
        Device light = (Device) grid.getAdapter().getItem(at);
        grid.performItemClick(cell[0], at, at);
        TestEnv.waitFor("the light on at the gateway", 5000, () -> {
            try {
                // The bedroom light is device ...b302, not LIGHT.
                return "01".equals(servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject("00158d0001a2b302").getString("01"));
            } catch (Exception e) {
                return false;
            }
        });
        // the gateway's push ends the wait, and the cell shows the reported state
        TestEnv.waitFor("the light's pushed state", 5000, () -> "01".equals(light.getSta()) && light.getWaittingCount() == 0);
        // The cell is looked up again rather than reusing cell[0], so the icon checked is the one
        // now shown.
        View shown = cell("Bedroom light");
        assertEquals(R.drawable.kg_lig_on, shadowOf(((BaseDeviceGridAdapter.GridViewHolder) shown.getTag()).iv_icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void securityPageSwitchArmsASensorAtTheGateway() throws Exception {
        lan = Robolectric.buildActivity(LanActivity.class, new Intent().putExtra("ip", "127.0.0.1").putExtra("level", 0)).setup();
        ((ViewGroup) lan.get().findViewById(R.id.ll_main_label_contianer)).getChildAt(2).performClick(); // "Security"
        ListView sensors = lan.get().findViewById(R.id.lv_security_list);
        TextView armed = lan.get().findViewById(R.id.tv_device_num);
        // the door sensor armed, the hall motion sensor not
        TestEnv.waitFor("the two sensors", 15000, () -> sensors.getAdapter() != null && sensors.getAdapter().getCount() == 2
                && "1".contentEquals(armed.getText()));
        layout();
        View row = null;
        // The row is found by name because the test does not rely on row order.
        for (int i = 0; i < sensors.getChildCount(); i++) {
            SecurityAdapter.ViewHolder h = (SecurityAdapter.ViewHolder) sensors.getChildAt(i).getTag();
            if ("Hall motion sensor".contentEquals(h.tv_name.getText())) row = sensors.getChildAt(i);
        }
        assertNotNull("the hall motion sensor's row", row);
        // LAN mode arms sensor by sensor: no mode buttons, no PIN
        ((SecurityAdapter.ViewHolder) row.getTag()).iv_switch.performClick();
        // The count reaching "2" shows the screen updated; the gateway must then hold "01" for
        // both sensors.
        TestEnv.waitFor("both sensors armed on screen", 5000, () -> "2".contentEquals(armed.getText()));
        JSONObject states = servers.gateway.states(TestEnv.DEMO_GATEWAY, true);
        assertEquals("01", states.getJSONObject("00158d0001a2b308").getString("01"));
        assertEquals("01", states.getJSONObject("00158d0001a2b307").getString("01"));
    }

    @Test
    public void discoveryReplyGivesGatewayIpAndTheAccountsLevel() throws Exception {
        // A thread-safe list, since the listener may add from another thread while the wait reads
        // it.
        List<String> got = new CopyOnWriteArrayList<>();
        // The UDP client runs alone here, with no activity, to check its reply parsing.
        LanUDPServer udp = new LanUDPServer();
        udp.setOnGetIPListener((ip, level) -> got.add(ip + "/" + level));
        udp.start();
        try {
            TestEnv.waitFor("a discovery reply", 10000, () -> !got.isEmpty());
            assertEquals("127.0.0.1/0", got.get(0));
        } finally {
            // Stopped in finally so the client ends even when the wait times out.
            udp.stop();
        }
    }

    /** Lays the screen out as the device would (1080x1920). */
    private void layout() {
        // Measures exactly at 1080x1920 and lays out at the same size.
        View decor = lan.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The shown cell of the named device on the device page's rooms tab, or null. */
    private View cell(String name) {
        // Only cells currently shown are found: each room row's GridView children are matched by
        // name, and null means not yet on screen.
        layout();
        ListView rooms = lan.get().findViewById(R.id.lv_device_list);
        for (int i = 0; rooms != null && i < rooms.getChildCount(); i++) {
            GridView grid = ((BaseDeviceListAdapter.GroupViewHolder) rooms.getChildAt(i).getTag()).gv_item_list;
            for (int j = 0; j < grid.getChildCount(); j++) {
                View v = grid.getChildAt(j);
                if (name.contentEquals(((BaseDeviceGridAdapter.GridViewHolder) v.getTag()).tv_name.getText())) return v;
            }
        }
        return null;
    }
}
