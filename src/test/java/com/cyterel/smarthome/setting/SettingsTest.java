/*
 * Robolectric tests of the settings screen as opened from the main screen's "more" menu, each
 * against servers that are started before it and stopped after it. An administrator is expected to
 * reach restricted entries, while a member who joined by share code gets a refusal toast and no
 * started activity for each of them. Logging out must go through a confirm dialog, clear the saved
 * data and send the app to the login screen.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.AboutActivity;
import com.cyterel.smarthome.app.activity.RoomManagerActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.setting.SettingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** Job: the settings screen from the main screen's "more" menu, its administrator-only entries, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown for every test, so each test begins from whatever
     * startServers provides.
     */
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    @Test
    public void administratorOpensSettingsAndItsAdminEntries() throws Exception {
        SettingActivity settings = Screens.settings(Screens.demoMain(servers));
        assertEquals("demo", ((android.widget.TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        // The area entry is restricted, as the member test shows; for the demo account it starts
        // RoomManagerActivity within 2000 ms.
        TestEnv.click(settings, R.id.btn_area);
        assertEquals(RoomManagerActivity.class.getName(), TestEnv.nextStarted(settings, 2000).getComponent().getClassName());
    }

    /** A member (level 1, joined by a share code) is refused every administrator entry; the others still open. */
    @Test
    public void memberIsRefusedTheAdminEntries() throws Exception {
        Screens.newcomerJoins(servers);
        MainActivity main = Screens.main(servers, Screens.NEWCOMER, Screens.NEWCOMER_PASSWORD, Screens.NEWCOMER_UNIONID);
        SettingActivity settings = Screens.settings(main);
        // getNextStartedActivity also removes the intent it returns, so an activity started by one
        // entry fails that entry's check and does not leak into the next.
        for (int id : new int[]{R.id.btn_device, R.id.btn_area, R.id.btn_security, R.id.btn_binding, R.id.btn_voice_box}) {
            TestEnv.click(settings, id);
            assertEquals(settings.getString(R.string.not_administrator), TestEnv.latestToast());
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
        // About is not restricted, which shows the refusal applies per entry and not to the whole
        // screen.
        TestEnv.click(settings, R.id.btn_about);
        assertEquals(AboutActivity.class.getName(), TestEnv.nextStarted(settings, 2000).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSavedDataAndReturnsToLogin() throws Exception {
        SettingActivity settings = Screens.settings(Screens.demoMain(servers));
        Context app = RuntimeEnvironment.getApplication();
        // gw_mac is present in cyterelData before logout, so the emptiness check after logout
        // cannot pass trivially.
        assertTrue(app.getSharedPreferences("cyterelData", 0).getAll().containsKey("gw_mac"));
        TestEnv.click(settings, R.id.btn_logout);
        // Logout asks first through the app's dialog; only after confirm taps btn_confirm is the
        // login intent expected.
        Screens.confirm();
        Intent next = TestEnv.nextStarted(settings, 2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After logout the whole cyterelData file is empty, the stored access_token is gone and
        // the settings screen is finishing.
        assertTrue(app.getSharedPreferences("cyterelData", 0).getAll().isEmpty());
        assertNull(app.getSharedPreferences("AccountManager", 0).getString("access_token", null));
        assertTrue(settings.isFinishing());
    }
}
