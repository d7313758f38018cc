package com.cyterel.smarthome.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.TestEnv;
import com.cyterel.smarthome.music.activity.MusicListActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

/** Job 34: the music box from the home tab's music page: play, volume, pause. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private static final String BOX = "00158d0001a2b30b";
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
        Home.tapFunctionPage(R.string.home_music);
        assertEquals(MyApplication.getInstance().getString(R.string.mvp_no_music_box), TestEnv.latestToast());
    }

    @Test
    public void playSetTheVolumeAndPause() throws Exception {
        // a music box joins the gateway (the seed has none)
        servers.gateway.addDevice(new JSONObject().put("id", "13").put("dev_id", "13").put("gw_mac", TestEnv.DEMO_GATEWAY)
                .put("dev_mac", BOX).put("mac", BOX).put("dev_port", "01").put("type", "MUSIC").put("pic", "MUSIC")
                .put("dev_mc", "Music box").put("room_id", "1").put("level", "3").put("sta", "00").put("yxbz", "1"));
        TestEnv.waitFor("the music box in the app", 10000, () -> !MyApplication.getInstance().getMusicBoxList().isEmpty());

        MusicListActivity music = TestEnv.open(Home.tapFunctionPage(R.string.home_music), MusicListActivity.class);
        TextView title = music.findViewById(R.id.tv_musci_title);
        TextView volume = music.findViewById(R.id.tv_music_vol);
        TestEnv.waitFor("the box's state", 10000, () -> "10".equals(volume.getText().toString()));

        TestEnv.click(music, R.id.iv_music_play);
        TestEnv.waitFor("the first song playing", 10000, () -> "Morning".equals(title.getText().toString()));

        SeekBar bar = music.findViewById(R.id.sb_music_vol);
        bar.setProgress(25);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestEnv.waitFor("the new volume", 10000, () -> "25".equals(volume.getText().toString()));

        TestEnv.click(music, R.id.iv_music_play); // playing now, so this pauses
        TestEnv.waitFor("the box paused", 10000, () -> {
            try {
                return "0".equals(servers.gateway.musicState(BOX).getJSONObject("music_sta").getString("playing"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
