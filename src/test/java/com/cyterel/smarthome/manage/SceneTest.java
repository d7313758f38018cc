/*
 * Exercises the scene list page against the seeded data. It has three scenes (Away, Home, Sleep)
 * with ids 2, 1 and 3, and a new scene takes id 4. setUp opens the list and waits for all three.
 * validScenes, shown and row read the list through the first fragment's ListView, and
 * appendExitStep adds an "end the scene" step through the step list. Each test edits, adds,
 * inserts into or deletes a scene through the screens. It then reads what the servers stored with
 * Home.rows, keyed by scene id (sce_id) or, for steps, by pid.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.scene.activity.AddSceneActivity;
import com.cyterel.smarthome.scene.activity.SceneListActivity;
import com.cyterel.smarthome.scene.activity.StepListActivity;
import com.cyterel.smarthome.scene.entity.Scene;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 29: scenes listed, edited, added and deleted from the home tab's scene page. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private StandIns servers;
    private SceneListActivity list;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
        // Opened here so every test starts on the list; the wait keeps row positions from being
        // read before all three scenes are in the adapter.
        list = TestEnv.open(Home.tapFunctionPage(R.string.home_scene), SceneListActivity.class);
        TestEnv.waitFor("the scene list", 10000, () -> MyApplication.getInstance().getYxSceneList().size() == 3);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private ListView validScenes() {
        // The list sits in the activity's first fragment, not in the activity's own layout, so it
        // is found through that fragment's view.
        return (ListView) ((View) list.getSupportFragmentManager().getFragments().get(0).getView()).findViewById(R.id.lv_list);
    }

    private List<String> shown() {
        ListAdapter a = validScenes().getAdapter();
        List<String> out = new ArrayList<>();
        // mc is the name the list sorts by; reading it from the adapter's items checks the order
        // without drawing rows.
        for (int i = 0; i < a.getCount(); i++) out.add(((Scene) a.getItem(i)).getMc());
        return out;
    }

    /** The row of a scene as the list draws it. */
    private View row(int position) {
        // Builds a fresh row for the position rather than finding one on screen; the tests then
        // click the edit or delete control on it directly.
        return validScenes().getAdapter().getView(position, null, validScenes());
    }

    /** Opens the step list from the scene editor, appends an "end the scene" step, and takes the steps back. */
    private void appendExitStep(AddSceneActivity edit) {
        TestEnv.click(edit, R.id.rl_scene_step);
        Intent toSteps = shadowOf(edit).getNextStartedActivityForResult().intent;
        StepListActivity steps = TestEnv.open(toSteps, StepListActivity.class);
        // ll_exit appends the step at the end of the list; OK and returnResult then give the whole
        // list back to the editor.
        TestEnv.click(steps, R.id.ll_exit);
        TestEnv.click(steps, R.id.btn_ok);
        Home.returnResult(steps, toSteps, edit);
    }

    @Test
    public void editAScene() throws Exception {
        // sorted by the names' first letters
        assertEquals(List.of("Away", "Home", "Sleep"), shown());
        // Position 2 is Sleep, scene id 3 on the servers, which the asserts below read back.
        row(2).findViewById(R.id.sl_item_edit).performClick();
        AddSceneActivity edit = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        // The step count text begins with the number of loaded steps; Sleep has four, so "4" means
        // they have arrived.
        TestEnv.waitFor("the scene's steps", 10000,
                () -> ((TextView) edit.findViewById(R.id.tv_scene_step)).getText().toString().startsWith("4"));

        TestEnv.click(edit, R.id.rl_scene_name);
        Home.answerEditDialog("Night");
        appendExitStep(edit);
        // Four loaded steps plus the appended exit make five.
        assertTrue(((TextView) edit.findViewById(R.id.tv_scene_step)).getText().toString().startsWith("5"));
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the saved scene", 10000, edit::isFinishing);

        assertEquals("Night", Home.rows(servers, "api_sel_scene_list", "sce_id", "3").get(0).getString("mc"));
        List<JSONObject> steps = Home.rows(servers, "api_sel_scene_mx", "pid", "3");
        assertEquals(5, steps.size());
        JSONObject last = steps.get(4);
        // Existing steps are numbered from 1, so the exit after four of them is step 5.
        assertEquals("5", last.getString("xh"));
        assertEquals("EXIT", new JSONObject(last.get("cmd").toString()).getString("type"));
    }

    @Test
    public void addAScene() throws Exception {
        TestEnv.click(list, R.id.btn_add);
        AddSceneActivity add = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        // a scene without a name is not saved
        TestEnv.click(add, R.id.btn_ok);
        // The toast shows the editor refused to save, so no request reached the servers.
        assertEquals(add.getString(R.string.input_scene_name), TestEnv.latestToast());

        TestEnv.click(add, R.id.rl_scene_name);
        Home.answerEditDialog("Movie #2");
        appendExitStep(add);
        TestEnv.click(add, R.id.btn_ok);
        TestEnv.waitFor("the new scene saved", 10000, add::isFinishing);

        List<JSONObject> scenes = Home.rows(servers, "api_sel_scene_list", "gw_mac", TestEnv.DEMO_GATEWAY);
        // The new scene is expected last in the gateway's list, taking id 4 after the three seeded
        // ones.
        JSONObject movie = scenes.get(scenes.size() - 1);
        assertEquals("Movie #2", movie.getString("mc"));
        assertEquals("4", movie.getString("sce_id"));
        // Only the exit step was added, so one step row is stored for scene 4.
        assertEquals(1, Home.rows(servers, "api_sel_scene_mx", "pid", "4").size());
    }

    @Test
    public void aStepInsertedBeforeAnotherTakesItsPlaceAndTheRestMoveDown() throws Exception {
        row(1).findViewById(R.id.sl_item_edit).performClick(); // Home: light on, curtain open, door sensor off
        AddSceneActivity edit = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        TestEnv.waitFor("the scene's steps", 10000,
                () -> ((TextView) edit.findViewById(R.id.tv_scene_step)).getText().toString().startsWith("3"));
        TestEnv.click(edit, R.id.rl_scene_step);
        Intent toSteps = shadowOf(edit).getNextStartedActivityForResult().intent;
        StepListActivity steps = TestEnv.open(toSteps, StepListActivity.class);
        ListView stepRows = steps.findViewById(R.id.lv_step_list);
        // "insert" on the second step, then "end the scene" from the insert choices
        stepRows.getAdapter().getView(1, null, stepRows).findViewById(R.id.rl_insert).performClick();
        TestEnv.click(steps, R.id.ll_exit_ins);
        TestEnv.click(steps, R.id.btn_ok);
        Home.returnResult(steps, toSteps, edit);
        TestEnv.click(edit, R.id.btn_ok);
        TestEnv.waitFor("the saved scene", 10000, edit::isFinishing);

        List<JSONObject> saved = new ArrayList<>(Home.rows(servers, "api_sel_scene_mx", "pid", "1"));
        saved.sort((a, b) -> Integer.compare(a.optInt("xh"), b.optInt("xh")));
        List<String> order = new ArrayList<>();
        for (JSONObject m : saved) order.add(m.getString("xh") + ":" + new JSONObject(m.get("cmd").toString()).getString("type"));
        // The exit takes position 2, and the curtain and door sensor steps move from 2 and 3 to 3
        // and 4, while the light keeps 1.
        assertEquals(List.of("1:KG", "2:EXIT", "3:CL", "4:AF_ZB_MC"), order);
    }

    @Test
    public void aDeviceStepCarriesTheDevicesCommand() throws Exception {
        TestEnv.click(list, R.id.btn_add);
        AddSceneActivity add = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        TestEnv.click(add, R.id.rl_scene_name);
        Home.answerEditDialog("Reading");
        TestEnv.click(add, R.id.rl_scene_step);
        Intent toSteps = shadowOf(add).getNextStartedActivityForResult().intent;
        StepListActivity steps = TestEnv.open(toSteps, StepListActivity.class);
        // a device step: the bedroom light, switched on
        TestEnv.click(steps, R.id.ll_device);
        Intent toDevices = shadowOf(steps).getNextStartedActivityForResult().intent;
        com.cyterel.smarthome.scene.activity.SetDeviceBehaviorActivity devices =
                TestEnv.open(toDevices, com.cyterel.smarthome.scene.activity.SetDeviceBehaviorActivity.class);
        // The picker fills its list asynchronously; waiting for the light by name also means the
        // lock's absence below is not read too early.
        TestEnv.waitFor("the devices to choose from", 10000, () -> Home.shown(devices, "Bedroom light") != null);
        // the lock and the sensors cannot be steps
        assertEquals(null, Home.shown(devices, "Front door lock"));
        Home.tapItem(devices, "Bedroom light");
        // Tapping a switch device opens a state dialog; tv_open chooses "on" for the step.
        Home.latestDialog().findViewById(R.id.tv_open).performClick();
        TestEnv.click(devices, R.id.btn_ok);
        Home.returnResult(devices, toDevices, steps);
        TestEnv.click(steps, R.id.btn_ok);
        Home.returnResult(steps, toSteps, add);
        TestEnv.click(add, R.id.btn_ok);
        TestEnv.waitFor("the new scene saved", 10000, add::isFinishing);

        List<JSONObject> saved = Home.rows(servers, "api_sel_scene_mx", "pid", "4");
        assertEquals(1, saved.size());
        // The first step of a new scene is numbered 0, unlike an existing scene's steps, which
        // start at 1.
        assertEquals("0", saved.get(0).getString("xh"));
        JSONObject cmd = new JSONObject(saved.get(0).get("cmd").toString());
        assertEquals("00158d0001a2b302", cmd.getString("mac"));
        assertEquals("01", cmd.getString("port"));
        // The "on" chosen in the dialog is stored as the step's sta.
        assertEquals("01", cmd.getString("sta"));
        assertEquals("KG", cmd.getString("type"));
        assertEquals("Bedroom light", cmd.getString("dev_mc"));
    }

    @Test
    public void deleteAScene() throws Exception {
        // Row 0 is Away, scene id 2; the confirm dialog must be accepted before anything is sent.
        row(0).findViewById(R.id.sl_item_delete).performClick();
        Home.latestDialog().findViewById(R.id.btn_confirm).performClick();
        // The success toast is the sign the delete finished; the list is checked only after it.
        TestEnv.waitFor("the scene deleted", 10000, () -> list.getString(R.string.delete_success).equals(TestEnv.latestToast()));
        assertEquals(List.of("Home", "Sleep"), shown());
        // Deleting the scene also removes its step rows, which are looked up by the scene id as
        // pid.
        assertTrue(Home.rows(servers, "api_sel_scene_list", "sce_id", "2").isEmpty());
        assertTrue(Home.rows(servers, "api_sel_scene_mx", "pid", "2").isEmpty());
    }
}
