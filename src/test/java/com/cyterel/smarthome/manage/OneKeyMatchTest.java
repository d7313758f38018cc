/*
 * Checks one-key matching from the matching screen through to the control screen, with the servers
 * that TestEnv starts answering the learning and library requests. IntelligentMatchingActivity is
 * opened directly with the intent the model screen would send, carrying the forwarder's MAC, port
 * and brand. Tapping match must start MatchResultActivity with a learned code; that screen then
 * lists the matching library codes, and choosing the first one starts the control screen for a
 * result, with its lid and brand extras set.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.MatchResultActivity;
import com.cyterel.smarthome.device.activity.IntelligentMatchingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandIns;

/** Job 20, one-key matching: the forwarder learns the remote's code, the library's codes of the brand are offered. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyMatchTest {
    private StandIns servers;

    @Before
    public void setUp() throws Exception {
        servers = TestEnv.startServers();
        Home.session(servers);
    }

    @After
    public void tearDown() throws Exception {
        Home.end(servers);
    }

    @Test
    public void matchAGreeAirConditioner() {
        // as the model screen's "find model" opens it for the air conditioner on the IR forwarder
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IntelligentMatchingActivity.class)
                .putExtra("dev_mac", "00158d0001a2b305").putExtra("dev_port", "03").putExtra("brand", "Gree");
        // Home.start launches the activity with this intent, so the screen reads its MAC, port and
        // brand extras.
        IntelligentMatchingActivity matching = Home.start(IntelligentMatchingActivity.class, open);
        TestEnv.click(matching, R.id.btn_matching);
        // The learned code comes back asynchronously, so the test waits up to 10 s for the next
        // started intent.
        Intent toResults = TestEnv.nextStarted(matching, 10000);
        assertEquals(MatchResultActivity.class.getName(), toResults.getComponent().getClassName());
        // Only a non-empty code is checked; its content comes from the server.
        assertTrue(toResults.getStringExtra("s").length() > 0); // the learned code

        MatchResultActivity results = TestEnv.open(toResults, MatchResultActivity.class);
        ListView list = results.findViewById(R.id.lv_result_list);
        // The adapter stays null until the results arrive, and exactly two matches are expected.
        TestEnv.waitFor("the matches", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The click is sent to position 0 without a view.
        list.performItemClick(null, 0, 0);
        Intent toControl = shadowOf(results).getNextStartedActivityForResult().intent;
        // Either of the two lids is accepted, because the test does not fix the order of the two
        // matches.
        assertTrue(java.util.List.of("2063", "2064").contains(toControl.getStringExtra("lid")));
        assertEquals("Gree", toControl.getStringExtra("brand"));
    }
}
