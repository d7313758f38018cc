/*
 * Covers code login on LoginActivity's second tab in a Chinese UI, where the tab takes a phone
 * number, and covers the area code picker. Codes come from CloudStandIn per phone. Failures come
 * from the form checks, from CloudStandIn's replies, or from RetcodeServer's chosen retcode and
 * status. The area code test opens AreaCodeActivity from the intent the login screen started and
 * lays its list out by hand so that rows exist. It then clicks a row and hands the result back to
 * the login screen as the system would.
 */
package com.cyterel.smarthome.account;

import static com.cyterel.smarthome.TestEnv.click;
import static com.cyterel.smarthome.TestEnv.nextStarted;
import static com.cyterel.smarthome.TestEnv.type;
import static com.cyterel.smarthome.TestEnv.waitFor;
import static com.cyterel.smarthome.account.AccountScreens.waitForCode;
import static com.cyterel.smarthome.account.AccountScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.account.areaCode.AreaCodeActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.account.register.RegisterActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.CloudStandIn;

/**
 * Job: log in by a code sent to the phone (LoginActivity, second tab; a Chinese UI shows phone
 * login, an English one e-mail login) and pick the area code (AreaCodeActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PhoneLoginTest {
    /**
     * The phone bound to the demo account at CloudStandIn; a code login with it reaches
     * MainActivity.
     */
    private static final String DEMO_PHONE = "13800000000";
    private CloudStandIn cloud;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        cloud = AccountScreens.startCloud();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.vp_login)).setCurrentItem(1);
        // The second page's views exist only after the looper runs, so the test waits for the code
        // field.
        TestEnv.waitFor("the phone tab", 2000, () -> login.findViewById(R.id.et_code) != null);
    }

    @After
    public void tearDown() throws Exception {
        AccountScreens.forgetSession();
        cloud.stop();
    }

    /**
     * Sets the phone, then the code, then clicks. No code is requested here; callers that need a
     * real code request one first.
     */
    private void logIn(String phone, String code) {
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
    }

    @Test
    public void codeSentToPhoneLogsIn() {
        assertEquals(login.getString(R.string.phone_login), ((android.support.design.widget.TabLayout) login.findViewById(R.id.tab_login)).getTabAt(1).getText());
        type(login, R.id.et_phone_number, DEMO_PHONE);
        click(login, R.id.tv_get_code);
        String code = waitForCode(cloud, DEMO_PHONE);
        logIn(DEMO_PHONE, code);
        assertEquals(MainActivity.class.getName(), nextStarted(login, 20000).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsTold() {
        // With no phone typed, asking for a code prompts for one.
        click(login, R.id.tv_get_code);
        waitForToast(R.string.please_input_phone_number);
        type(login, R.id.et_phone_number, DEMO_PHONE);
        click(login, R.id.tv_get_code);
        waitForCode(cloud, DEMO_PHONE);
        // "000000x" differs from the code that was sent.
        logIn(DEMO_PHONE, "000000x");
        waitForToast(R.string.login_result_010208);
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        logIn("", "123456");
        waitForToast(R.string.please_input_phone_number);
        logIn(DEMO_PHONE, "");
        waitForToast(R.string.please_input_verification_code);
    }

    @Test
    public void unregisteredPhoneGoesToRegister() {
        // A number with no account bound to it. The code itself is valid, yet the app shows
        // phone_not_binding and starts RegisterActivity.
        String phone = "13700000000";
        type(login, R.id.et_phone_number, phone);
        click(login, R.id.tv_get_code);
        logIn(phone, waitForCode(cloud, phone));
        waitForToast(R.string.phone_not_binding);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login, 5000).getComponent().getClassName());
    }

    /** The retcodes the stand-in does not give, and a reply that is not HTTP 200. */
    @Test
    public void otherRetcodesShowTheirMessages() throws Exception {
        // The same cases as account login, except that 010206 takes the place of 010208, which
        // CloudStandIn already gives on this tab.
        try (AccountScreens.RetcodeServer server = new AccountScreens.RetcodeServer()) {
            String[][] cases = {{"010201", "login_result_010201"}, {"010206", "login_result_010206"},
                    {"010210", "login_result_010210"}, {"019999", "login_result_else"}};
            for (String[] c : cases) {
                server.retcode = c[0];
                AccountScreens.clearToasts();
                logIn(DEMO_PHONE, "123456");
                waitForToast(login.getResources().getIdentifier(c[1], "string", login.getPackageName()));
            }
            // A non-200 status is expected to show net_error whatever retcode the body carries.
            server.status = 500;
            AccountScreens.clearToasts();
            logIn(DEMO_PHONE, "123456");
            waitForToast(R.string.net_error);
        }
    }

    @Test
    public void areaCodeChosenFromListIsShownAndKept() {
        // +86 is shown before any choice has been made.
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        click(login, R.id.btn_country_code);
        // The intent is kept because receiveResult needs the same intent that started the picker.
        Intent pick = nextStarted(login, 2000);
        AreaCodeActivity areaCode = TestEnv.open(pick, AreaCodeActivity.class);
        // il_area_code wraps the RecyclerView, so the view tree is searched depth first.
        RecyclerView list = findRecycler(areaCode.findViewById(R.id.il_area_code));
        waitFor("the area code list", 20000, () -> {
            // RecyclerView creates its row views only during layout. Measuring and laying the list
            // out at 480 by 800 on each round lets rows appear once the area codes have loaded;
            // without this, getChildCount would stay 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return rowWithText(list, "+44") != null;
        });
        // Clicking the row whose text ends in "+44" is expected to set RESULT_OK on the picker.
        rowWithText(list, "+44").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(areaCode).getResultCode());
        // The picker's result intent is delivered to the login screen as onActivityResult would
        // be, using the intent that started the picker.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(areaCode).getResultIntent());
        assertEquals("+44", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
        // The choice is stored without its "+" under area_code in cyterelSERVER, so it outlasts
        // the screen.
        assertEquals("44", login.getSharedPreferences("cyterelSERVER", 0).getString("area_code", null));
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null if there is none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The list row whose text ends with the given suffix, or null. */
    private static View rowWithText(RecyclerView list, String suffix) {
        // Only rows that are currently laid out are children, so a row below the 800 px height is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_string);
            if (t != null && t.getText().toString().endsWith(suffix)) return row;
        }
        return null;
    }
}
