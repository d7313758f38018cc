/*
 * Checks where the app's requests go once a server code is chosen. The chosen code is stored in
 * the cyterelSERVER preferences, and setCurServerAddress maps it through ExistingServers to the
 * host used both for HTTP (getServerBase) and by NettyClient. WelcomeActivity applies the stored
 * code again when it starts. The server property, the socket property, the stored code and the
 * current code are all process-wide, so setUp and tearDown reset them. List rows are clicked by
 * their index in ExistingServers' list, which needs the RecyclerView measured and laid out first.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.WelcomeActivity;
import com.cyterel.smarthome.app.socket.NettyClient;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.switchserver.ExistingServers;
import com.cyterel.smarthomemvp.task.switchserver.chose.ChoseServerActivity;
import com.cyterel.smarthomemvp.task.switchserver.current.CurrentServerActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: choose and switch the server. The code chosen on ChoseServerActivity is kept (cyterelSERVER,
 * current_server_address), applied again on the next start, and names the address the app's HTTP
 * requests and socket go to; the property smarthome.server overrides every code.
 * Nothing is sent here: the codes name fixed addresses that are not on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest {
    /**
     * Value of the server property before the test, restored in tearDown; null means it was unset.
     */
    private String property;

    @Before
    public void setUp() {
        property = System.getProperty(MyApplication.PROP_SERVER);
        System.clearProperty(MyApplication.PROP_SERVER);
        // Overwrites any stored code so that each test starts from the same preferences.
        savedCode("");
    }

    @After
    public void tearDown() {
        System.clearProperty(MyApplication.PROP_SOCKET);
        // Drops any socket a test opened so that the next test starts disconnected.
        NettyClient.getInstance().disconnect();
        if (property != null) System.setProperty(MyApplication.PROP_SERVER, property);
        // Returns the application to zg, the code the next-button test shows is kept by default.
        MyApplication.getInstance().setCurServerAddress("zg");
    }

    private static String address(String code) {
        return "http://" + ExistingServers.INSTANCE.getServerMap().get(code);
    }

    @Test
    public void chosenServerIsKeptAndUsed() {
        CurrentServerActivity current = Robolectric.buildActivity(CurrentServerActivity.class).setup().get();
        click(current, R.id.btn_chose_server);
        Intent chose = nextStarted(current, 2000);
        // The current-server screen opens the chooser as TYPE_NEW. After a pick, that type goes on
        // to the login screen.
        assertEquals(ChoseServerActivity.TYPE_NEW, chose.getIntExtra("type", -1));
        ChoseServerActivity list = TestEnv.open(chose, ChoseServerActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_server_list);
        // Measuring and laying out the list at 480x800 creates its row views, which getChildAt
        // needs.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The row index equals the code's position in the server list, so this click chooses mm.
        rows.getChildAt(ExistingServers.INSTANCE.getServerList().indexOf("mm")).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("mm", savedCode(null));
        assertEquals(address("mm"), MyApplication.getInstance().getServerBase());
        // NettyClient holds the bare host from the map, without the scheme.
        assertEquals(ExistingServers.INSTANCE.getServerMap().get("mm"), NettyClient.getInstance().getHost());

        // the next start applies the kept code again
        MyApplication.getInstance().setCurServerAddress("zg");
        // Building WelcomeActivity runs its startup, which reads the stored code back. Setting zg
        // just before proves the value comes from storage.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(address("mm"), MyApplication.getInstance().getServerBase());
    }

    /**
     * Switching from the settings (type 1) drops the stored user data, keeps the new code and
     * reconnects the socket, asking for the account's gateways. The socket is pointed at a listener
     * here (smarthome.socket), since the code's own address is not on this machine.
     */
    @Test
    public void switchingServerReconnectsAndAsksForGateways() throws Exception {
        // A loopback listener on a free port with a backlog of one. The property below points the
        // app's socket at it instead of the code's own address.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty(MyApplication.PROP_SOCKET, "127.0.0.1:" + listener.getLocalPort());
            MyApplication.getInstance().setUnionid(TestEnv.DEMO_UNIONID);
            // A gateway MAC is stored first so the test can see the switch remove it.
            RuntimeEnvironment.getApplication().getSharedPreferences("cyterelData", 0).edit().putString("gw_mac", TestEnv.DEMO_GATEWAY).commit();
            ChoseServerActivity list = Robolectric.buildActivity(ChoseServerActivity.class,
                    new Intent().putExtra("type", ChoseServerActivity.TYPE_CHANGE)).setup().get();
            RecyclerView rows = list.findViewById(R.id.rcv_server_list);
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            rows.getChildAt(ExistingServers.INSTANCE.getServerList().indexOf("xjp")).performClick();

            assertEquals("xjp", savedCode(null));
            assertEquals(address("xjp"), MyApplication.getInstance().getServerBase());
            assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences("cyterelData", 0).getString("gw_mac", null));
            assertTrue(list.isFinishing());
            // The accept call waits at most 20 s for the app to connect; a timeout fails the test
            // with SocketTimeoutException.
            listener.setSoTimeout(20000);
            try (Socket app = listener.accept()) {
                // The first line the app writes is a JSON request whose data.app_get_gw_list
                // carries the union id, which shows the reconnect asks for this account's
                // gateways.
                String line = new BufferedReader(new InputStreamReader(app.getInputStream(), StandardCharsets.UTF_8)).readLine();
                assertEquals(TestEnv.DEMO_UNIONID, new JSONObject(line).getJSONObject("data").getString("app_get_gw_list"));
            }
        }
    }

    @Test
    public void nextKeepsTheFirstServer() {
        CurrentServerActivity current = Robolectric.buildActivity(CurrentServerActivity.class).setup().get();
        // Next skips the list, goes straight to login, and stores the first server's code.
        click(current, R.id.btn_next);
        assertEquals(LoginActivity.class.getName(), nextStarted(current, 2000).getComponent().getClassName());
        assertEquals("zg", savedCode(null));
        // Setting the current code to mm before the restart proves that WelcomeActivity applies
        // the stored zg again.
        MyApplication.getInstance().setCurServerAddress("mm");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(address("zg"), MyApplication.getInstance().getServerBase());
    }

    @Test
    public void serverPropertyOverridesTheCode() {
        MyApplication.getInstance().setCurServerAddress("db");
        assertEquals(address("db"), MyApplication.getInstance().getServerBase());
        // Once smarthome.server is set, the same code db resolves to the property's host and port
        // instead of the mapped host.
        System.setProperty(MyApplication.PROP_SERVER, "127.0.0.1:8099");
        MyApplication.getInstance().setCurServerAddress("db");
        assertEquals("http://127.0.0.1:8099", MyApplication.getInstance().getServerBase());
        // The account library's request base follows the same override, with its own path after
        // the host.
        assertEquals("http://127.0.0.1:8099/acc_oauth2/%s/", com.valsadex.accountmanagement.Api.BASE_ADDRESS);
        assertEquals("127.0.0.1", NettyClient.getInstance().getHost());
    }

    /** The server code as the app keeps it; a non-null value is stored first. */
    private static String savedCode(String set) {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("cyterelSERVER", 0);
        if (set != null) sp.edit().putString("current_server_address", set).commit();
        return sp.getString("current_server_address", null);
    }
}
