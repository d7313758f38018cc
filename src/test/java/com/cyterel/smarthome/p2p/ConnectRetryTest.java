/*
 * Tests how a camera's connect thread handles each connect result: which codes are retried, how
 * long it waits, and which state it reports through LoginDeviceCallback_Manager. Before each test
 * a fresh uid is made and the app's login callback is swapped for one that records this uid's
 * states and their times. After each test the old callback is restored, the camera is
 * disconnected, its channel is stopped and the simulated device is put back on line. Results come
 * either from the simulated network's device or from ScriptedSessions, which is placed into the
 * camera by reflection and answers a queue of codes.
 */
package com.cyterel.smarthome.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvanix.callback.LoginDeviceCallback;
import com.calvanix.pushManager.LoginDeviceCallback_Manager;
import com.cyterel.smarthome.TestEnv;
import com.sylato.IOTC.St_SInfo;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.P2PSimNetwork;
import com.tutk.IOTC.UBICAPIs;
import com.valsadex.keepercamera.KeeperCameraManager;
import com.valsadex.keepercamera.KeeperCameraType;
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Camera$ThreadConnectDev's handling of the connect result: which IOTC error codes are retried (and
 * how long it waits), which stop the attempt, and what each reports (7 time-out/off line, 9, and 8
 * for a wrong password from the AV start), produced by the simulated camera where it can, else by a
 * session API that answers a script of codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectRetryTest {
    /**
     * Static, so each test in the run gets its own uid; the first call yields "KPRCON" followed by
     * 00000000000001.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /**
     * Written from the connect thread while the test thread reads. Index i of states and
     * stateTimes belong to the same report.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<Long> stateTimes = new CopyOnWriteArrayList<>();
    private LoginDeviceCallback appCallback;
    private String uid;
    private MyCamera camera;

    @Before
    public void listen() {
        uid = String.format("KPRCON%014d", SERIAL.incrementAndGet());
        ChannelManagement.getInstance();
        // The app's callback is kept so that stop() can put it back.
        appCallback = LoginDeviceCallback_Manager.getInstance().getCallback();
        LoginDeviceCallback_Manager.getInstance().setCallback(new LoginDeviceCallback() {
            @Override public void onLoginResult(int state, String id, boolean isLogin, int extra) {
                // uid is read at each call, so a test may reassign it before connecting.
                if (uid.equals(id)) {
                    states.add(state);
                    stateTimes.add(System.currentTimeMillis());
                }
            }
            @Override public void onLoginStatus(boolean success) { }
            @Override public void onLogoutStatus(boolean success) { }
        });
    }

    @After
    public void stop() {
        LoginDeviceCallback_Manager.getInstance().setCallback(appCallback);
        // camera stays null in the keeper test, which never creates one.
        if (camera != null) camera.disconnect();
        ChannelManagement.getInstance().StopPPPP(uid);
        // Puts the device back on line, undoing the off-line test.
        P2PSimNetwork.get().device(uid).setOnline(true);
    }

    /** A session API whose connect answers the given codes in turn (a code >= 0 is the session). */
    static final class ScriptedSessions extends UBICAPIs {
        final ArrayDeque<Integer> codes;
        final AtomicInteger connects = new AtomicInteger();

        ScriptedSessions(Integer... codes) {
            this.codes = new ArrayDeque<>(Arrays.asList(codes));
        }

        @Override public int IOTC_Get_SessionID() { return 77; }
        @Override public int IOTC_Connect_ByUID_Parallel2(String uid, int sid, int lowPower) {
            connects.incrementAndGet();
            Integer c = codes.poll();
            // Once the script is used up, every further connect returns -90: for a script of (-49,
            // 77) the calls return -49, 77, -90, -90 and so on.
            return c == null ? -90 : c;
        }
        @Override public int IOTC_Connect_Stop_BySID(int sid) { return 0; }
        /**
         * Fills info.Mode with 2 and returns 0, so every session check passes.
         */
        @Override public int IOTC_Session_Check(int sid, St_SInfo info) { info.Mode = 2; return 0; }
        @Override public void IOTC_Session_Close(int sid) { }
    }

    private MyCamera scriptedCamera(ScriptedSessions sessions) throws Exception {
        MyCamera cam = new MyCamera("Porch", uid, "admin", "pw");
        // The field is declared on Camera, not MyCamera, so it is looked up there. The swap must
        // happen before connect() so that the thread uses the script.
        Field f = Camera.class.getDeclaredField("ubia_UBICAPIs");
        f.setAccessible(true);
        f.set(cam, sessions);
        return cam;
    }

    private static void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    @Test
    public void offLineCameraIsReportedOnceAndNotTriedAgain() throws Exception {
        // The device is off line before the connect starts.
        P2PSimNetwork.get().device(uid).setOnline(false);
        camera = new MyCamera("Porch", uid, "admin", "pw");
        camera.connect(uid);
        TestEnv.waitFor("the off-line report", 5000, () -> states.contains(7));
        P2PSimNetwork.get().device(uid).setOnline(true);
        // The device is back on line for 2.5 s, so any retry would add a second report or a
        // session; exactly one 7 is expected.
        pause(2500);
        assertEquals(Arrays.asList(7), states);
        assertFalse(camera.isSessionConnected());
    }

    @Test
    public void cameraDroppingOffLineAfterTheSessionIsReportedAs7() throws Exception {
        camera = new MyCamera("Porch", uid, "admin", "pw");
        camera.connect(uid);
        TestEnv.waitFor("the session", 5000, camera::isSessionConnected);
        // The camera is marked as showing so the drop can be seen clearing it.
        camera.setShowing(true);
        P2PSimNetwork.get().device(uid).setOnline(false);
        // ThreadCheckDevStatus reports after the second failed check of the session
        TestEnv.waitFor("the drop report", 5000, () -> states.contains(7));
        assertFalse(camera.isShowing());
    }

    @Test
    public void unknownUidIsTriedAgainWithAGrowingWait() throws Exception {
        uid = "KP1"; // not a device UID: IOTC_ER_UNLICENSE (-10)
        camera = new MyCamera("Porch", uid, "admin", "pw");
        camera.connect(uid);
        // The waits between reports should grow by about a second each time: about 1 s, then about
        // 2 s. Each window allows up to a second of lateness.
        TestEnv.waitFor("three attempts", 8000, () -> states.size() >= 3);
        assertEquals(Arrays.asList(7, 7, 7), states.subList(0, 3));
        long first = stateTimes.get(1) - stateTimes.get(0);
        long second = stateTimes.get(2) - stateTimes.get(1);
        assertTrue("first wait " + first, first >= 900 && first < 1900);
        assertTrue("second wait " + second, second >= 1900 && second < 2900);
    }

    @Test
    public void retryCodesTryAgainUntilTheSessionIsThere() throws Exception {
        // -13 (time-out) retries silently, -20 and -14 retry after a second reporting 7
        ScriptedSessions sessions = new ScriptedSessions(-13, -20, -14, 77);
        camera = scriptedCamera(sessions);
        camera.connect(uid);
        TestEnv.waitFor("the session", 8000, camera::isSessionConnected);
        // Three failures and then 77 make four connects. Only -20 and -14 report, which gives the
        // two 7s.
        assertEquals(4, sessions.connects.get());
        assertEquals(Arrays.asList(7, 7), states);
    }

    @Test
    public void tooManyClientsReportsState9AndStops() throws Exception {
        ScriptedSessions sessions = new ScriptedSessions(-49, 77);
        camera = scriptedCamera(sessions);
        camera.connect(uid);
        TestEnv.waitFor("state 9", 5000, () -> states.contains(9));
        // The 2 s pause gives a retry time to happen: connects must stay at 1 even though the next
        // scripted code, 77, would have succeeded.
        pause(2000);
        assertEquals(1, sessions.connects.get());
        assertEquals(Arrays.asList(9), states);
        assertFalse(camera.isSessionConnected());
    }

    @Test
    public void wrongPasswordReachesTheKeeperAsState8() {
        // The device's password differs from the "wrong-one" that startClient passes below.
        P2PSimNetwork.get().device(uid).getState().password = "right-one";
        List<Integer> keeperStates = new CopyOnWriteArrayList<>();
        KeeperConnectStateObserver observer = (id, state) -> {
            if (uid.equals(id)) keeperStates.add(state);
        };
        KeeperCameraManager.getInstance().registerConnectStateObserver(observer);
        try {
            KeeperCameraManager.getInstance().startClient("admin", uid, "wrong-one", KeeperCameraType.TYPE_CAMERA);
            TestEnv.waitFor("state 8", 8000, () -> keeperStates.contains(8));
            // The keeper must not report state 2, which would mean the camera came on line,
            // despite the wrong password.
            assertFalse(keeperStates.contains(2));
        } finally {
            // The manager is a singleton, so the observer is removed even when the wait fails, to
            // keep it out of later tests.
            KeeperCameraManager.getInstance().unregisterConnectStateObserver(observer);
        }
    }
}
