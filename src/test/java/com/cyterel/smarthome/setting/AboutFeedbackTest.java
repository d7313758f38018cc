/*
 * Drives the about screen and the feedback screen opened from it, against servers started fresh
 * before each test and stopped after it. Each test walks from the demo account's main screen
 * through settings to the about screen, so login and the chain of screens are rebuilt every time.
 * The feedback test checks the two input refusals first, then sends a valid text and reads it back
 * from the server's feedback list. It then checks that the screen closes after the thank-you
 * dialog.
 */
package com.cyterel.smarthome.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.app.activity.AboutActivity;
import com.cyterel.smarthome.app.activity.FeedBackActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Jobs: the about screen (settings, about; the update check answers "no update") and feedback sent from it. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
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
    public void aboutChecksForAnUpdateAndOpensFeedback() throws Exception {
        AboutActivity about = Screens.follow(Screens.settings(Screens.demoMain(servers)), R.id.btn_about, AboutActivity.class);
        assertNotEquals("", ((android.widget.TextView) about.findViewById(R.id.tv_version_name)).getText().toString()); // the manifest's version
        assertNotEquals(View.VISIBLE, about.findViewById(R.id.iv_updata_sign).getVisibility()); // no newer version known
        TestEnv.click(about, R.id.rl_check_updata);
        // Robolectric records started activities instead of running them, so an empty record after
        // the check shows the app did not move on to a download screen.
        assertNull(shadowOf(about).getNextStartedActivity()); // no update: nothing to download
        TestEnv.click(about, R.id.rl_feed_back);
        // The next started intent is read with a limit of 2000, so a launch posted after the click
        // returns is still caught.
        assertEquals(FeedBackActivity.class.getName(), TestEnv.nextStarted(about, 2000).getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        AboutActivity about = Screens.follow(Screens.settings(Screens.demoMain(servers)), R.id.btn_about, AboutActivity.class);
        FeedBackActivity feedback = Screens.follow(about, R.id.rl_feed_back, FeedBackActivity.class);
        TestEnv.click(feedback, R.id.btn_ok);
        // The first press has no text in the message field, so the empty-message toast is
        // expected.
        assertEquals(feedback.getString(R.string.you_have_not_entered_any_content), TestEnv.latestToast());
        // 201 characters trips the too-long check; the valid text sent afterwards is far shorter.
        TestEnv.type(feedback, R.id.et_msg, "x".repeat(201));
        TestEnv.click(feedback, R.id.btn_ok);
        assertEquals(feedback.getString(R.string.too_much_word), TestEnv.latestToast());

        TestEnv.type(feedback, R.id.et_msg, "Lights & blinds: great");
        TestEnv.click(feedback, R.id.btn_ok);
        // The send is checked at the server, not on screen. Exactly one stored row with the same
        // text shows it was sent once and that the ampersand arrived intact.
        TestEnv.waitFor("the feedback at the server", 10000, () -> {
            try {
                JSONArray rows = TestEnv.api(servers, "api_sel_freeback_list", new JSONObject()).getJSONArray("result");
                return rows.length() == 1 && "Lights & blinds: great".equals(rows.getJSONObject(0).getString("fb_text"));
            } catch (Exception e) {
                // Checked exceptions cannot leave the lambda, so they are wrapped and fail the
                // test at once instead of being polled again.
                throw new AssertionError(e);
            }
        });
        // The thank-you dialog appears after the send, and its positive button is what should
        // close the feedback screen.
        AlertDialog thanks = (AlertDialog) Screens.latestDialog();
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so that the finish started by the button has happened
        // before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }
}
