/*
 * Runs the forgotten-password flow in a Chinese UI. setUp opens ForgetPasswordActivity from the
 * login screen's find-password button, and each test fills the form and waits for a toast or a
 * started screen. CloudStandIn records the code it sends for each phone number, so a test can type
 * the real code or a spoiled one. The successful case then logs in on the same LoginActivity with
 * the new password.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static com.cyterel.smarthome.TestEnv.type;
import static com.cyterel.smarthome.TestEnv.waitFor;
import static com.cyterel.smarthome.account.AccountScreens.waitForCode;
import static com.cyterel.smarthome.account.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.account.forgetPassword.ForgetPasswordActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.CloudStandIn;

/** Job: reset a forgotten password with a code sent to the account's phone, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ForgetPasswordTest {
    /**
     * The phone bound to the demo account at CloudStandIn; codes and the reset are requested for
     * this number.
     */
    private static final String DEMO_PHONE = "13800000000";
    private CloudStandIn cloud;
    private LoginActivity login;
    private ForgetPasswordActivity forget;

    @Before
    public void setUp() throws Exception {
        cloud = AccountScreens.startCloud();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_find_password);
        // open checks that the started intent names ForgetPasswordActivity before building the
        // screen.
        forget = TestEnv.open(nextStarted(login, 2000), ForgetPasswordActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        AccountScreens.forgetSession();
        cloud.stop();
    }

    /**
     * The code is requested for the phone typed here; fill types the phone again afterwards.
     */
    private String sendCode(String phone) {
        type(forget, R.id.et_phone_number, phone);
        click(forget, R.id.btn_get_code);
        return waitForCode(cloud, phone);
    }

    /**
     * Every field is set before the click. Leaving one empty or mismatched is what drives the
     * checks in formChecksComeBeforeTheServer.
     */
    private void fill(String account, String phone, String code, String password, String again) {
        type(forget, R.id.et_account, account);
        type(forget, R.id.et_phone_number, phone);
        type(forget, R.id.et_code, code);
        type(forget, R.id.et_password, password);
        type(forget, R.id.et_password_re, again);
        click(forget, R.id.btn_register_and_login);
    }

    @Test
    public void newPasswordIsSetAndLogsIn() {
        fill(TestEnv.DEMO_ACCOUNT, DEMO_PHONE, sendCode(DEMO_PHONE), "fresh456", "fresh456");
        waitForToast(R.string.modify_success);
        // The screen finishing after success is what lets the test use the login screen again.
        waitFor("the screen to close", 2000, forget::isFinishing);

        type(login, R.id.et_account, TestEnv.DEMO_ACCOUNT);
        type(login, R.id.et_password, "fresh456");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login, 20000).getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndUnknownAccountAreTold() {
        // Prefixing "x" makes a code that differs from the one sent.
        fill(TestEnv.DEMO_ACCOUNT, DEMO_PHONE, "x" + sendCode(DEMO_PHONE), "fresh456", "fresh456");
        waitForToast(R.string.set_password_result_010508);
        // No code was sent to this phone, and the account is unknown to CloudStandIn.
        fill("nobody", "13100000000", "123456", "fresh456", "fresh456");
        waitForToast(R.string.set_password_result_010512);
    }

    @Test
    public void formChecksComeBeforeTheServer() {
        // Each fill leaves exactly one field empty or wrong, going down the form. The toast
        // expected at each step names the check that must fail first.
        fill("", DEMO_PHONE, "1", "p", "p");
        waitForToast(R.string.please_input_account);
        fill("demo", "", "1", "p", "p");
        waitForToast(R.string.please_input_phone_number);
        fill("demo", DEMO_PHONE, "", "p", "p");
        waitForToast(R.string.please_input_verification_code);
        fill("demo", DEMO_PHONE, "1", "", "p");
        waitForToast(R.string.please_input_password);
        fill("demo", DEMO_PHONE, "1", "p", "");
        waitForToast(R.string.please_input_password_again);
        // Passwords "p" and "q" differ; every other field is filled.
        fill("demo", DEMO_PHONE, "1", "p", "q");
        waitForToast(R.string.password_not_the_same);
    }

    /** Any other retcode, or no answer, shows the general failure. */
    @Test
    public void otherRepliesShowTheGeneralFailure() throws Exception {
        try (AccountScreens.RetcodeServer server = new AccountScreens.RetcodeServer()) {
            // This retcode has no message of its own, so the general login_result_else toast is
            // expected.
            server.retcode = "010501";
            fill("demo", DEMO_PHONE, "123456", "fresh456", "fresh456");
            waitForToast(R.string.login_result_else);
        }
    }
}
