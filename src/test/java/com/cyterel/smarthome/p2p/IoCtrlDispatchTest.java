package com.cyterel.smarthome.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvanix.bean.DeviceLogInfo;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.keeper.callback.KeeperDeviceAdvancedInfoCallBack;
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperSDCardInfoEven;
import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.DeviceLogInfoImplement;
import com.dordenex.callback.LowPowerInfoImplement;
import com.dordenex.callback.iface.DeviceLogInfoInterface;
import com.dordenex.callback.iface.LowPowerInfoInterface;
import com.dordenex.management.DeviceLogInfoManager;
import com.dordenex.management.LowPowerInfoManager;
import com.dordenex.management.PlaybackManager;
import com.dordenex.management.PushInfoManager;
import com.sylato.calvanix.bean.BitMapTimeData;
import com.timeline.listenview.GetTimelineBitMapCallback_Manager;
import com.timeline.listenview.GetTimelineBitMapbackInterface;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.P2PSimNetwork;
import com.tutk.IOTC.P2PSimState;
import com.valsadex.accountmanagement.MD5Utils;
import com.valsadex.keepercamera.KeeperCameraManager;
import com.valsadex.keepercamera.KeeperCameraType;
import com.valsadex.keepercamera.callback.KeeperOperationCallback;
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver;
import com.valsadex.keepercamera.observer.KeeperDeviceInfoObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Camera$ThreadIOCtrlDeal's dispatch: each reply the keeper jobs use, sent by the simulated camera,
 * reaches the manager or callback the app registered (the keeper observers and the one-shot operation
 * callback of KeeperCameraManager, the playback, doorbell-log and low-power callbacks).
 */
@RunWith(RobolectricTestRunner.class)
public class IoCtrlDispatchTest {
    private static final AtomicInteger SERIAL = new AtomicInteger();
    private static final String PWD = "pw-1234";

    private String uid;
    private P2PSimState device;
    private final Seen seen = new Seen();

    /** What the keeper observers were told about this test's camera, by callback name. */
    private final class Seen implements KeeperDeviceInfoObserver, KeeperConnectStateObserver {
        final Map<String, Object[]> last = new ConcurrentHashMap<>();
        final List<Integer> states = new CopyOnWriteArrayList<>();

        private void put(String id, String name, Object... args) {
            if (uid.equals(id)) last.put(name, args);
        }

        @Override public void onConnectStateChange(String id, int state) { if (uid.equals(id)) states.add(state); }
        @Override public void getDevIpAddress(String id, boolean ok, String ip) { put(id, "ip", ok, ip); }
        @Override public void getDeviceFirmwareInfo(String id, String a, String b, String c, String d, String e, String f) { put(id, "firmware", a, b, c, d, e, f); }
        @Override public void getSDCardSizeInfo(String id, int total, int free) { put(id, "sd", total, free); }
        @Override public void getMotionDetecting(String id, boolean on, int state, int level) { put(id, "motion", on, state, level); }
        @Override public void getRecordModel(String id, int mode) { put(id, "recordMode", mode); }
        @Override public void getRecordTime(String id, byte[] data, int len) { put(id, "recordTime", data, len); }
        @Override public void getVideoFlipModel(String id, int flip) { put(id, "flip", flip); }
        @Override public void getAudioInfo(String id, int volume, int mic) { put(id, "audio", volume, mic); }
        @Override public void getTimeZone(String id, int zone) { put(id, "timeZone", zone); }
        @Override public void getCurrentWifiState(String id, String ssid, int state, int rssi) { put(id, "wifi", ssid, state, rssi); }
        @Override public void getWifiApList(String id, List<SWifiAp> aps) { put(id, "aps", new ArrayList<>(aps)); }
        @Override public void getLoginDevicePushName(String id, String name) { put(id, "pushName", name); }
        @Override public void loginDeviceRegeditResult(String id, boolean ok) { put(id, "pushRegistered", ok); }
    }

    public static final class SdCardEvents {
        final AtomicReference<KeeperSDCardInfoEven> got = new AtomicReference<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onSdCard(KeeperSDCardInfoEven even) {
            got.set(even);
        }
    }

    @Before
    public void connectCamera() {
        uid = String.format("KPRDSP%014d", SERIAL.incrementAndGet());
        device = P2PSimNetwork.get().device(uid).getState();
        device.password = PWD;
        KeeperCameraManager keeper = KeeperCameraManager.getInstance();
        keeper.init();
        keeper.run();
        keeper.registerConnectStateObserver(seen);
        keeper.registerDeviceInfoObserver(seen);
        keeper.startClient("admin", uid, PWD, KeeperCameraType.TYPE_CAMERA);
        // the login reply (8509) of the device turns into state 2 (on line)
        TestEnv.waitFor("the login reply", 15000, () -> seen.states.contains(2));
    }

    @After
    public void stopCamera() {
        KeeperCameraManager.getInstance().unregisterConnectStateObserver(seen);
        KeeperCameraManager.getInstance().unregisterDeviceInfoObserver(seen);
        ChannelManagement.getInstance().StopPPPP(uid);
    }

    private Object[] await(String name) {
        TestEnv.waitFor(name, 10000, () -> seen.last.containsKey(name));
        return seen.last.remove(name);
    }

    /** Runs a keeper setter and waits for its one-shot operation callback. */
    private boolean operation(Consumer<KeeperOperationCallback> setter) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        setter.accept((id, ok) -> result.set(ok));
        TestEnv.waitFor("the operation result", 10000, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginReplyReachesTheConnectObserverAsOnLine() {
        assertEquals(2, (int) seen.states.get(seen.states.size() - 1));
        assertFalse(seen.states.contains(8));
    }

    @Test
    public void deviceInfoReplyReachesEachSettingsObserver() {
        device.motionState = 1;
        device.motionLevel = 3;
        device.recordMode = 2;
        device.videoFlip = 1;
        device.volume = 70;
        device.micVolume = 40;
        device.sdTotalMB = 30000;
        device.sdFreeMB = 12000;
        device.timeZoneIndex = 40;
        // the settings screen's own observer, which posts what it is told as events
        KeeperDeviceAdvancedInfoCallBack appObserver = new KeeperDeviceAdvancedInfoCallBack();
        SdCardEvents events = new SdCardEvents();
        KeeperCameraManager.getInstance().registerDeviceInfoObserver(appObserver);
        EventBus.getDefault().register(events);
        try {
            KeeperCameraManager.getInstance().getDeviceInfo(uid);
            TestEnv.waitFor("the SD card event", 10000, () -> events.got.get() != null);
        } finally {
            KeeperCameraManager.getInstance().unregisterDeviceInfoObserver(appObserver);
            EventBus.getDefault().unregister(events);
        }
        assertEquals(12000, events.got.get().getAvailableSize());
        assertEquals(30000, events.got.get().getTotalSize());

        Object[] motion = await("motion");
        assertEquals(1, motion[1]);
        assertEquals(3, motion[2]);
        assertEquals(2, await("recordMode")[0]);
        assertEquals(1, await("flip")[0]);
        Object[] audio = await("audio");
        assertEquals(70, audio[0]);
        assertEquals(40, audio[1]);
        Object[] sd = await("sd");
        assertEquals(30000, sd[0]);
        assertEquals(12000, sd[1]);
        assertEquals(40, await("timeZone")[0]);
        assertTrue(String.valueOf(await("firmware")[1]).startsWith(device.firmware));
    }

    @Test
    public void settingRepliesReachTheOperationCallbackAndChangeTheCamera() {
        KeeperCameraManager keeper = KeeperCameraManager.getInstance();
        // 804 -> 805: the motion screen passes state, then level
        assertTrue(operation(cb -> keeper.setMotionEnableInfo(uid, 0, 4, cb)));
        assertEquals(0, device.motionState);
        assertEquals(4, device.motionLevel);
        // 8486 -> 8487: record mode 2 (on alarm) is written as 3 into the record time block
        assertTrue(operation(cb -> keeper.setRecordModelInfo(uid, 2, new byte[64], cb)));
        assertEquals(2, device.recordMode);
        keeper.getRecordTime(uid, 0);
        assertEquals(3, ((byte[]) await("recordTime")[0])[0]);
        // 8484 -> 8485
        assertTrue(operation(cb -> keeper.setTimeZone(uid, 40, 5, 50, cb)));
        assertEquals(40, device.timeZoneIndex);
        // 818 -> 819: a wrong old password is refused and reported as such
        assertFalse(operation(cb -> keeper.setCameraPassword(uid, "not-it", "new-pass", cb)));
        assertEquals(PWD, device.password);
    }

    @Test
    public void networkRepliesReachTheNetworkScreenObservers() {
        KeeperCameraManager keeper = KeeperCameraManager.getInstance();
        keeper.getWifiApList(uid);
        @SuppressWarnings("unchecked")
        List<SWifiAp> aps = (List<SWifiAp>) await("aps")[0];
        assertEquals(device.wifiAps.size(), aps.size());
        keeper.getCurrentWifiState(uid);
        Object[] wifi = await("wifi");
        assertEquals(device.wifiSsid, ((String) wifi[0]).replace("\u0000", ""));
        assertEquals(3, wifi[1]);
        keeper.getIPAddress(uid);
        Object[] ip = await("ip");
        assertEquals(true, ip[0]);
        assertEquals("192.168.1.64", ip[1]);
    }

    @Test
    public void recordBitmapAndDoorbellLogsReachThePlaybackCallbacks() {
        GetTimelineBitMapbackInterface appTimeline = GetTimelineBitMapCallback_Manager.getInstance().getmCallback();
        DeviceLogInfoInterface appLogs = DeviceLogInfoImplement.getInstance().getCallback();
        AtomicReference<BitMapTimeData> bitmap = new AtomicReference<>();
        AtomicReference<List<DeviceLogInfo>> logs = new AtomicReference<>();
        try {
            GetTimelineBitMapCallback_Manager.getInstance().setmCallback(new GetTimelineBitMapbackInterface() {
                @Override public void GetPushNoteStatecallback(BitMapTimeData data, boolean state) { if (uid.equals(data.mDevUid)) bitmap.set(data); }
                @Override public void SetPushNoteStatecallback(boolean state) { }
            });
            DeviceLogInfoImplement.getInstance().setmCallback(new DeviceLogInfoInterface() {
                @Override public void getDeviceLog(String id, List<DeviceLogInfo> list) { if (uid.equals(id)) logs.set(new ArrayList<>(list)); }
                @Override public void getDoorBellLog(String id, boolean ok, boolean all, DeviceLogInfo info) { }
            });
            // a day of recordings: 08:00-08:30 continuous, 12:10-12:12 alarm, 19:00-20:00 continuous
            int day = (int) (device.recordings.get(0).start - 8 * 3600);
            PlaybackManager.getInstance().getTimelineBitmap(uid, day, day + 86400, (byte) 2);
            TestEnv.waitFor("the record bitmap", 10000, () -> bitmap.get() != null);
            BitMapTimeData minutes = bitmap.get();
            assertEquals(day, minutes.starttime);
            assertEquals(60, minutes.unit);
            assertEquals(2, minutes.event);
            assertEquals((byte) 0xff, minutes.dataBitMap[480 / 8]); // 08:00-08:07
            assertEquals(0, minutes.dataBitMap[728 / 8]); // 12:08-12:15: alarm only, not in event 2

            DeviceLogInfoManager.getInstance().getDeviceLog(uid);
            TestEnv.waitFor("the doorbell logs", 10000, () -> logs.get() != null);
            long now = System.currentTimeMillis() / 1000;
            long expected = device.logs.stream().filter(l -> l[0] <= now).count();
            assertEquals(expected, logs.get().size());
            assertEquals(device.logs.get(0)[1], logs.get().get(0).getbAlarmType());
        } finally {
            GetTimelineBitMapCallback_Manager.getInstance().setmCallback(appTimeline);
            DeviceLogInfoImplement.getInstance().setmCallback(appLogs);
        }
    }

    @Test
    public void pushInfoReplyMakesTheKeeperWriteItsPushServer() {
        KeeperCameraManager keeper = KeeperCameraManager.getInstance();
        try {
            keeper.setPushInfo("push.keeper.test", "k-secret");
            // 10560 -> 10561: the device's push server differs, so the keeper writes its own (10558)
            PushInfoManager.getInstance().getPushInfo(uid);
            TestEnv.waitFor("the push server written", 10000, () -> "push.keeper.test".equals(device.pushAddress));
            assertEquals(MD5Utils.getMD5(uid + "k-secret"), device.pushKey);
        } finally {
            keeper.setPushInfo("", "");
        }
    }

    @Test
    public void lowPowerInfoReachesTheDoorbellCallback() {
        LowPowerInfoInterface appLowPower = LowPowerInfoImplement.getInstance().getCallback();
        Map<String, Integer> got = new ConcurrentHashMap<>();
        try {
            LowPowerInfoImplement.getInstance().setmCallback(new LowPowerInfoInterface() {
                @Override public void getBatteries(String id, int v) { if (uid.equals(id)) got.put("battery", v); }
                @Override public void getPirEnable(String id, int v) { if (uid.equals(id)) got.put("pir", v); }
                @Override public void getPirSensitivity(String id, int v) { if (uid.equals(id)) got.put("sensitivity", v); }
                @Override public void getPirDelayTimeGap(String id, int v) { if (uid.equals(id)) got.put("delay", v); }
                @Override public void operatingResult(String id, int type, boolean ok) { }
            });
            device.battery = 37;
            device.pirSensitivity = 3;
            device.pirDelaySeconds = 25;
            LowPowerInfoManager.getInstance().getLowPowerInfo(uid);
            TestEnv.waitFor("the low-power info", 10000, () -> got.containsKey("delay"));
            assertEquals(37, (int) got.get("battery"));
            assertEquals(3, (int) got.get("sensitivity"));
            assertEquals(25, (int) got.get("delay"));
        } finally {
            LowPowerInfoImplement.getInstance().setmCallback(appLowPower);
        }
    }
}
