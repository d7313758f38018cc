/*
 * Tests running scenes from the main screen's drawer against the seeded servers.
 * Home.main(servers) provides MainActivity, and the drawer is its RecyclerView of scenes. tap
 * finds the laid-out row containing a scene's name and clicks it, and sta reads a device's status
 * from the application's device map by id, so each effect of a scene is awaited in the app's
 * state. After running Away, the test adds a scene in AddSceneActivity while main is paused and
 * stopped, then restarts main and expects the new scene in the drawer, ready to run.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.scene.activity.AddSceneActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 29, running a scene: tapped in the main screen's drawer, the gateway runs its steps and the devices follow. */
@RunWith(RobolectricTestRunner.class)
public class SceneRunTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    private static String sta(String id) {
        Device d = MyApplication.getInstance().getDeviceMapById().get(id);
        // Returns null for an unknown id, so waits keep polling instead of failing.
        return d == null ? null : d.getSta();
    }

    /** Taps the drawer's row of a scene, laid out. */
    private static void tap(MainActivity main, android.support.v7.widget.RecyclerView drawer, String scene) {
        Home.shown(main, scene); // laid out
        android.view.View row = null;
        // Only rows currently attached to the drawer are searched, and the last row whose texts
        // include the scene is clicked.
        for (int i = 0; i < drawer.getChildCount(); i++)
            if (Home.texts(drawer.getChildAt(i)).contains(scene)) row = drawer.getChildAt(i);
        row.performClick();
    }

    @Test
    public void runAwayFromTheDrawer() throws Exception {
        MainActivity main = Home.main(servers);
        android.support.v7.widget.RecyclerView drawer = main.findViewById(R.id.rcv_scene_list);
        // The seed holds three scenes, and the adapter fills asynchronously.
        TestEnv.waitFor("the drawer's scenes", 10000, () -> drawer.getAdapter().getItemCount() == 3);
        assertEquals("01", sta("1")); // the ceiling light is on
        tap(main, drawer, "Away");
        // The toast joins the execution_scene text, a space and the scene's name.
        assertEquals(main.getString(R.string.execution_scene) + " Away", TestEnv.latestToast());
        // Away switches the lights and the kettle socket off and arms the sensors
        TestEnv.waitFor("the light off", 10000, () -> "00".equals(sta("1")));
        TestEnv.waitFor("the door sensor armed", 10000, () -> "01".equals(sta("10")));

        // a scene added from the drawer can be run from it once the main screen is back (no restart)
        TestEnv.click(main, R.id.btn_add_scene);
        AddSceneActivity add = TestEnv.open(TestEnv.nextStarted(main, 3000), AddSceneActivity.class);
        // Main is paused and stopped while the add screen is in front, so it must go through
        // restart and resume before the drawer is checked.
        Home.mainController.pause().stop();
        TestEnv.click(add, R.id.rl_scene_name);
        Home.answerEditDialog("Movie");
        TestEnv.click(add, R.id.btn_ok);
        // The add screen finishes after the save, so isFinishing marks the new scene as saved.
        TestEnv.waitFor("the new scene saved", 10000, add::isFinishing);
        Home.mainController.restart().resume();
        // After restart and resume, the drawer must list four scenes, the three seeded ones plus
        // Movie.
        TestEnv.waitFor("the new scene in the drawer", 10000, () -> drawer.getAdapter().getItemCount() == 4);
        tap(main, drawer, "Movie");
        assertEquals(main.getString(R.string.execution_scene) + " Movie", TestEnv.latestToast());
    }
}
