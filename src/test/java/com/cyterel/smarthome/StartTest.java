/*
 * Drives WelcomeActivity under Robolectric, advancing the main looper's clock by hand and checking
 * which screen it starts and when. The first test brackets the delay: nothing has started at 2.9
 * s, and the login screen has started after another 0.2 s (3.1 s in all). The second test stores
 * an empty current_server_address in the cyterelSERVER preferences before the screen is built, so
 * the start sees that value, and after 3 s CurrentServerActivity is started instead.
 */
package com.cyterel.smarthome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.cyterel.smarthome.app.activity.WelcomeActivity;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.switchserver.current.CurrentServerActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the start. With no saved account the welcome screen opens the login screen after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutAccountWelcomeOpensLoginAfterThreeSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // still returns the first activity started.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withEmptyServerCodeWelcomeOpensServerChoice() {
        // The preference is written before the activity is built, because the start path reads it
        // during setup or its delayed step.
        RuntimeEnvironment.getApplication().getSharedPreferences("cyterelSERVER", 0).edit()
                .putString("current_server_address", "").commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CurrentServerActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
