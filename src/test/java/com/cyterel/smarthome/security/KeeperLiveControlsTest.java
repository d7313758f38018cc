/*
 * Drives the keeper camera's live and playback screens end to end under Robolectric. Each test
 * stores a camera through the server API, reloads the camera list, waits for the keeper to come
 * online and taps the security tab's camera cell (cameraOptions). The intent of the chosen option
 * is started with open, which records the controller so that down destroys the activities newest
 * first before the servers stop. Assertions read the simulated device through camera(uid),
 * checking whether talk is on and which playback start second arrived. Timeouts and scroll
 * settling advance only as far as a test idles the main looper.
 */
package com.cyterel.smarthome.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthomemvp.task.keeper.playBack.KeeperPlayBackActivity;
import com.cyterel.smarthomemvp.task.keeper.realplay.KeeperRealPlayActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment;
import com.sylato.calvanix.util.DateUtils;
import com.tutk.IOTC.P2PSimNetwork;
import com.tutk.IOTC.P2PSimState;
import com.view.timeline.MyHorizontalScrollView;
import com.view.timeline.MyYILIanView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/**
 * Jobs 38 and 39, the controls: talk on the keeper live view (the keeper screen hides the snapshot button and has
 * no record control), and on playback a recorded day picked and the timeline dragged, which starts the camera's
 * playback at the time left under the timeline's middle line; both opened from the security tab's camera cell.
 */
@RunWith(RobolectricTestRunner.class)
public class KeeperLiveControlsTest {
    /**
     * Started fresh in up for every test and handed to the helpers that store cameras and call the
     * API.
     */
    private StandIns servers;
    /**
     * Controllers of the activities open started, kept so that down can take each through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void up() throws Exception {
        servers = TestEnv.startServers();
    }

    @After
    public void down() throws Exception {
        // Newest first, so screens opened later are torn down before the ones that opened them.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        TestEnv.stopServers(servers);
    }

    private static P2PSimState camera(String uid) {
        // The simulated device for uid; tests set its password before storing the camera and later
        // read talking and playbackRequested from it.
        return P2PSimNetwork.get().device(uid).getState();
    }

    /** The security tab with a keeper camera stored as the add screen stores it, its option dialog open. */
    private MainActivity cameraOptions(String uid) throws Exception {
        MainActivity main = Sec.main(servers);
        // Set to the same value sent as cam_pwd below, so the stored camera and the device agree
        // on the password.
        camera(uid).password = "pw1234";
        TestEnv.api(servers, "api_ins_cam", new JSONObject().put("id", "7").put("gw_mac", Sec.GW).put("cam_id", uid)
                .put("cam_name", "Porch").put("cam_pwd", "pw1234").put("room_id", "13").put("cam_type", "keeper_camera"));
        // InitTask reloads the camera list from the server; the wait then polls for up to 20 s
        // until the new uid appears in it.
        new com.cyterel.smarthome.camera.utils.CameraOperation.InitTask(MyApplication.getInstance()).execute();
        TestEnv.waitFor("the camera list loaded", 20000, () -> MyApplication.getInstance().getCameraList().stream()
                .anyMatch(c -> uid.equals(c.getCam_id())));
        // Posting the list-update event and idling the main looper lets the security tab redraw
        // its camera cells before the online wait.
        EventBus.getDefault().post(new com.cyterel.smarthomemvp.even.CameraListUpdateEven());
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.waitFor("the keeper online", 10000, () -> MyApplication.getInstance().getKeeperMap().get(uid).isOnline());
        // Cell 0 is taken to be the stored camera's; tapping it opens the option dialog the tests
        // then choose from.
        Sec.tapCameraCell(Sec.securityTab(main), 0);
        return main;
    }

    /** Starts (as the system would) the activity the intent names, to be destroyed after the test. */
    private <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the app's own intent.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void liveViewTalkAsksForTheMicrophoneThenStartsAndStopsTalkOnTheCamera() throws Exception {
        String uid = "KPRTALK0000000000001";
        MainActivity main = cameraOptions(uid);
        Sec.chooseOption(Sec.securityTab(main), "CameraOperation", R.string.real_time_video);
        KeeperRealPlayActivity live = open(TestEnv.nextStarted(main, 3000), KeeperRealPlayActivity.class);
        View tips = live.findViewById(R.id.layout_tips);
        // The tips layer hides once frames arrive, so GONE marks a running live stream.
        TestEnv.waitFor("the first frame", 10000, () -> tips.getVisibility() == View.GONE);
        assertEquals(View.GONE, live.findViewById(R.id.btn_screenshot).getVisibility());

        TestEnv.click(live, R.id.btn_talk); // no microphone permission yet: the settings offer, nothing sent
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Gives any talk request that was sent time to reach the device before checking that talk
        // is still off.
        Thread.sleep(500);
        assertFalse(camera(uid).talking);

        // With the permission granted, the same button now starts talk, and a second click stops
        // it; each change is confirmed on the device within 10 s.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestEnv.click(live, R.id.btn_talk);
        TestEnv.waitFor("talk started on the camera", 10000, () -> camera(uid).talking);
        TestEnv.click(live, R.id.btn_talk);
        TestEnv.waitFor("talk stopped on the camera", 10000, () -> !camera(uid).talking);
    }

    @Test
    public void playbackOfAPickedDayStartsAtTheTimeLeftUnderTheTimeline() throws Exception {
        String uid = "KPRSEEK0000000000001";
        MainActivity main = cameraOptions(uid);
        Sec.chooseOption(Sec.securityTab(main), "CameraOperation", R.string.camera_recoed_list);
        KeeperPlayBackActivity play = open(TestEnv.nextStarted(main, 3000), KeeperPlayBackActivity.class);
        RecyclerView dates = play.findViewById(R.id.rcv_date);
        // The date list is taken to end with today, making the second-last row yesterday.
        int yesterday = dates.getAdapter().getItemCount() - 2;
        int recorded = ContextCompat.getColor(play, R.color.blue_text);
        // The row turns blue_text once the camera reports recordings for that day; the query is
        // given 15 s.
        TestEnv.waitFor("yesterday marked as recorded", 15000, () -> Sec.colourOf(dates, yesterday) == recorded);
        dates.findViewHolderForAdapterPosition(yesterday).itemView.performClick();
        MyHorizontalScrollView line = play.findViewById(R.id.myHorizontalScrollView);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day.get(Calendar.DAY_OF_MONTH), line.getCurrentDay());

        // drag the timeline until 19:30 of that day (in the camera's 19:00-20:00 recording) is under its middle line
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen laid out at its own size
        // One hour's width over 3600 gives pixels per second on the timeline.
        float perSecond = ((MyYILIanView) line.getChildAt(0)).getNodeWidthHide() / 3600f;
        TextView time = play.findViewById(R.id.tv_time);
        // The scroll is framed by a touch down and up so that the view treats it as a user drag
        // that ends on release.
        touch(line, MotionEvent.ACTION_DOWN);
        // (19.5 + 3) hours of pixels less half the view width puts 19:30 under the middle line;
        // with 10 px per hour and a 400 px wide view that is 225 - 200 = 25 px.
        line.scrollTo((int) ((19.5f + 3) * 3600 * perSecond - line.getWidth() / 2f), 0);
        // Read while the finger is still down, before release lets the timeline settle.
        String shown = time.getText().toString();
        touch(line, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the timeline comes to rest
        // playbackRequested holds the start second the device was asked for, and stays 0 until a
        // request arrives.
        TestEnv.waitFor("the playback start sent", 10000, () -> camera(uid).playbackRequested > 0);
        long asked = camera(uid).playbackRequested;
        // The requested second, formatted as the screen formats it, must match the text shown at
        // release.
        assertEquals(shown, DateUtils.utc_SecToTime((int) asked));
        assertTrue(shown, shown.startsWith("19:"));
        long dayStart = line.getToadyStartTime();
        // The second must also fall within the picked day, which starts at getToadyStartTime and
        // lasts 86400 s.
        assertTrue(asked >= dayStart && asked < dayStart + 86400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past the screen's connect timeout
        assertEquals(View.GONE, play.findViewById(R.id.layout_tips).getVisibility());

        time.setText(""); // the camera's frames of that time show it again
        TestEnv.waitFor("the recording played from there", 10000, () -> time.getText().length() > 0);
        String played = time.getText().toString();
        // The first frame shown may already be one second later than the requested time, so either
        // text passes.
        assertTrue(played, played.equals(shown) || played.equals(DateUtils.utc_SecToTime((int) asked + 1)));
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the view's horizontal centre, 10 px from the top; it is
        // recycled after dispatch because obtain takes events from a shared pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, 10f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
