/*
 * Tests NettyClientHandler with no network. Each test writes reply lines into an EmbeddedChannel
 * that holds only that handler, then checks MyApplication's fields and the events it posted.
 * line() builds the replies from a fresh GatewayState. The test itself catches the events: it is
 * registered on the default EventBus with a subscriber taking Object. setUp resets login, verify
 * and the sticky events, and tearDown undoes the registration and the socket, so the shared
 * application instance starts every test logged out.
 */
package com.cyterel.smarthome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.socket.NettyClient;
import com.cyterel.smarthome.app.socket.NettyClientHandler;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthomemvp.even.DeviceListEven;
import com.cyterel.smarthomemvp.even.DeviceStatusEven;
import com.cyterel.smarthomemvp.even.LoginMessageEven;
import com.cyterel.smarthomemvp.even.NoAuthorityEven;
import com.cyterel.smarthomemvp.even.QuickListEven;
import com.cyterel.smarthomemvp.even.WarningEven;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.GatewayState;

/**
 * The cloud socket's reply handler: lines as the socket stand-in sends them ({"api":name,"retcode",
 * "retmsg","data":payload}, from the stand-in's seeded gateway state) are fed to NettyClientHandler
 * on an embedded channel, and what it hands on is checked: MyApplication's login state and lists,
 * and the events the presenters wait for.
 */
@RunWith(RobolectricTestRunner.class)
public class NettyClientHandlerTest {
    /**
     * The demo gateway's MAC, the gateway that every seeded list and login here is for.
     */
    private static final String GW = TestEnv.DEMO_GATEWAY;
    /**
     * Filled by on() and read by posted(), both under this list's lock.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Rebuilt for each test so seeded data never carries over; shut down in tearDown.
     */
    private GatewayState state;
    private EmbeddedChannel channel;
    private MyApplication app;

    /**
     * Uses the default thread mode, so the event is recorded on the thread that fed the channel
     * and is visible as soon as feed returns.
     */
    @Subscribe
    public void on(Object event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        state = new GatewayState();
        app = MyApplication.getInstance();
        // The unionid must match the one the seeded lists and keys are for.
        app.setUnionid(TestEnv.DEMO_UNIONID);
        // login and verify start false, so each test sees only what the handler sets.
        app.setLogin(false);
        app.setVerify(false);
        // Cleared so getStickyEvent later returns only what this test's lines posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        // A new channel and handler for each test, so no read state from another test stays in the
        // pipeline.
        channel = new EmbeddedChannel(new NettyClientHandler());
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        // finishAndReleaseAll closes the channel and releases any buffers still queued in it.
        channel.finishAndReleaseAll();
        state.shutdown();
        // Disconnected as in MainEnv.end, so the shared client starts the next test closed.
        NettyClient.getInstance().disconnect();
        app.setLogin(false);
        // Drained so main-thread messages left by the handler's events do not run in the next
        // test.
        MainEnv.drainMainLooper();
    }

    private void feed(String text) {
        // writeInbound runs the UTF-8 bytes through the handler on the calling thread.
        channel.writeInbound(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8));
    }

    private static String line(String api, String retcode, Object data) throws Exception {
        // retmsg follows retcode: "0" gives "ok" and anything else "refused"; the trailing newline
        // ends the line, so several lines can be joined into one feed.
        return new JSONObject().put("api", api).put("retcode", retcode).put("retmsg", "0".equals(retcode) ? "ok" : "refused")
                .put("data", data).toString() + "\n";
    }

    private <T> List<T> posted(Class<T> kind) {
        List<T> out = new ArrayList<>();
        synchronized (events) {
            // Filters with isInstance, so subclasses of kind count too.
            for (Object e : events) if (kind.isInstance(e)) out.add(kind.cast(e));
        }
        return out;
    }

    /** As after a login: the gateway list (the user's level decides which devices are listed), then the lists. */
    private void feedLists() throws Exception {
        // All four replies are joined into one read, which the handler must split at the newlines.
        feed(line("app_get_gw_list", "0", state.gatewayList(TestEnv.DEMO_UNIONID)) + line("app_get_dev_list", "0", state.deviceList(GW, "1")) + line("app_get_room_list", "0", state.roomList(GW))
                + line("app_get_dev_type", "0", state.typeList()));
    }

    @Test
    public void aLoginReplyLogsInAndPostsTheGatewaysNameAndTheUser() throws Exception {
        // A successful app_client_id reply sets both login and verify and posts the login message
        // sticky, so it can be read back from the bus.
        feed(line("app_client_id", "0", state.loginInfo(GW, TestEnv.DEMO_UNIONID, "gw1-test")));
        assertTrue(app.isLogin());
        assertTrue(app.isVerify());
        LoginMessageEven login = EventBus.getDefault().getStickyEvent(LoginMessageEven.class);
        // The name, nickname and security password all come from the seeded login info for the
        // demo gateway and user.
        assertEquals("My home", login.getGwName());
        assertEquals("demo", login.getNickname());
        assertEquals("demo", app.getUserName());
        assertEquals("123456", app.getSecurityPassword());
    }

    @Test
    public void aRefusedLoginLeavesTheAppLoggedOut() throws Exception {
        // Set true first, so the assert shows the refused reply clears it and does not just leave
        // it.
        app.setLogin(true);
        feed(line("app_client_id", "1", new JSONObject().put("gw_mac", GW)));
        assertFalse(app.isLogin());
        assertNull(EventBus.getDefault().getStickyEvent(LoginMessageEven.class));
    }

    @Test
    public void theGatewayListKeepsTheGatewayInUseElseTakesTheFirst() throws Exception {
        JSONArray list = state.gatewayList(TestEnv.DEMO_UNIONID);
        // Adds a second gateway, with user_level 1 and auth_id 7, to the seeded list.
        list.put(new JSONObject().put("auth_id", "7").put("tag", "").put("room_mc", "Holiday flat").put("user_level", "1")
                .put("gw_mac", "0a1b2c3d4e5f").put("svr", "zg"));
        // With the app already on that gateway, the handler keeps it and takes the level and
        // auth_id from its entry.
        app.setGw_mac("0a1b2c3d4e5f");
        feed(line("app_get_gw_list", "0", list));
        assertEquals("0a1b2c3d4e5f", app.getGw_mac());
        assertEquals(1, app.getUserLevel());
        assertEquals("7", app.getAuth_id());

        // A MAC not in the list makes the handler fall back to the first entry, the demo gateway,
        // with level 0 and auth_id 1.
        app.setGw_mac("ffffffffffff");
        feed(line("app_get_gw_list", "0", list));
        assertEquals(GW, app.getGw_mac());
        assertEquals(0, app.getUserLevel());
        assertEquals("1", app.getAuth_id());
    }

    @Test
    public void anEmptyGatewayListSendsTheUserToScanAGateway() throws Exception {
        // verify starts true, so the assert shows that an empty list clears it; exactly one
        // NoAuthorityEven is posted.
        app.setVerify(true);
        feed(line("app_get_gw_list", "0", new JSONArray()));
        assertFalse(app.isVerify());
        assertEquals(1, posted(NoAuthorityEven.class).size());
    }

    @Test
    public void theListsFillTheApplicationsDevicesRoomsAndTypes() throws Exception {
        feedLists();
        // 12 devices, 3 rooms and one lock come from the seeded state; the type count is whatever
        // typeList holds.
        assertEquals(12, app.getAllDeviceList().size());
        assertEquals("Ceiling light", app.getDeviceMapById().get("1").getDev_mc());
        assertEquals(3, app.getRoomList().size());
        assertEquals(state.typeList().length(), app.getTypeList().size());
        assertEquals(1, app.getLockList().size());
        // Checks only that some DeviceListEven was posted, not how many.
        assertFalse(posted(DeviceListEven.class).isEmpty());
    }

    @Test
    public void theUserKeyFillsTheQuickListInItsOrder() throws Exception {
        feedLists();
        // Fed after the lists; the quick list must give ids 1, 5 and 9 in the reply's order, with
        // one QuickListEven posted.
        feed(line("app_get_user_key", "0", state.userKeys(GW, TestEnv.DEMO_UNIONID)));
        List<String> ids = new ArrayList<>();
        for (Device d : app.getQuickList()) ids.add(d.getDev_id());
        assertEquals(List.of("1", "5", "9"), ids);
        assertEquals(1, posted(QuickListEven.class).size());
    }

    @Test
    public void aStatePushChangesTheDeviceAndIsPosted() throws Exception {
        feedLists();
        // A push carries the state s, mac m, port p and dev_id; here dev_id 1 is set to 00.
        feed(line("app_push_dev_sta", "0", new JSONObject().put("s", "00").put("m", "00158d0001a2b301").put("p", "01").put("dev_id", "1")));
        assertEquals("00", app.getDeviceMapById().get("1").getSta());
        // without a dev_id the device is found by its mac and port
        feed(line("app_push_dev_sta", "0", new JSONObject().put("s", "01").put("m", "00158d0001a2b301").put("p", "02")));
        // The same mac with port 02 resolves to device 2, so the port as well as the mac picks the
        // device.
        assertEquals("01", app.getDeviceMapById().get("2").getSta());
        // Each push posts one DeviceStatusEven, so two in all.
        assertEquals(2, posted(DeviceStatusEven.class).size());
    }

    @Test
    public void aLineSplitBetweenTwoReadsIsHandledOnceWhole() throws Exception {
        String login = line("app_client_id", "0", state.loginInfo(GW, TestEnv.DEMO_UNIONID, "gw1-test"));
        // The first 40 characters hold no newline, so nothing is handled yet and login stays
        // false.
        feed(login.substring(0, 40));
        assertFalse(app.isLogin());
        // The rest ends the line, which then logs in; a pong line follows in the same read without
        // disturbing it.
        feed(login.substring(40) + "{\"pong\":\"\"}\n");
        assertTrue(app.isLogin());
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginMessageEven.class));
    }

    @Test
    public void aClosedConnectionLogsOutAndWarns() throws Exception {
        feed(line("app_client_id", "0", state.loginInfo(GW, TestEnv.DEMO_UNIONID, "gw1-test")));
        // Closing the channel fires channelInactive in the handler, which must log out and post
        // exactly one WarningEven.
        channel.close();
        assertFalse(app.isLogin());
        assertEquals(1, posted(WarningEven.class).size());
    }
}
