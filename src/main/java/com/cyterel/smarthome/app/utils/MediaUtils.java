/*
 * Plays one looping sound through a single static MediaPlayer shared by all callers, and stops it
 * after 30 seconds or on an explicit stop call. Each play call re-arms the 30-second timer, and
 * stop releases the player so the next play builds a new one.
 */
package com.cyterel.smarthome.app.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class MediaUtils {

    private static MediaPlayer mp;

    private static MediaUtils instance;

    public static synchronized MediaUtils getInstance() {
        if (instance == null) {
            instance = new MediaUtils();
        }
        return instance;
    }

    private static Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.d("JPush", "延迟停止");
                stop();
            }
        }
    };

    public static void play(Context context, int resource_id) {// 播放指定id的音频资源
        // If a player already exists, resource_id is ignored until stop clears mp.
        if (mp == null) {
            mp = MediaPlayer.create(context, resource_id);
        }

        if (!mp.isPlaying()) {
            mp.setLooping(true);
            mp.start();
        }

        stopHandler.removeMessages(1);
        stopHandler.sendEmptyMessageDelayed(1, 30000);
    }

    public static void stop() {
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;

            stopHandler.removeMessages(1);
        }
    }
}
