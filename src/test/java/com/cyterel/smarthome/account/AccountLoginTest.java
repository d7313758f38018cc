/*
 * Exercises account-and-password login end to end against CloudStandIn. Each test types into
 * LoginActivity's first tab, clicks login, and then waits on the looper for either the next
 * started screen or a toast. setUp starts the server before building the screen, so the app is
 * already pointed at it. tearDown forgets the stored session so that no login carries into the
 * next test. Retcodes CloudStandIn never gives come from RetcodeServer, which redirects the
 * account calls to a server answering one chosen retcode and HTTP status.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static com.cyterel.smarthome.TestEnv.type;
import static com.cyterel.smarthome.account.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.ScanActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.CloudStandIn;

/**
 * Job: log in with account and password (LoginActivity, first tab), then CheckAuthorityTask sends an
 * account with a bound gateway to MainActivity and one without to ScanActivity; each failure shows
 * the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * A fresh instance is started in each setUp and stopped in tearDown.
     */
    private CloudStandIn cloud;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        cloud = AccountScreens.startCloud();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AccountScreens.forgetSession();
        cloud.stop();
    }

    /**
     * The click reads both fields, so both must be typed before it.
     */
    private void logIn(String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    @Test
    public void accountWithGatewayGoesToMain() {
        logIn(TestEnv.DEMO_ACCOUNT, TestEnv.DEMO_PASSWORD);
        // The 20 s allowance covers the login and the authority check over HTTP, with the looper
        // idled meanwhile.
        assertEquals(MainActivity.class.getName(), nextStarted(login, 20000).getComponent().getClassName());
        assertEquals(TestEnv.DEMO_UNIONID, MyApplication.getInstance().getUnionid());
        assertEquals(TestEnv.DEMO_GATEWAY, MyApplication.getInstance().getGw_mac());
    }

    /** CheckAuthorityTask's other way; a user the app API does not know yet is created first. */
    @Test
    public void accountWithoutGatewayGoesToScan() throws Exception {
        // The parameter is the JSON text that api_is_unionid takes. is_unionid reads "0" before
        // the login and "1" after it, which shows the login created the user in the app API.
        String unionid = "{\"unionid\":\"a1b2c3d4e5f60718293a4b5c6d7e8f90\"}";
        assertEquals("0", ((JSONArray) AccountScreens.appApi(cloud, "api_is_unionid", unionid)).getJSONObject(0).getString("is_unionid"));
        logIn("newcomer", "new123");
        assertEquals(ScanActivity.class.getName(), nextStarted(login, 20000).getComponent().getClassName());
        assertEquals("1", ((JSONArray) AccountScreens.appApi(cloud, "api_is_unionid", unionid)).getJSONObject(0).getString("is_unionid"));
        // No gateway is bound to this account, so gw_mac stays null.
        assertEquals(null, MyApplication.getInstance().getGw_mac());
    }

    @Test
    public void wrongPasswordIsTold() {
        logIn(TestEnv.DEMO_ACCOUNT, "nope");
        waitForToast(R.string.login_result_010206);
    }

    @Test
    public void unknownAccountIsTold() {
        logIn("nobody", "secret");
        waitForToast(R.string.login_result_010209);
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        logIn("", "secret");
        waitForToast(R.string.please_input_account);
        // A password of one space is expected to draw the password prompt, so the screen treats a
        // blank entry as empty.
        logIn(TestEnv.DEMO_ACCOUNT, " ");
        waitForToast(R.string.please_input_password);
    }

    /** The retcodes the stand-in does not give, and a reply that is not HTTP 200. */
    @Test
    public void otherRetcodesShowTheirMessages() throws Exception {
        try (AccountScreens.RetcodeServer server = new AccountScreens.RetcodeServer()) {
            String[][] cases = {{"010201", "login_result_010201"}, {"010208", "login_result_010208"},
                    {"010210", "login_result_010210"}, {"019999", "login_result_else"}};
            for (String[] c : cases) {
                // retcode and status are volatile, so the server thread sees each new value.
                // Clearing the toasts stops the wait from matching the previous case's message.
                server.retcode = c[0];
                AccountScreens.clearToasts();
                logIn(TestEnv.DEMO_ACCOUNT, TestEnv.DEMO_PASSWORD);
                // The expected message is looked up by resource name. For example, retcode 010208
                // must show login_result_010208, and 019999 the login_result_else text.
                waitForToast(login.getResources().getIdentifier(c[1], "string", login.getPackageName()));
            }
            // With the last retcode still in the body, a 500 status is expected to show net_error,
            // so a non-200 reply shows that message whatever retcode the body carries.
            server.status = 500;
            AccountScreens.clearToasts();
            logIn(TestEnv.DEMO_ACCOUNT, TestEnv.DEMO_PASSWORD);
            waitForToast(R.string.net_error);
        }
    }
}
