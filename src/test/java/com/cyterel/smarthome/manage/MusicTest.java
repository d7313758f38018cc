/*
 * Drives the music page end to end against the servers that TestEnv starts, checking both the
 * on-screen texts and the state the gateway records through servers.gateway.musicState. Each test
 * first registers boxes with addBox and waits until the app's list of boxes reaches the expected
 * count, then opens MusicListActivity from the intent that Home.tapFunctionPage returns. The
 * helpers find song rows by walking the view tree (find, song, playingMark) and fake a horizontal
 * drag on the playing bar (swipeNext). setUp and tearDown bracket every test with fresh servers
 * and a new Home session, so each test starts from the same seed.
 */
package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.music.activity.ChoseMusicBoxActivity;
import com.cyterel.smarthome.music.activity.MusicListActivity;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 34: the music box from the home tab's music page: play, volume, pause, its list tabs, next, and the box chooser. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * MAC of the first box; the tests read its gateway state with musicState(BOX) to see which box
     * really received a command.
     */
    private static final String BOX = "00158d0001a2b30b";
    /**
     * MAC of the second box, which differs from BOX only in its last character; the chooser test
     * expects exactly this string back as the page's "mac" extra.
     */
    private static final String BOX2 = "00158d0001a2b30c";
    /**
     * Created anew in setUp and ended in tearDown; its gateway both receives the added boxes and
     * reports their music state.
     */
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
    public void withoutAMusicBoxTheMusicPageSaysSo() {
        // No addBox has run, so the seed has no music box and the tap only produces the no-box
        // toast; the returned intent is not used.
        Home.tapFunctionPage(R.string.home_music);
        assertEquals(MyApplication.getInstance().getString(R.string.mvp_no_music_box), TestEnv.latestToast());
    }

    @Test
    public void playSetTheVolumeAndPause() throws Exception {
        // The count of 1 makes addBox wait until the app's box list holds exactly one entry.
        addBox("13", BOX, "Music box", 1); // the seed has none

        MusicListActivity music = TestEnv.open(Home.tapFunctionPage(R.string.home_music), MusicListActivity.class);
        TextView title = music.findViewById(R.id.tv_musci_title);
        TextView volume = music.findViewById(R.id.tv_music_vol);
        // Waiting for the volume text to reach "10" ensures the play tap below happens only after
        // the box's state has reached the screen.
        TestEnv.waitFor("the box's state", 10000, () -> "10".equals(volume.getText().toString()));

        TestEnv.click(music, R.id.iv_music_play);
        // The title changing to "Morning" is taken as proof that the play command reached the box
        // and its new state came back.
        TestEnv.waitFor("the first song playing", 10000, () -> "Morning".equals(title.getText().toString()));

        SeekBar bar = music.findViewById(R.id.sb_music_vol);
        // Robolectric delivers no real drag, so the progress is set to 25 and the listener's
        // stop-tracking callback is called by hand, as a finished drag would call it.
        bar.setProgress(25);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestEnv.waitFor("the new volume", 10000, () -> "25".equals(volume.getText().toString()));

        TestEnv.click(music, R.id.iv_music_play); // playing now, so this pauses
        // The pause is checked on the gateway rather than on screen: music_sta.playing of BOX must
        // become "0". A JSON error is rethrown as an unchecked AssertionError so that the
        // condition lambda is allowed to throw it.
        TestEnv.waitFor("the box paused", 10000, () -> {
            try {
                return "0".equals(servers.gateway.musicState(BOX).getJSONObject("music_sta").getString("playing"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void playASongFromTheLocalTabThenSwipeToTheNext() throws Exception {
        addBox("13", BOX, "Music box", 1);
        MusicListActivity music = TestEnv.open(Home.tapFunctionPage(R.string.home_music), MusicListActivity.class);
        TextView title = music.findViewById(R.id.tv_musci_title);
        TestEnv.waitFor("the box's state", 10000, () -> "10".equals(((TextView) music.findViewById(R.id.tv_music_vol)).getText().toString()));
        // the local tab: the box's songs under their first letters, sections in letter order
        Home.shown(music, "Rain");
        // Home.texts returns texts in display order, so each letter header comes before its songs:
        // E Evening, M Morning, R Rain.
        assertEquals(Arrays.asList("E", "Evening", "M", "Morning", "R", "Rain"), Home.texts(music.findViewById(R.id.vp_music_list)));

        // The song's TextView sits inside its row, and the row's parent is that letter section's
        // AdapterView.
        View rain = song(music, "Rain");
        AdapterView<?> section = (AdapterView<?>) rain.getParent();
        // getPositionForView supplies the row's real position, so the item click listener receives
        // the same arguments it would get from a tap on the row.
        section.performItemClick(rain, section.getPositionForView(rain), 0);
        TestEnv.waitFor("Rain playing", 10000, () -> "Rain".equals(title.getText().toString()));
        assertTrue(playingMark(music, "Rain"));

        swipeNext(music); // in order play, the song after Rain in the box's list
        TestEnv.waitFor("Evening playing", 10000, () -> "Evening".equals(title.getText().toString()));
        JSONObject sta = servers.gateway.musicState(BOX).getJSONObject("music_sta");
        // Playing flag, song id and the local flag are compared as one list, so a failure shows
        // all three values at once.
        assertEquals(Arrays.asList("1", "3", "0"), Arrays.asList(sta.getString("playing"), sta.getString("musicid"), sta.getString("ex_FlagLocal")));
        // The playing mark must have moved: Evening's row shows iv_playing and Rain's row no
        // longer does.
        assertEquals(Arrays.asList(true, false), Arrays.asList(playingMark(music, "Evening"), playingMark(music, "Rain")));
    }

    @Test
    public void theChosenOfTwoBoxesIsTheOneControlledAndRemembered() throws Exception {
        addBox("13", BOX, "Music box", 1);
        // The count of 2 waits until both boxes are in the app's list, so the page opens with a
        // choice available.
        addBox("14", BOX2, "Bedroom box", 2);
        MusicListActivity music = TestEnv.open(Home.tapFunctionPage(R.string.home_music), MusicListActivity.class);
        TextView name = music.findViewById(R.id.tv_title);
        // With no earlier choice, the page opens on the first box added.
        assertEquals("Music box", name.getText().toString());

        TestEnv.click(music, R.id.btn_chose);
        // The chooser is started from btn_chose; nextStarted waits up to 5 s for its intent, and
        // the same intent is used later to route the result back.
        Intent started = TestEnv.nextStarted(music, 5000);
        ChoseMusicBoxActivity chooser = TestEnv.open(started, ChoseMusicBoxActivity.class);
        Home.shown(chooser, "Bedroom box");
        assertEquals(Arrays.asList("Music box", "Bedroom box"), Home.texts(chooser.findViewById(R.id.gv_device)));
        Home.tapItem(chooser, "Bedroom box");
        // Delivers the chooser's result to music as the answer to the started intent, just as
        // leaving the chooser would.
        Home.returnResult(chooser, started, music);
        assertEquals("Bedroom box", name.getText().toString());
        // Switching boxes shows a dialog while the second box's list and state load; the swipe
        // below waits until that dialog has closed.
        TestEnv.waitFor("the second box's list and state", 10000, () -> !Home.latestDialog().isShowing());

        swipeNext(music); // the list's play commands go to the chosen box
        TestEnv.waitFor("the chosen box playing", 10000, () -> {
            try {
                return "1".equals(servers.gateway.musicState(BOX2).getJSONObject("music_sta").getString("playing"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The first box must still be stopped, which shows the command went only to the chosen box
        // and not to both.
        assertEquals("0", servers.gateway.musicState(BOX).getJSONObject("music_sta").getString("playing"));
        // the music page opens on the chosen box next time
        assertEquals(BOX2, Home.tapFunctionPage(R.string.home_music).getStringExtra("mac"));
    }

    /** A music box joins the gateway and reaches the app's list of boxes. */
    private void addBox(String id, String mac, String name, int boxes) throws Exception {
        // The device record gives id and dev_id the same value, and mac and dev_mac the same
        // value, and places the box on the demo gateway in room 1.
        servers.gateway.addDevice(new JSONObject().put("id", id).put("dev_id", id).put("gw_mac", TestEnv.DEMO_GATEWAY)
                .put("dev_mac", mac).put("mac", mac).put("dev_port", "01").put("type", "MUSIC").put("pic", "MUSIC")
                .put("dev_mc", name).put("room_id", "1").put("level", "3").put("sta", "00").put("yxbz", "1"));
        // Waits for an exact size, so a call whose count does not match the boxes present times
        // out after 10 s.
        TestEnv.waitFor("the music box in the app", 10000, () -> MyApplication.getInstance().getMusicBoxList().size() == boxes);
    }

    /** The row of a list tab showing the song, the screen laid out as on a phone; null when not shown. */
    private static View song(Activity music, String song) {
        // The page is laid out first, so its list rows exist before the search.
        Home.shown(music, song);
        View v = find(music.findViewById(R.id.vp_music_list), song);
        // find returns the TextView that holds the song's title; its parent is the whole row,
        // which also contains the iv_playing mark.
        return v == null ? null : (View) v.getParent();
    }

    private static boolean playingMark(Activity music, String song) {
        // The row's iv_playing view is visible only on the row of the song that is playing.
        return song(music, song).findViewById(R.id.iv_playing).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first, pre-order search returning the first TextView whose text equals text exactly,
     * or null if none matches; contentEquals also compares non-String CharSequences.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The instanceof test sits in the loop condition, so a leaf View skips the loop and the
        // method returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A finger swiping left to right across the playing bar: "next". */
    private static void swipeNext(MusicListActivity music) {
        // The listener is taken from the Robolectric shadow and called directly, so the events
        // never pass through real touch dispatch.
        View bar = music.findViewById(R.id.ll_playing_music);
        View.OnTouchListener touch = shadowOf(bar).getOnTouchListener();
        // All three events share t as their down time; the event times t, t+50 and t+100 move x
        // from 40 through 220 to 400 at y 20, which is a 360 px rightward drag lasting 100 ms.
        long t = SystemClock.uptimeMillis();
        touch.onTouch(bar, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 20, 0));
        touch.onTouch(bar, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 220, 20, 0));
        touch.onTouch(bar, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 20, 0));
    }
}
