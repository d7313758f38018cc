package com.cyterel.smarthome.cams;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.lan.activity.LanActivity;
import com.cyterel.smarthome.lan.evens.StateEven;
import com.cyterel.smarthome.lan.socket.LanUDPServer;
import com.cyterel.smarthome.lan.utils.LanOperation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandIns;

/**
 * Job 45: LAN (offline) mode. LanActivity finds the gateway (the LAN stand-in on 127.0.0.1:8033) by UDP
 * discovery, holds the TCP link, lists the gateway's scenes and runs them; LanOperation's requests change
 * the gateway's state, which comes back as RESPONSE_DEVICE_STATE.
 */
@RunWith(RobolectricTestRunner.class)
public class LanModeTest {
    static final String LIGHT = "00158d0001a2b301";
    private StandIns servers;
    private ActivityController<LanActivity> lan;

    @Before
    public void setUp() throws Exception {
        servers = CamsEnv.startServers(8033);
        TestEnv.signIn(TestEnv.DEMO_UNIONID, "token");
        // what the main screen left behind: the account, its level and the saved gateway list
        MyApplication.getInstance().setUnionid(TestEnv.DEMO_UNIONID);
        MyApplication.getInstance().setUserLevel(0);
        Files.createDirectories(Paths.get(ConstantUtils.FILE_PATH));
        Files.write(Paths.get(ConstantUtils.FILE_PATH, "GatewayList.txt"), ("{\"data\":[{\"auth_id\":\"1\",\"tag\":\"\","
                + "\"room_mc\":\"My home\",\"user_level\":\"0\",\"gw_mac\":\"" + TestEnv.DEMO_GATEWAY + "\",\"svr\":\"zg\"}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        try {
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
        assertEquals("01", servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject(LIGHT).getString("01"));

        View decor = lan.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        scenes.findViewHolderForAdapterPosition(2).itemView.performClick(); // "Sleep"
        assertEquals(lan.get().getString(R.string.execution_scene) + "Sleep", TestEnv.latestToast());
        TestEnv.waitFor("the scene run on the gateway", 5000, () -> {
            try {
                return "00".equals(servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject(LIGHT).getString("01"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void controlRequestChangesTheGatewayAndItsStateComesBack() throws Exception {
        lan = Robolectric.buildActivity(LanActivity.class, new Intent().putExtra("ip", "127.0.0.1").putExtra("level", 0)).setup();
        RecyclerView scenes = lan.get().findViewById(R.id.rcv_scene_list);
        TestEnv.waitFor("the link", 10000, () -> scenes.getAdapter().getItemCount() == 3);
        Pushes pushes = new Pushes();
        EventBus.getDefault().register(pushes);
        try {
            // the wall lamp (port 02) on
            LanOperation.control(TestEnv.DEMO_UNIONID, DeviceControlUtils.getModel(LIGHT, "02", "01"));
            TestEnv.waitFor("the lamp's new state", 5000, () -> pushes.devices.stream()
                    .anyMatch(d -> LIGHT.equals(d.getDev_mac()) && "02".equals(d.getDev_port()) && "01".equals(d.getSta())));
            assertEquals("01", servers.gateway.states(TestEnv.DEMO_GATEWAY, true).getJSONObject(LIGHT).getString("02"));
        } finally {
            EventBus.getDefault().unregister(pushes);
        }
    }

    @Test
    public void discoveryReplyGivesGatewayIpAndTheAccountsLevel() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        LanUDPServer udp = new LanUDPServer();
        udp.setOnGetIPListener((ip, level) -> got.add(ip + "/" + level));
        udp.start();
        try {
            TestEnv.waitFor("a discovery reply", 10000, () -> !got.isEmpty());
            assertEquals("127.0.0.1/0", got.get(0));
        } finally {
            udp.stop();
        }
    }

    public static class Pushes {
        final List<Device> devices = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(StateEven e) {
            devices.add(e.getDevice());
        }
    }
}
