/*
 * Builds new scenes through the UI and checks the step commands stored on the server.
 * newSceneSteps opens the scene list from the home function page, adds a scene, names it and opens
 * its step list. deviceScreen and confirmDeviceStep walk the device picker and one device's step
 * screen, handing each finished screen's result back with Home.returnResult so the screen that
 * started it sees it. save carries the steps back to AddSceneActivity, saves the scene and reads
 * its api_sel_scene_mx rows back in step order. The fields carry the activities and intents from
 * one helper to the next, so the helpers must run in this order: newSceneSteps, then deviceScreen
 * and confirmDeviceStep, then save.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.music.activity.ChoseMusicBoxActivity;
import com.cyterel.smarthome.scene.activity.AddSceneActivity;
import com.cyterel.smarthome.scene.activity.CustomRemoteBehaviorActivity;
import com.cyterel.smarthome.scene.activity.HWKTBehaviorActivity;
import com.cyterel.smarthome.scene.activity.MusicBehaviorActivity;
import com.cyterel.smarthome.scene.activity.RemoteBehaviorActivity;
import com.cyterel.smarthome.scene.activity.SceneListActivity;
import com.cyterel.smarthome.scene.activity.SetDeviceBehaviorActivity;
import com.cyterel.smarthome.scene.activity.StepListActivity;
import com.cyterel.smarthome.scene.activity.WKQBehaviorActivity;
import com.cyterel.smarthome.scene.layout.SKCLBehaviorView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/** Job 29, the step screens of IR remotes, the air conditioner, the thermostat and the music box, from a new scene's step list. */
@RunWith(RobolectricTestRunner.class)
public class SceneStepsTest {
    /**
     * The IR module's mac; the steps expect its TV on port 02, its air conditioner on port 03 and
     * the added fan remote on port 05.
     */
    private static final String IR = "00158d0001a2b305";
    private StandIns servers;
    private AddSceneActivity add;
    /**
     * The intents that started each for-result screen are kept, because returnResult needs them to
     * deliver a result to the screen that started it.
     */
    private Intent toSteps;
    private StepListActivity steps;
    private SetDeviceBehaviorActivity devices;
    private Intent toDevices;
    private Intent toScreen;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    /** A new scene from the scene list, named, with its (empty) step list open. */
    private void newSceneSteps(String name) {
        SceneListActivity list = TestEnv.open(Home.tapFunctionPage(R.string.home_scene), SceneListActivity.class);
        // Waiting for the three existing scenes before adding one matters, since save reads the
        // new scene's steps under pid 4.
        TestEnv.waitFor("the scene list", 10000, () -> MyApplication.getInstance().getYxSceneList().size() == 3);
        TestEnv.click(list, R.id.btn_add);
        add = TestEnv.open(shadowOf(list).getNextStartedActivity(), AddSceneActivity.class);
        TestEnv.click(add, R.id.rl_scene_name);
        Home.answerEditDialog(name);
        TestEnv.click(add, R.id.rl_scene_step);
        // The step list is started for a result; toSteps lets save hand that result back to the
        // editor.
        toSteps = shadowOf(add).getNextStartedActivityForResult().intent;
        steps = TestEnv.open(toSteps, StepListActivity.class);
    }

    /** "Device" in the step list, the device tapped in the picker: the screen the picker opens for it. */
    private <T extends Activity> T deviceScreen(String device, Class<T> screen) {
        // Fills devices, toDevices and toScreen for confirmDeviceStep, which relies on them.
        TestEnv.click(steps, R.id.ll_device);
        toDevices = shadowOf(steps).getNextStartedActivityForResult().intent;
        devices = TestEnv.open(toDevices, SetDeviceBehaviorActivity.class);
        TestEnv.waitFor("the devices to choose from", 10000,
                () -> ((android.widget.ListView) devices.findViewById(R.id.lv_device_list)).getAdapter() != null);
        Home.tapItem(devices, device);
        toScreen = shadowOf(devices).getNextStartedActivityForResult().intent;
        return TestEnv.open(toScreen, screen);
    }

    /** The device's screen confirmed, then the picker: the step is appended to the list. */
    private void confirmDeviceStep(Activity screen, int ok) {
        TestEnv.click(screen, ok);
        // Results are returned innermost first: from the device's screen to the picker, then from
        // the picker to the step list.
        Home.returnResult(screen, toScreen, devices);
        TestEnv.click(devices, R.id.btn_ok);
        Home.returnResult(devices, toDevices, steps);
    }

    /** The steps taken back to the editor and the scene saved: the cmd of each step the stand-in stored, in step order. */
    private List<JSONObject> save() throws Exception {
        TestEnv.click(steps, R.id.btn_ok);
        Home.returnResult(steps, toSteps, add);
        TestEnv.click(add, R.id.btn_ok);
        TestEnv.waitFor("the new scene saved", 10000, add::isFinishing);
        List<JSONObject> rows = new ArrayList<>(Home.rows(servers, "api_sel_scene_mx", "pid", "4"));
        // xh is compared as a number here, so a step 10 would not sort before step 2.
        rows.sort((a, b) -> Integer.compare(a.optInt("xh"), b.optInt("xh")));
        List<JSONObject> cmds = new ArrayList<>();
        // Calling toString before parsing accepts cmd stored either as a JSON string or as a
        // nested object.
        for (JSONObject m : rows) cmds.add(new JSONObject(m.get("cmd").toString()));
        return cmds;
    }

    @Test
    public void remoteKeysAndAnAirConditionerModeBecomeIrSteps() throws Exception {
        // the TV's power key has been learned
        TestEnv.api(servers, "api_ins_user_code", new JSONObject().put("type", "HW_DSJ").put("lid", "1523")
                .put("key", "hw_on_off_key").put("key_name", "Power"));
        // and a custom remote for a fan with one learned key of its own
        servers.gateway.addDevice(new JSONObject().put("id", "13").put("dev_id", "13").put("gw_mac", TestEnv.DEMO_GATEWAY)
                .put("dev_mac", IR).put("mac", IR).put("dev_port", "05").put("type", "HW_ZDY").put("pic", "HW_ZDY").put("dev_mc", "Fan remote")
                .put("room_id", "1").put("level", "3").put("hw_code", "10002").put("sta", "01").put("yxbz", "1"));
        TestEnv.api(servers, "api_ins_user_code", new JSONObject().put("type", "HW_ZDY").put("lid", "10002")
                .put("key", "hw_cus_1_key").put("key_name", "Swing"));
        // The app learns of the added device by itself, so its arrival in getAllDeviceList is
        // awaited before the picker is opened.
        TestEnv.waitFor("the fan remote in the app", 10000,
                () -> MyApplication.getInstance().getAllDeviceList().stream().anyMatch(d -> "Fan remote".equals(d.getDev_mc())));
        newSceneSteps("Movie");

        RemoteBehaviorActivity tv = deviceScreen("TV", RemoteBehaviorActivity.class);
        Dialog loading = Home.latestDialog();
        // The TV's learned keys load behind this dialog, and tapping the key before it closes
        // could meet an unlearned button.
        TestEnv.waitFor("the TV's learned keys", 10000, () -> !loading.isShowing());
        TestEnv.click(tv, R.id.learn_switch);
        assertNotEquals(tv.getString(R.string.button_not_learn), TestEnv.latestToast());
        confirmDeviceStep(tv, R.id.btn_ok);

        CustomRemoteBehaviorActivity fan = deviceScreen("Fan remote", CustomRemoteBehaviorActivity.class);
        TestEnv.waitFor("the fan remote's keys", 10000, () -> Home.shown(fan, "Swing") != null);
        Home.tapItem(fan, "Swing");
        confirmDeviceStep(fan, R.id.btn_learn); // the custom remote's "save"

        HWKTBehaviorActivity kt = deviceScreen("Air conditioner", HWKTBehaviorActivity.class);
        TestEnv.click(kt, R.id.cold_mode);
        confirmDeviceStep(kt, R.id.btn_ok);

        List<JSONObject> cmds = save();
        // Three steps come back, in the order they were added: TV, fan, air conditioner.
        assertEquals(3, cmds.size());
        JSONObject key = cmds.get(0);
        assertEquals(IR, key.getString("mac"));
        assertEquals("02", key.getString("port"));
        assertEquals("HW_DSJ", key.getString("type"));
        // "0014", sta 0000, the remote's id on 8, its lid, the key padded to 20
        assertEquals("0014000000000007" + "1523" + "hw_on_off_key*******", key.getString("sta"));
        assertEquals("[" + tv.getString(R.string.button_switch) + "] " + tv.getString(R.string.button), key.getString("note"));
        JSONObject custom = cmds.get(1);
        assertEquals("05", custom.getString("port"));
        assertEquals("HW_ZDY", custom.getString("type"));
        // The custom remote's lid 10002 appears as its decimal digits, and "hw_cus_1_key" (12
        // characters) takes 8 asterisks to reach 20.
        assertEquals("0014000000000013" + "10002" + "hw_cus_1_key********", custom.getString("sta"));
        assertEquals("[Swing] " + fan.getString(R.string.button), custom.getString("note"));
        JSONObject cold = cmds.get(2);
        assertEquals("03", cold.getString("port"));
        assertEquals("HW_KT", cold.getString("type"));
        // "0011", kt_type 0001, id, "3001", lid 2063 in hex, then 26°C, fan auto, swing, on, command 02, mode cool
        assertEquals("0011" + "0001" + "00000008" + "3001" + "080f" + "1a010200010202", cold.getString("sta"));
        assertEquals(kt.getString(R.string.sta_zl) + kt.getString(R.string.air_vol_zd) + kt.getString(R.string.sta_tem) + "26℃  ",
                cold.getString("note"));
    }

    @Test
    public void aThermostatStepCarriesModeFanAndTemperature() throws Exception {
        newSceneSteps("Warm");
        WKQBehaviorActivity wkq = deviceScreen("Thermostat", WKQBehaviorActivity.class);
        TestEnv.click(wkq, R.id.hot_mode);
        TestEnv.click(wkq, R.id.air_volume_set); // auto -> level 1
        confirmDeviceStep(wkq, R.id.btn_ok);

        List<JSONObject> cmds = save();
        assertEquals(1, cmds.size());
        JSONObject cmd = cmds.get(0);
        assertEquals("00158d0001a2b306", cmd.getString("mac"));
        assertEquals("WKQ", cmd.getString("type"));
        // Four semicolon-separated segments; the first, 04ff, is the power segment, as the
        // direct-open check below shows.
        assertEquals("04ff;0504;0701;0626", cmd.getString("sta"));
        assertEquals(wkq.getString(R.string.sta_zr) + wkq.getString(R.string.air_vol) + 1 + wkq.getString(R.string.level)
                + wkq.getString(R.string.sta_tem) + "26℃  ", cmd.getString("note"));

        // a state with only the power segment: the others take their defaults
        WKQBehaviorActivity on = TestEnv.open(new Intent(wkq, WKQBehaviorActivity.class).putExtra("sta", "04ff"), WKQBehaviorActivity.class);
        TestEnv.click(on, R.id.btn_ok);
        assertEquals("04ff;0501;0500;0626", shadowOf(on).getResultIntent().getStringExtra("sta"));
    }

    @Test
    public void aMessageStepKeepsQuotesAndLineBreaks() throws Exception {
        newSceneSteps("Notice");
        TestEnv.click(steps, R.id.ll_msg);
        // A message with a quote and a newline must survive the trip through the JSON cmd
        // unchanged.
        Home.answerEditDialog("Door \"A\"\nis open");
        List<JSONObject> cmds = save();
        assertEquals(1, cmds.size());
        assertEquals("MSG", cmds.get(0).getString("type"));
        assertEquals("Door \"A\"\nis open", cmds.get(0).getString("note"));
    }

    @Test
    public void aMusicStepPlaysTheSongChosenOnTheBox() throws Exception {
        String box = "00158d0001a2b30b";
        // Adding the music box through the gateway makes the app list it; the id 13 does not clash
        // with the other test, whose servers are separate.
        servers.gateway.addDevice(new JSONObject().put("id", "13").put("dev_id", "13").put("gw_mac", TestEnv.DEMO_GATEWAY)
                .put("dev_mac", box).put("mac", box).put("dev_port", "01").put("type", "MUSIC").put("pic", "MUSIC")
                .put("dev_mc", "Music box").put("room_id", "1").put("level", "3").put("sta", "00").put("yxbz", "1"));
        TestEnv.waitFor("the music box in the app", 10000, () -> !MyApplication.getInstance().getMusicBoxList().isEmpty());
        newSceneSteps("Wake up");

        TestEnv.click(steps, R.id.ll_music);
        // The music chain opens two for-result screens, the box chooser and the song list, and
        // their results go back innermost first.
        Intent toBoxes = shadowOf(steps).getNextStartedActivityForResult().intent;
        ChoseMusicBoxActivity boxes = TestEnv.open(toBoxes, ChoseMusicBoxActivity.class);
        Home.tapItem(boxes, "Music box");
        Intent toMusic = shadowOf(boxes).getNextStartedActivityForResult().intent;
        MusicBehaviorActivity music = TestEnv.open(toMusic, MusicBehaviorActivity.class);
        TestEnv.waitFor("the box's songs", 10000, () -> Home.shown(music, "Rain") != null);
        Home.tapItem(music, "Rain");
        TestEnv.click(music, R.id.btn_ok);
        Home.returnResult(music, toMusic, boxes);
        Home.returnResult(boxes, toBoxes, steps);

        List<JSONObject> cmds = save();
        assertEquals(1, cmds.size());
        JSONObject cmd = cmds.get(0);
        assertEquals(box, cmd.getString("mac"));
        // Music steps reuse the cmd fields: port holds "MUSIC", type "play", sta the song's path
        // and note its title.
        assertEquals("MUSIC", cmd.getString("port"));
        assertEquals("play", cmd.getString("type"));
        assertEquals("/music/2.mp3", cmd.getString("sta"));
        assertEquals("Rain", cmd.getString("note"));
        assertEquals("Music box", cmd.getString("dev_mc"));
    }

    /** A two-panel curtain's step sheet opens with its panes where the step's opening puts them, as its sliders would. */
    @Test
    public void aTwoPanelCurtainStepOpensWithThePanesAtItsOpening() {
        // Building SKCLBehaviorView with state "4b" on a bare activity shows its sheet at once, so
        // the latest dialog is that sheet.
        new SKCLBehaviorView(Robolectric.buildActivity(Activity.class).setup().get(), "4b");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each pane's full travel is half the measured height of the bg view.
        int travel = sheet.findViewById(R.id.bg).getMeasuredHeight() / 2;
        assertEquals("75", ((TextView) sheet.findViewById(R.id.tv_thumb)).getText().toString());
        // 0x4b = 75% is slider step 3: each pane is 75% of its travel out
        assertEquals(3 * 25 * travel / 100, sheet.findViewById(R.id.iv_right).getTranslationX(), 0.5f);
        // The left pane moves by the same amount in the opposite direction.
        assertEquals(-3 * 25 * travel / 100, sheet.findViewById(R.id.iv_left).getTranslationX(), 0.5f);
    }
}
