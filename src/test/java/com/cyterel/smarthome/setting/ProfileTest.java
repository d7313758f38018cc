/*
 * Tests the personal information screen reached from settings as the demo account, under the
 * Chinese locale unless a test overrides it. setUp starts the servers, builds the settings
 * activity from the intent the main screen's more menu yields, opens personal information and
 * waits for the account's data to load. tearDown takes settings through pause, stop and destroy
 * before stopping the servers. Each test changes one field through the app and checks it at the
 * server and on screen. Where the settings screen must show the change, the test resumes the kept
 * settings controller.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.account.register.RegisterActivity;
import com.cyterel.smarthomemvp.task.setting.SettingActivity;
import com.cyterel.smarthomemvp.task.setting.changePassword.ChangePasswordActivity;
import com.cyterel.smarthomemvp.task.setting.personalInformation.PersonalInformationActivity;
import com.leon.lib.settingview.LSettingItem;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIns;

/**
 * Jobs: change the password, and edit the profile (nickname, avatar upload, re-binding the phone),
 * all from the settings screen's personal information. Phone mode (Chinese locale), as on a phone in China.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProfileTest {
    private StandIns servers;
    /**
     * Kept as a controller, not just an activity, so tests can pause and resume settings and
     * tearDown can destroy it.
     */
    private ActivityController<SettingActivity> settings;
    private PersonalInformationActivity info;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        settings = Robolectric.buildActivity(SettingActivity.class, Screens.more(Screens.demoMain(servers), R.string.set)).setup();
        info = Screens.follow(settings.get(), R.id.btn_personal_information, PersonalInformationActivity.class);
        // The right-hand texts fill in after a server call; reading them before this wait would
        // give empty values.
        TestEnv.waitFor("the account's data", 10000, () -> "demo".equals(right(R.id.btn_account)));
    }

    @After
    public void tearDown() throws Exception {
        settings.pause().stop().destroy();
        TestEnv.stopServers(servers);
    }

    private String right(int id) {
        // The right-hand text of a setting row, where the screen shows the current value.
        return ((LSettingItem) info.findViewById(id)).getRightText();
    }

    private void waitForToast(int text) {
        // Toasts are compared with the localized string, so the check follows the test's locale.
        TestEnv.waitFor("the toast " + info.getString(text), 10000, () -> info.getString(text).equals(TestEnv.latestToast()));
    }

    /** The user list row of the demo account at the stand-in (what the other members see). */
    private JSONObject demoRow() throws Exception {
        JSONArray users = TestEnv.api(servers, "api_sel_user_list", new JSONObject().put("unionid", TestEnv.DEMO_UNIONID)).getJSONArray("result");
        // The demo account is the member with auth id 1.
        for (int i = 0; i < users.length(); i++) if ("1".equals(users.getJSONObject(i).getString("auth_id"))) return users.getJSONObject(i);
        throw new AssertionError("no demo row in " + users);
    }

    @Test
    public void changePasswordTellsAWrongPasswordFromARightOne() throws Exception {
        // Under the Chinese locale the phone row shows the bound number.
        assertEquals("13800000000", right(R.id.btn_phone));
        ChangePasswordActivity change = Screens.follow(info, R.id.btn_password, ChangePasswordActivity.class);
        TestEnv.type(change, R.id.et_old_password, "demo123");
        TestEnv.type(change, R.id.et_new_password, "fresh456");
        // The new password and its repeat differ by one character, so the mismatch is refused
        // before the old password matters.
        TestEnv.type(change, R.id.et_new_password_re, "fresh457");
        TestEnv.click(change, R.id.btn_confirm);
        assertEquals(change.getString(R.string.password_not_the_same), TestEnv.latestToast());

        // Now the repeat matches but the old password is wrong, so the server refuses the change
        // and the screen stays open.
        TestEnv.type(change, R.id.et_old_password, "wrong1");
        TestEnv.type(change, R.id.et_new_password_re, "fresh456");
        TestEnv.click(change, R.id.btn_confirm);
        TestEnv.waitFor("010405", 10000, () -> change.getString(R.string.password_error).equals(TestEnv.latestToast()));
        assertTrue(!change.isFinishing());

        // With the right old password the change succeeds and the screen finishes. A fresh login
        // with the new password must then return the expected retcode, proving the server stored
        // it.
        TestEnv.type(change, R.id.et_old_password, "demo123");
        TestEnv.click(change, R.id.btn_confirm);
        TestEnv.waitFor("010400", 10000, change::isFinishing);
        assertEquals(change.getString(R.string.update_password_success), TestEnv.latestToast());
        JSONObject login = Screens.post(servers, "/acc_oauth2/account/", new JSONObject().put("account_type", "account")
                .put("uuid", TestEnv.DEMO_ACCOUNT).put("account_pwd", "fresh456"));
        assertEquals("010200", login.getString("retcode"));
    }

    @Test
    public void nicknameIsChangedAtTheGateway() throws Exception {
        TestEnv.click(info, R.id.btn_name);
        Dialog dialog = Screens.latestDialog();
        // The dialog's text field is found by searching its view tree for the first EditText.
        editText(dialog.getWindow().getDecorView()).setText("Grandma");
        Screens.confirm();
        waitForToast(R.string.modify_success);
        assertEquals("Grandma", right(R.id.btn_name));
        assertEquals("Grandma", demoRow().getString("user_name"));
        settings.pause().resume(); // back on the settings screen
        assertEquals("Grandma", ((TextView) settings.get().findViewById(R.id.tv_name)).getText().toString());
    }

    /** Native graphics, as the app starts (StartApp): the picked picture is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsUploadedAndSetAtTheGateway() throws Exception {
        // A real 16 by 16 PNG is written to disk because native graphics decode the picked file;
        // the provider hands out its path.
        File picture = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        GalleryProvider.path = picture.getAbsolutePath();
        // Registers the provider under its authority so the content URI in the pick result can be
        // resolved.
        Robolectric.setupContentProvider(GalleryProvider.class, GalleryProvider.AUTHORITY);

        TestEnv.click(info, R.id.btn_icon);
        // The avatar button starts a pick for a result. The test answers it itself with a content
        // URI under the provider's authority, as a gallery app would.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + GalleryProvider.AUTHORITY + "/1")));
        waitForToast(R.string.modify_success);
        String url = demoRow().getString("headimgurl");
        // The server stores the uploaded picture's URL, and its .png ending shows the picked PNG
        // is what went up.
        assertTrue(url, url.endsWith(".png"));
        settings.pause().resume(); // back on the settings screen, which hands its avatar on to the personal information
        TestEnv.click(settings.get(), R.id.btn_personal_information);
        // Settings passes its avatar URL to personal information in the userIcon extra, so
        // matching the server's URL shows the new avatar reached settings.
        assertEquals(url, TestEnv.nextStarted(settings.get(), 5000).getStringExtra("userIcon"));
    }

    @Test
    public void phoneIsReboundWithACodeSentToTheNewNumber() throws Exception {
        TestEnv.click(info, R.id.btn_phone);
        Intent bind = shadowOf(info).getNextStartedActivityForResult().intent;
        // The phone row starts the register screen in binding mode, where the account field is
        // hidden.
        assertEquals(RegisterActivity.Companion.getTYPE_BINDING(), bind.getIntExtra("type", -1));
        // The binding screen is built from the captured intent, since Robolectric only records the
        // launch.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        assertEquals(View.GONE, register.findViewById(R.id.et_account).getVisibility());
        TestEnv.type(register, R.id.et_phone_number, "13700000000");
        TestEnv.click(register, R.id.btn_get_code);
        TestEnv.waitFor("the code", 10000, () -> servers.cloud.lastCode("13700000000") != null);
        String code = servers.cloud.lastCode("13700000000");
        // Types a code sure to differ from the sent one: 111111 if the real code happens to be
        // 000000, otherwise 000000. That way the wrong-code toast is always reached.
        TestEnv.type(register, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        TestEnv.type(register, R.id.et_password, "demo123");
        TestEnv.click(register, R.id.btn_register_and_login);
        TestEnv.waitFor("the wrong code told", 10000, () -> register.getString(R.string.login_result_010210).equals(TestEnv.latestToast()));
        // The real code now binds the number, and the register screen finishes with RESULT_OK.
        TestEnv.type(register, R.id.et_code, code);
        TestEnv.click(register, R.id.btn_register_and_login);
        TestEnv.waitFor("the new phone bound", 10000, register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The result is handed back to personal information by hand, which then shows the new
        // number.
        shadowOf(info).receiveResult(bind, Activity.RESULT_OK, null);
        TestEnv.waitFor("the new phone shown", 10000, () -> "13700000000".equals(right(R.id.btn_phone)));
    }

    /** In English the mail address takes the phone's place: a code sent to the new address re-binds it. */
    @Test
    @Config(qualifiers = "en")
    public void mailIsReboundInEnglish() throws Exception {
        // Under the English locale the phone row is hidden and the mail row takes its place.
        assertEquals(View.GONE, info.findViewById(R.id.btn_phone).getVisibility());
        TestEnv.click(info, R.id.btn_mail);
        Intent bind = shadowOf(info).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        // The same phone number field takes the mail address in English.
        TestEnv.type(register, R.id.et_phone_number, "me@home.example");
        TestEnv.click(register, R.id.btn_get_code);
        TestEnv.waitFor("the code", 10000, () -> servers.cloud.lastCode("me@home.example") != null);
        TestEnv.type(register, R.id.et_code, servers.cloud.lastCode("me@home.example"));
        TestEnv.type(register, R.id.et_password, "demo123");
        TestEnv.click(register, R.id.btn_register_and_login);
        TestEnv.waitFor("the new mail bound", 10000, register::isFinishing);
        shadowOf(info).receiveResult(bind, Activity.RESULT_OK, null);
        TestEnv.waitFor("the new mail shown", 10000, () -> "me@home.example".equals(right(R.id.btn_mail)));
        assertEquals("13800000000", right(R.id.btn_phone)); // the phone stays bound
    }

    private static EditText editText(View v) {
        // Depth-first search that returns the first EditText in child order, or null if the tree
        // holds none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
