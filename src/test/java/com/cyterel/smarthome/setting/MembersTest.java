/*
 * Exercises the member list and the member edit screen as the demo account. The servers are fresh,
 * and a newcomer has joined, so the list always holds two members: auth id 1, the demo
 * administrator, and auth id 2, the newcomer. Its static helpers for opening the list and reaching
 * the newcomer's edit screen are reused by the banning tests. A level change made through the
 * dialog is confirmed in the reloaded row texts and in the user list the server returns.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.member.activity.EditUserActivity;
import com.cyterel.smarthome.member.activity.UserManageActivity;
import com.cyterel.smarthome.member.entity.User;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/**
 * Job: members and their levels (settings, member). The permanent administrator makes a member a
 * temporary administrator, whose right runs out within the hour, or hands the administrator role over.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    /**
     * Compared with the stored expiry yxrq. These tests treat exactly this value as a role without
     * end and any later value as a timed one.
     */
    private static final String FOREVER = "202001010101";
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Screens.newcomerJoins(servers);
    }

    @After
    public void tearDown() throws Exception {
        TestEnv.stopServers(servers);
    }

    static UserManageActivity members(MainActivity main) {
        UserManageActivity members = Screens.follow(Screens.settings(main), R.id.btn_member, UserManageActivity.class);
        // Two rows mean both members have loaded; reading earlier could find the list still empty.
        TestEnv.waitFor("the member list", 10000, () -> list(members).getCount() == 2);
        return members;
    }

    static ListView list(UserManageActivity members) {
        return members.findViewById(R.id.lv_user_list);
    }

    static int row(UserManageActivity members, String authId) {
        for (int i = 0; i < list(members).getCount(); i++) {
            // Rows are found by auth id through the adapter, so nothing depends on the order the
            // server returns members in.
            if (((User) list(members).getAdapter().getItem(i)).getAuth_id().equals(authId)) return i;
        }
        throw new AssertionError("no member " + authId);
    }

    static List<String> rowTexts(UserManageActivity members, String authId) {
        ListView list = list(members);
        // Builds a fresh row view from the adapter instead of reading a child of the ListView, so
        // the texts are current even if the list has not been laid out again.
        return Screens.texts(list.getAdapter().getView(row(members, authId), null, list));
    }

    /** Taps the newcomer (auth id 2) in the list: the member screen for it, opened as the system would. */
    static EditUserActivity editNewcomer(UserManageActivity members) {
        // Robolectric only records the edit screen's launch, so the recorded intent is turned into
        // a running EditUserActivity here.
        list(members).performItemClick(null, row(members, "2"), 0);
        return TestEnv.open(TestEnv.nextStarted(members, 2000), EditUserActivity.class);
    }

    /**
     * Reads a member's record from the server's user list for the demo unionid, independent of
     * what the screen shows.
     */
    private JSONObject member(String authId) throws Exception {
        JSONArray users = TestEnv.api(servers, "api_sel_user_list", new JSONObject().put("unionid", TestEnv.DEMO_UNIONID)).getJSONArray("result");
        for (int i = 0; i < users.length(); i++) if (users.getJSONObject(i).getString("auth_id").equals(authId)) return users.getJSONObject(i);
        throw new AssertionError("no member " + authId);
    }

    private void chooseLevel(int position) {
        ListView levels = Screens.latestDialog().findViewById(R.id.lv_level_select);
        // The position is also passed as the id. The order of the dialog's list decides the level:
        // in these tests 3 is temporary administrator and 0 is administrator.
        levels.performItemClick(null, position, position);
    }

    @Test
    public void administratorMakesAMemberTemporaryAdministrator() throws Exception {
        UserManageActivity members = members(Screens.demoMain(servers));
        assertTrue(rowTexts(members, "1").containsAll(List.of(members.getString(R.string.administrator), members.getString(R.string.forever))));
        assertTrue(rowTexts(members, "2").contains(members.getString(R.string.member)));

        EditUserActivity edit = editNewcomer(members);
        assertEquals("2", edit.getIntent().getStringExtra("auth_id"));
        TestEnv.click(edit, R.id.rl_user_level);
        chooseLevel(3); // temporary administrator
        TestEnv.waitFor("the member list reloaded", 10000,
                () -> rowTexts(members, "2").contains(members.getString(R.string.temporary_administrator)));
        // the expiry is counted in minutes, within the hour
        assertTrue(rowTexts(members, "2").toString(), rowTexts(members, "2").contains("60" + members.getString(R.string.minutes)));
        // A temporary administrator is stored with level 0, the same as an administrator; only an
        // expiry later than FOREVER tells it apart.
        assertEquals("0", member("2").getString("level"));
        assertTrue(member("2").getString("yxrq").compareTo(FOREVER) > 0);
    }

    @Test
    public void handingOverTheAdministratorRoleIsWarnedOfFirst() throws Exception {
        UserManageActivity members = members(Screens.demoMain(servers));
        EditUserActivity edit = editNewcomer(members);
        TestEnv.click(edit, R.id.rl_user_level);
        ListView levels = Screens.latestDialog().findViewById(R.id.lv_level_select);
        levels.performItemClick(null, 0, 0); // administrator: a warning first
        Screens.latestDialog().findViewById(R.id.btn_cancel).performClick();
        // A short pause gives a request wrongly sent on cancel time to reach the server; the level
        // still being 1 shows that cancel sent nothing.
        Thread.sleep(300);
        assertEquals("1", member("2").getString("level"));

        // The same level list is clicked again, and this time the warning is confirmed.
        levels.performItemClick(null, 0, 0);
        Screens.confirm();
        // A handover swaps the levels: the newcomer becomes 0 and the former administrator 1, both
        // read from the server.
        TestEnv.waitFor("the role handed over", 10000, () -> {
            try {
                return "0".equals(member("2").getString("level")) && "1".equals(member("1").getString("level"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After a handover the new administrator's expiry equals FOREVER, so the role does not run
        // out.
        assertEquals(FOREVER, member("2").getString("yxrq"));
    }

    /** A temporary administrator passes the settings' admin checks (level 0) but may not edit members (that needs level 0 for good). */
    @Test
    public void temporaryAdministratorMayNotEditMembers() throws Exception {
        // Makes the newcomer level 0 directly at the gateway, then logs in as the newcomer instead
        // of the demo account.
        assertTrue(servers.gateway.setLevel(TestEnv.DEMO_GATEWAY, TestEnv.DEMO_UNIONID, "1", "2", "0"));
        MainActivity main = Screens.main(servers, Screens.NEWCOMER, Screens.NEWCOMER_PASSWORD, Screens.NEWCOMER_UNIONID);
        com.cyterel.smarthomemvp.task.setting.SettingActivity settings = Screens.settings(main);
        // The area button opening the room manager shows that level 0 passes the settings' admin
        // check.
        TestEnv.click(settings, R.id.btn_area);
        assertEquals(com.cyterel.smarthome.app.activity.RoomManagerActivity.class.getName(),
                TestEnv.nextStarted(settings, 2000).getComponent().getClassName());
        UserManageActivity members = Screens.follow(settings, R.id.btn_member, UserManageActivity.class);
        TestEnv.waitFor("the member list", 10000, () -> list(members).getCount() == 2);
        // Clicking the permanent administrator's row as the temporary one must give the refusal
        // toast and start no edit screen.
        list(members).performItemClick(null, row(members, "1"), 0);
        assertEquals(members.getString(R.string.can_not_edit_user), TestEnv.latestToast());
        assertNull(shadowOf(members).getNextStartedActivity());
    }
}
