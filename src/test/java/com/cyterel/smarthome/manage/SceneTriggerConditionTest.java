/*
 * Sets a scene's triggers and a step's conditions from the scene editor and checks what is stored
 * or handed back. setUp starts the servers and a session. The tests open the list themselves,
 * directly or through editSleep, because one of them must change a scene on the servers before the
 * app loads it. Triggers go editor, trigger picker, state dialog, and back by result. Conditions
 * go editor, step list, condition screen, device picker, and back up the same chain. The saved
 * scene is read back with Home.rows, and its tg_dev and condition fields are parsed as JSON
 * arrays.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.scene.activity.AddSceneActivity;
import com.cyterel.smarthome.scene.activity.ConditionActivity;
import com.cyterel.smarthome.scene.activity.SceneListActivity;
import com.cyterel.smarthome.scene.activity.SetDeviceConditionActivity;
import com.cyterel.smarthome.scene.activity.SetTriggerActivity;
import com.cyterel.smarthome.scene.activity.StepListActivity;
import com.cyterel.smarthome.scene.activity.TriggerListActivity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIns;

/** Job 29, a scene's triggers (devices whose change starts it) and its steps' conditions, set from the scene editor. */
@RunWith(RobolectricTestRunner.class)
public class SceneTriggerConditionTest {
    /**
     * The door sensor's mac from the seeded devices, used both to preset a trigger and to check
     * the stored ones.
     */
    private static final String DOOR_SENSOR = "00158d0001a2b307";
    private StandIns servers;
    private SceneListActivity list;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private void openSceneList() {
        list = TestEnv.open(Home.tapFunctionPage(R.string.home_scene), SceneListActivity.class);
        // Waiting for all three scenes fixes the positions editSleep relies on.
        TestEnv.waitFor("the scene list", 10000, () -> MyApplication.getInstance().getYxSceneList().size() == 3);
    }

    /** The editor as the scene list opens it for Sleep (the third scene by name), its four steps loaded. */
    private AddSceneActivity editSleep() {
        openSceneList();
        ListView scenes = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_list);
        // Position 2 is Sleep, scene id 3, once the list has sorted by name.
        scenes.getAdapter().getView(2, null, scenes).findViewById(R.id.sl_item_edit).performClick();
        AddSceneActivity edit = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        // Sleep has four steps; the count text starting with "4" shows they have loaded.
        TestEnv.waitFor("the scene's steps", 10000,
                () -> ((TextView) edit.findViewById(R.id.tv_scene_step)).getText().toString().startsWith("4"));
        return edit;
    }

    /** Taps a device in the trigger picker and ticks "open" and/or "close" in the state dialog it shows. */
    private static void pickTrigger(SetTriggerActivity set, String device, boolean open, boolean close) {
        Home.tapItem(set, device);
        Dialog d = Home.latestDialog();
        // Both states may be ticked in one dialog; the tests tick one at a time to see each
        // accepted or refused on its own.
        if (open) d.findViewById(R.id.rl_open).performClick();
        if (close) d.findViewById(R.id.rl_close).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void aDeviceTriggerIsSavedWithTheScene() throws Exception {
        AddSceneActivity edit = editSleep();
        // no trigger yet: the editor goes straight to the device picker
        TestEnv.click(edit, R.id.rl_scene_trigger);
        Intent toSet = shadowOf(edit).getNextStartedActivityForResult().intent;
        SetTriggerActivity set = TestEnv.open(toSet, SetTriggerActivity.class);
        pickTrigger(set, "Front door sensor", true, false);
        TestEnv.click(set, R.id.btn_ok);
        Home.returnResult(set, toSet, edit);
        // The trigger count reads "1" followed by the a string, showing the picker's result
        // reached the editor.
        assertEquals("1" + edit.getString(R.string.a), ((TextView) edit.findViewById(R.id.tv_scene_trigger)).getText().toString());

        // with a trigger set, the editor shows the trigger list
        TestEnv.click(edit, R.id.rl_scene_trigger);
        Intent toList = shadowOf(edit).getNextStartedActivityForResult().intent;
        TriggerListActivity triggers = TestEnv.open(toList, TriggerListActivity.class);
        View row = Home.shown(triggers, "Front door sensor");
        // The row shows the open_work state text, so the "open" chosen in the dialog was kept.
        assertTrue(Home.texts(row).contains(triggers.getString(R.string.open_work)));
        TestEnv.click(triggers, R.id.btn_back);
        Home.returnResult(triggers, toList, edit);
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the saved scene", 10000, edit::isFinishing);

        // tg_dev is stored on the scene row as a JSON array text, so it is parsed before reading.
        JSONArray tg = new JSONArray(Home.rows(servers, "api_sel_scene_list", "sce_id", "3").get(0).get("tg_dev").toString());
        assertEquals(1, tg.length());
        assertEquals(DOOR_SENSOR, tg.getJSONObject(0).getString("mac"));
        assertEquals("01", tg.getJSONObject(0).getString("port"));
        // Open is stored as sta "01"; the next test shows close as "00".
        assertEquals("01", tg.getJSONObject(0).getString("sta"));
    }

    @Test
    public void aTriggerAnotherSceneHoldsIsRefusedButTheOtherStateIsTaken() throws Exception {
        // Away already starts when the door sensor opens
        Home.api(servers, "api_upd_scene", new JSONObject().put("id", "2").put("column_list", new JSONObject()
                .put("tg_dev", new JSONArray().put(new JSONObject().put("mac", DOOR_SENSOR).put("port", "01").put("sta", "01")))));
        openSceneList();
        TestEnv.click(list, R.id.btn_add);
        AddSceneActivity add = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        TestEnv.click(add, R.id.rl_scene_trigger);
        Intent toSet = shadowOf(add).getNextStartedActivityForResult().intent;
        SetTriggerActivity set = TestEnv.open(toSet, SetTriggerActivity.class);

        pickTrigger(set, "Front door sensor", true, false);
        // The picker refuses a device state another scene already starts on, and says so in an
        // alert dialog.
        assertEquals(set.getString(R.string.trigger_already_exist),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pickTrigger(set, "Front door sensor", false, true); // closing is free
        TestEnv.click(set, R.id.btn_ok);
        // Only the closing state comes back, so the refused opening was not kept; the extra is the
        // compact JSON text with keys in mac, port, sta order.
        assertEquals("[{\"mac\":\"" + DOOR_SENSOR + "\",\"port\":\"01\",\"sta\":\"00\"}]",
                shadowOf(set).getResultIntent().getStringExtra("tg_dev"));
    }

    @Test
    public void aDeviceConditionIsSavedWithItsStep() throws Exception {
        AddSceneActivity edit = editSleep();
        TestEnv.click(edit, R.id.rl_scene_step);
        Intent toSteps = shadowOf(edit).getNextStartedActivityForResult().intent;
        StepListActivity steps = TestEnv.open(toSteps, StepListActivity.class);
        ListView stepRows = steps.findViewById(R.id.lv_step_list);
        // "condition" on the first step (the ceiling light off)
        stepRows.getAdapter().getView(0, null, stepRows).findViewById(R.id.rl_condition).performClick();
        Intent toCondition = shadowOf(steps).getNextStartedActivityForResult().intent;
        ConditionActivity condition = TestEnv.open(toCondition, ConditionActivity.class);
        TestEnv.click(condition, R.id.rl_dev_condition);
        Intent toDevices = shadowOf(condition).getNextStartedActivityForResult().intent;
        SetDeviceConditionActivity devices = TestEnv.open(toDevices, SetDeviceConditionActivity.class);
        // only when the kettle socket is on
        Home.tapItem(devices, "Kettle socket");
        // Ticking "open" adds the condition without a separate confirm in the dialog; the picker's
        // OK then returns it.
        Home.latestDialog().findViewById(R.id.rl_open).performClick();
        TestEnv.click(devices, R.id.btn_ok);
        Home.returnResult(devices, toDevices, condition);
        ListView conditionRows = condition.findViewById(R.id.lv_condition);
        // One row shows the single condition reached the condition screen.
        assertEquals(1, conditionRows.getAdapter().getCount());
        // the name as stored (English: no unicode escapes to decode)
        assertEquals("Kettle socket", ((TextView) conditionRows.getAdapter().getView(0, null, conditionRows)
                .findViewById(R.id.tv_dev_name)).getText().toString());
        TestEnv.click(condition, R.id.btn_ok);
        // The condition travels back through three results (condition screen, step list, editor)
        // before the save can include it.
        Home.returnResult(condition, toCondition, steps);
        TestEnv.click(steps, R.id.btn_ok);
        Home.returnResult(steps, toSteps, edit);
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the saved scene", 10000, edit::isFinishing);

        List<JSONObject> saved = Home.rows(servers, "api_sel_scene_mx", "pid", "3");
        JSONObject first = null;
        // Existing steps are numbered from 1, so xh "1" is the step the condition was set on.
        for (JSONObject m : saved) if (m.getString("xh").equals("1")) first = m;
        // The condition is stored on the step row as a JSON array text, beside its cmd.
        JSONArray conditions = new JSONArray(first.get("condition").toString());
        assertEquals(1, conditions.length());
        JSONObject c = conditions.getJSONObject(0);
        assertEquals("dev", c.getString("type"));
        assertEquals("00158d0001a2b303", c.getString("mac"));
        assertEquals("01", c.getString("port"));
        // "Open" on the socket is stored as sta "01", the same value the door sensor's open
        // trigger uses.
        assertEquals("01", c.getString("sta"));
        assertEquals("CZ", c.getString("dev_type"));
        assertEquals("Kettle socket", c.getString("dev_mc"));
        // the step itself is unchanged
        assertEquals("KG", new JSONObject(first.get("cmd").toString()).getString("type"));
    }
}
