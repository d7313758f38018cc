/*
 * Drives the registration form under Robolectric in the zh-rCN locale. Each test reaches
 * RegisterActivity through the login screen's register button, fills the five fields, taps
 * register, and then checks either the next started activity or the toast that appeared.
 * Verification codes come from the cloud server that AccountScreens starts, and sendCode reads
 * back the code that server recorded for a phone. Setup starts the server before any screen opens,
 * and teardown clears the session before stopping it.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static com.cyterel.smarthome.TestEnv.type;
import static com.cyterel.smarthome.account.AccountScreens.waitForCode;
import static com.cyterel.smarthome.account.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.ScanActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.account.register.RegisterActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.CloudStandIn;

/**
 * Job: register (from the login screen's register link): a new account gets a code on its phone,
 * is created, logged in, and, having no gateway, sent to ScanActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RegisterTest {
    private static final String PHONE = "13600000000";
    private CloudStandIn cloud;
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        cloud = AccountScreens.startCloud();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        // Waits up to 2000 ms for the intent the register button starts, then opens it as a
        // RegisterActivity, so every test begins on an empty register form.
        register = TestEnv.open(nextStarted(login, 2000), RegisterActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        // The account singleton outlives the test, so the session it holds is cleared here before
        // the server goes down.
        AccountScreens.forgetSession();
        cloud.stop();
    }

    /**
     * Types all five fields in form order and submits. An empty argument leaves that field blank,
     * which lets the form-check test trip each check in turn.
     */
    private void fill(String account, String phone, String code, String password, String again) {
        type(register, R.id.et_account, account);
        type(register, R.id.et_phone_number, phone);
        type(register, R.id.et_code, code);
        type(register, R.id.et_password, password);
        type(register, R.id.et_password_re, again);
        click(register, R.id.btn_register_and_login);
    }

    /**
     * Requests a code for the phone and blocks until the server has recorded the code it sent to
     * that number. It returns that code so the test can type the real value.
     */
    private String sendCode(String phone) {
        type(register, R.id.et_phone_number, phone);
        click(register, R.id.btn_get_code);
        return waitForCode(cloud, phone);
    }

    @Test
    public void newAccountIsCreatedAndGoesToScan() {
        String code = sendCode(PHONE);
        fill("alice01", PHONE, code, "alice123", "alice123");
        // The 20000 ms allows for the register call and the login after it, before the app starts
        // ScanActivity.
        assertEquals(ScanActivity.class.getName(), nextStarted(register, 20000).getComponent().getClassName());
        // The union id the account library keeps after login must equal the one copied onto the
        // application object, which the app's screens read.
        assertEquals(com.valsadex.accountmanagement.AccountManager.getInstance().getUnionId(), MyApplication.getInstance().getUnionid());
    }

    @Test
    public void formChecksComeBeforeTheServer() {
        // Each call leaves exactly one field wrong, in form order, so the toast shows which check
        // fired. The code "1" is never requested, so these checks run without the server.
        fill("", PHONE, "1", "p", "p");
        waitForToast(R.string.please_input_account);
        fill("alice01", "", "1", "p", "p");
        waitForToast(R.string.please_input_phone_number);
        fill("alice01", PHONE, "", "p", "p");
        waitForToast(R.string.please_input_verification_code);
        fill("alice01", PHONE, "1", "", "p");
        waitForToast(R.string.please_input_password);
        fill("alice01", PHONE, "1", "p", "");
        waitForToast(R.string.please_input_password_again);
        // Every field is filled but the two passwords differ, which reaches the last check.
        fill("alice01", PHONE, "1", "p", "q");
        waitForToast(R.string.password_not_the_same);
    }

    @Test
    public void shortAccountIsRefusedBeforeTheServer() {
        String code = sendCode(PHONE);
        // "ali01" has five characters, one fewer than the minimum the toast names.
        fill("ali01", PHONE, code, "alice123", "alice123");
        waitForToast(R.string.account_no_less_than_six_digits);
        // the code was not used up: the server still gets as far as the taken name
        fill("newcomer", PHONE, code, "alice123", "alice123");
        waitForToast(R.string.register_result_010110);
    }

    @Test
    public void wrongCodeTakenPhoneAndTakenNameAreTold() {
        String code = sendCode(PHONE);
        // Prefixing "x" to the real code gives a code the server cannot match.
        fill("alice01", PHONE, "x" + code, "alice123", "alice123");
        waitForToast(R.string.register_result_010108);
        // Each later case asks for a fresh code for its own phone, so a bad code cannot be the
        // reason the server refuses it.
        code = sendCode("13800000000");
        fill("alice01", "13800000000", code, "alice123", "alice123");
        waitForToast(R.string.register_result_010109);
        code = sendCode("13500000000");
        fill("newcomer", "13500000000", code, "alice123", "alice123");
        waitForToast(R.string.register_result_010110);
    }

    /** The retcodes the stand-in does not give, an unknown one, and a reply that is not HTTP 200. */
    @Test
    public void otherRetcodesShowTheirMessages() throws Exception {
        // RetcodeServer answers register requests with the retcode and status held in its fields.
        // The try-with-resources block closes it even if an assertion fails.
        try (AccountScreens.RetcodeServer server = new AccountScreens.RetcodeServer()) {
            String[][] cases = {{"010101", "register_result_010101"}, {"010112", "register_result_010112"},
                    {"010113", "register_result_010113"}};
            for (String[] c : cases) {
                server.retcode = c[0];
                AccountScreens.clearToasts();
                fill("alice01", PHONE, "123456", "alice123", "alice123");
                // The expected message is listed by resource name beside its retcode, so it is
                // resolved by name here.
                waitForToast(register.getResources().getIdentifier(c[1], "string", register.getPackageName()));
            }
            server.retcode = "019999";
            fill("alice01", PHONE, "123456", "alice123", "alice123");
            // An unknown retcode falls back to the generic message with the retcode after a colon,
            // for example the login_result_else text followed by ":019999".
            waitForToast(register.getString(R.string.login_result_else) + ":019999");
            // With status 500, net_error is shown even though a retcode is still set.
            server.status = 500;
            fill("alice01", PHONE, "123456", "alice123", "alice123");
            waitForToast(R.string.net_error);
        }
    }
}
