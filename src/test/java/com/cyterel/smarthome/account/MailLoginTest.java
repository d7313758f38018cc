/*
 * Checks that with an en-rUS locale the code login and registration screens take a mail address.
 * The second login tab reads as mail login, the area code button is hidden, and codes are sent to
 * the address. setUp switches the pager to that tab and then waits for its code field, since that
 * page's views appear only after the looper runs. Registration goes through RegisterActivity
 * opened from the login screen, and a new account with no gateway ends on ScanActivity.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static com.cyterel.smarthome.TestEnv.type;
import static com.cyterel.smarthome.account.AccountScreens.waitForCode;
import static com.cyterel.smarthome.account.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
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
 * Job: in an English UI the code login and registration use an e-mail address instead of a phone
 * number (MyApplication.isEn): no area code, the code goes to the mail address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class MailLoginTest {
    /**
     * The same address is used for registration and for login; CloudStandIn keys its sent codes by
     * it.
     */
    private static final String MAIL = "carol@mail.example";
    private CloudStandIn cloud;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        cloud = AccountScreens.startCloud();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.vp_login)).setCurrentItem(1);
        // The code field is waited for because the page's views appear only after the looper runs.
        TestEnv.waitFor("the mail tab", 2000, () -> login.findViewById(R.id.et_code) != null);
    }

    @After
    public void tearDown() throws Exception {
        AccountScreens.forgetSession();
        cloud.stop();
    }

    /**
     * Fills the registration form in order: the mail address, the code request, the account, the
     * code once CloudStandIn has sent it, and the password twice. It returns the screen so a
     * caller can wait on what it starts or shows.
     */
    private RegisterActivity registerMail(String account) {
        click(login, R.id.btn_register);
        RegisterActivity register = TestEnv.open(nextStarted(login, 2000), RegisterActivity.class);
        // In this locale the area code button is hidden on the register screen as well.
        assertEquals(View.GONE, register.findViewById(R.id.btn_country_code).getVisibility());
        type(register, R.id.et_phone_number, MAIL);
        click(register, R.id.btn_get_code);
        type(register, R.id.et_account, account);
        type(register, R.id.et_code, waitForCode(cloud, MAIL));
        type(register, R.id.et_password, "carol123");
        type(register, R.id.et_password_re, "carol123");
        click(register, R.id.btn_register_and_login);
        return register;
    }

    @Test
    public void mailRegisteredOnRegisterScreenLogsInByMailCode() {
        assertEquals(login.getString(R.string.mail_login), ((TabLayout) login.findViewById(R.id.tab_login)).getTabAt(1).getText());
        assertEquals(View.GONE, login.findViewById(R.id.btn_country_code).getVisibility());
        assertEquals(login.getString(R.string.please_input_mail), ((TextView) login.findViewById(R.id.et_phone_number)).getHint().toString());
        RegisterActivity register = registerMail("carol01");
        // A new account has no gateway bound, so registration leads to ScanActivity.
        assertEquals(ScanActivity.class.getName(), nextStarted(register, 20000).getComponent().getClassName());

        // Forgetting the session makes the following login a fresh one by code, not a session
        // carried over from registration.
        AccountScreens.forgetSession();
        type(login, R.id.et_phone_number, MAIL);
        click(login, R.id.tv_get_code);
        type(login, R.id.et_code, waitForCode(cloud, MAIL));
        click(login, R.id.btn_login);
        assertEquals(ScanActivity.class.getName(), nextStarted(login, 20000).getComponent().getClassName());
    }

    @Test
    public void mailAlreadyRegisteredIsToldAsMail() {
        // The first registration is awaited until it starts its next screen, so the address is
        // already registered when the second try, under another account name, is made.
        nextStarted(registerMail("carol01"), 20000);
        registerMail("carol02");
        // The expected toast is the mail wording of the already-registered message.
        waitForToast(R.string.register_result_010109_mail);
    }

    @Test
    public void emptyMailIsAskedFor() {
        // With no address typed, asking for a code prompts for the mail address.
        click(login, R.id.tv_get_code);
        waitForToast(R.string.input_email);
    }
}
