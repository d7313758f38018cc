/*
 * Tests the timer page reached from the home tab. setUp opens CronActivity and waits until the
 * scene-timer list holds exactly one row, the seeded state every test starts from. The page has
 * two fragments, tab 0 for scene timers and tab 1 for fresh-air timers. Rows are built by calling
 * the adapter directly, and their child views are clicked. Adding and editing go through edit
 * activities opened from recorded intents, with the scene chosen on SceneListActivity. Each change
 * is then checked against the rows the servers return for api_sel_cron_list, keyed by cron_id.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.scene.activity.SceneListActivity;
import com.cyterel.smarthome.timer.activity.CronActivity;
import com.cyterel.smarthome.timer.activity.EditCronDSActivity;
import com.cyterel.smarthome.timer.activity.EditCronXFActivity;
import com.cyterel.smarthome.timer.entity.Cron;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 30: timers listed, added, switched off and deleted from the home tab's timer page. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private StandIns servers;
    /**
     * Set in setUp and used by timerList, so setUp must open it before any list lookup.
     */
    private CronActivity timers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
        timers = TestEnv.open(Home.tapFunctionPage(R.string.home_cron), CronActivity.class);
        TestEnv.waitFor("the timer list", 10000, () -> timerList(0).getAdapter() != null && timerList(0).getAdapter().getCount() == 1);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    /** The list of a tab: 0 scene timers, 1 fresh-air timers. */
    private ListView timerList(int tab) {
        // The tab index is the fragment's position in the fragment manager. The method returns
        // null while that fragment has no view yet.
        View page = timers.getSupportFragmentManager().getFragments().get(tab).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.lv_list);
    }

    private View row(int tab, int position) {
        // Passing a null convertView builds a fresh row that is not the one on screen. The tests
        // rely on its child views carrying the adapter's click listeners.
        return timerList(tab).getAdapter().getView(position, null, timerList(tab));
    }

    @Test
    public void timersShowTheirDaysAndTimes() {
        View wake = row(0, 0);
        assertEquals("Wake up", ((TextView) wake.findViewById(R.id.tv_cron_name)).getText().toString());
        assertEquals("07:30", ((TextView) wake.findViewById(R.id.tv_start_time)).getText().toString());
        String days = ((TextView) wake.findViewById(R.id.tv_cron_time)).getText().toString();
        // Monday and Tuesday must appear next to each other, joined by a comma, while Friday must
        // appear and Sunday must not.
        assertTrue(days, days.contains(timers.getString(R.string.monday) + "," + timers.getString(R.string.tuesday)));
        assertTrue(days, days.contains(timers.getString(R.string.friday)));
        assertTrue(days, !days.contains(timers.getString(R.string.sunday)));
        assertEquals("08:00", ((TextView) row(1, 0).findViewById(R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void addASceneTimerOnChosenWeekdays() throws Exception {
        TestEnv.click(timers, R.id.btn_add);
        // The add button offers a choice of timer type. ll_ds leads to the scene timer editor, and
        // the timer is later saved with type "DS".
        Home.latestDialog().findViewById(R.id.ll_ds).performClick();
        EditCronDSActivity edit = TestEnv.open(shadowOf(timers).getNextStartedActivity(), EditCronDSActivity.class);

        TestEnv.click(edit, R.id.rl_cron_name);
        Home.answerEditDialog("Weekend lights");
        chooseHomeScene(edit);
        // Saturday and Sunday on the week sheet
        TestEnv.click(edit, R.id.rl_cron_date);
        Dialog week = Home.latestDialog();
        ListView days = week.findViewById(R.id.lv_week_list);
        // Positions 0 and 6 become the "0;6" week field checked below, so position 0 is Sunday and
        // 6 is Saturday.
        days.performItemClick(null, 0, 0);
        days.performItemClick(null, 6, 6);
        week.findViewById(R.id.btn_ensure).performClick();

        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the timer saved", 10000, edit::isFinishing);
        // cron_id 3 is expected because 1 and 2 are the seeded scene and fresh-air timers that the
        // other tests use.
        List<JSONObject> rows = Home.rows(servers, "api_sel_cron_list", "cron_id", "3");
        assertEquals(1, rows.size());
        JSONObject saved = rows.get(0);
        assertEquals("Weekend lights", saved.getString("mc"));
        assertEquals("DS", saved.getString("type"));
        assertEquals("1", saved.getString("sce_id"));
        // week,month,day,hour,min: Sunday and Saturday, any date
        assertTrue(saved.getString("cron"), saved.getString("cron").startsWith("0;6,*,*,"));
    }

    /** The scene a timer runs, chosen on the scene list: Home (sce_id 1). */
    private static void chooseHomeScene(android.app.Activity edit) {
        TestEnv.click(edit, R.id.rl_cron_scene);
        // The scene list is started for a result, so its intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent toScenes = shadowOf(edit).getNextStartedActivityForResult().intent;
        SceneListActivity chose = TestEnv.open(toScenes, SceneListActivity.class);
        TestEnv.waitFor("the scenes to choose from", 10000, () -> {
            View p = chose.getSupportFragmentManager().getFragments().get(0).getView();
            // The list must hold exactly three scenes before position 1, Home, is picked.
            return p != null && ((ListView) p.findViewById(R.id.lv_normal_list)).getAdapter().getCount() == 3;
        });
        ListView choices = chose.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_normal_list);
        choices.performItemClick(null, 1, 1); // Home
        chose.onBackPressed();
        // After the back press, returnResult delivers the chosen scene to the editor; the label
        // check below confirms it arrived.
        Home.returnResult(chose, toScenes, edit);
        assertEquals("Home", ((TextView) edit.findViewById(R.id.tv_cron_scene)).getText().toString());
    }

    @Test
    public void editAFreshAirTimersIntervalAndScene() throws Exception {
        row(1, 0).findViewById(R.id.sl_item_edit).performClick();
        EditCronXFActivity edit = TestEnv.open(shadowOf(timers).getNextStartedActivity(), EditCronXFActivity.class);
        chooseHomeScene(edit);
        // the interval picker dragged up to its end: 59 minutes
        View minutes = edit.findViewById(R.id.pv_min_picker);
        // A press at y = 5000 dragged to y = 0 moves far beyond the picker's range, so the picker
        // stops on its last value, 59.
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));

        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the timer saved", 10000, edit::isFinishing);
        JSONObject saved = Home.rows(servers, "api_sel_cron_list", "cron_id", "2").get(0);
        // The four fields are joined with spaces so one assertion shows them all: the name, type
        // XF, sce_id 1 from chooseHomeScene, and a cron ending in the 59 from the drag.
        assertEquals("Fresh air XF 1 08-20:59", saved.getString("mc") + " " + saved.getString("type") + " "
                + saved.getString("sce_id") + " " + saved.getString("cron"));
    }

    @Test
    public void switchOffAndDeleteATimer() throws Exception {
        row(0, 0).findViewById(R.id.iv_cron_switch).performClick();
        TestEnv.waitFor("the timer switched off", 10000, () -> {
            try {
                // A missing row makes get(0) throw, which the catch below also turns into a
                // failure.
                return "0".equals(Home.rows(servers, "api_sel_cron_list", "cron_id", "1").get(0).getString("yxbz"));
            } catch (Exception e) {
                // The waitFor lambda cannot throw the checked JSONException, so it is rethrown as
                // an AssertionError.
                throw new AssertionError(e);
            }
        });
        // Besides the server row, the app's own Cron item must also read "0".
        assertEquals("0", ((Cron) timerList(0).getAdapter().getItem(0)).getYxbz());

        row(0, 0).findViewById(R.id.sl_item_delete).performClick();
        // Deleting asks for confirmation, and the row only goes once it is confirmed.
        Home.latestDialog().findViewById(R.id.btn_confirm).performClick();
        TestEnv.waitFor("the timer gone from the list", 10000, () -> timerList(0).getAdapter().getCount() == 0);
        assertTrue(Home.rows(servers, "api_sel_cron_list", "cron_id", "1").isEmpty());
    }
}
