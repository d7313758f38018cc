/*
 * Plays short tones for picture captures and recordings through one shared instance. The instance
 * creates a ToneGenerator on the notification stream on first use and keeps it until release() is
 * called. Each play first checks the ringer mode and stays silent unless it is normal; tone errors
 * are logged, not thrown.
 */
package com.cyterel.smarthome.ezviz.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * Short feedback sounds of the camera screens: a click when a picture is captured and a beep
 * when a recording starts. Played as system tones on the notification stream.
 */
public class AudioPlayUtil {

    public static final int CAPTURE_SOUND = 0;
    public static final int RECORD_SOUND = 1;

    private static AudioPlayUtil sInstance;

    private final Context mContext;
    private ToneGenerator mToneGenerator;

    private AudioPlayUtil(Context context) {
        // Keeps the application context when there is one, so the process-wide instance does not
        // hold on to the Activity passed in first.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; contexts passed to later calls are ignored.
     */
    public static synchronized AudioPlayUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioPlayUtil(context);
        }
        return sInstance;
    }

    /**
     * Plays CAPTURE_SOUND or RECORD_SOUND; nothing when the phone is silent.
     */
    public void playAudioFile(int soundType) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate and silent modes both skip the tone; when no AudioManager is returned, the tone
        // still plays.
        if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            if (mToneGenerator == null) {
                // Created on first play and reused afterwards; 80 is on ToneGenerator's 0–100
                // volume scale, and after release() the next play builds a new one.
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            }
            switch (soundType) {
                case CAPTURE_SOUND:
                    mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 120);
                    break;
                case RECORD_SOUND:
                    mToneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 200);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            Log.i("AudioPlayUtil", "tone: " + e);
        }
    }

    public void release() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}
