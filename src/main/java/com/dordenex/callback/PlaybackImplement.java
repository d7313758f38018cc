/*
 * Forwards playback audio buffers, with the accompanying width, height and timestamp values, to
 * one listener registered on a shared, lazily created instance. Buffers arriving while no listener
 * is set are dropped.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.PlaybackInterface;

public class PlaybackImplement implements PlaybackInterface {

    private static PlaybackImplement manager = null;

    public static PlaybackImplement getInstance() {
        synchronized (PlaybackImplement.class) {
            if (manager == null) {
                synchronized (PlaybackImplement.class) {
                    manager = new PlaybackImplement();
                }
            }
            return manager;
        }
    }

    /**
     * Holds at most one listener; setmCallback overwrites it and null stops forwarding.
     */
    private PlaybackInterface mCallback = null;

    public void setmCallback(PlaybackInterface mCallback) {
        this.mCallback = mCallback;
    }

    public PlaybackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void callBackAudioData(byte[] audioBuffer, int width, int height,
            long timestamp) {
        // Reads the listener once so that the check and the call agree.
        PlaybackInterface callback = getCallback();
        if (callback != null) {
            callback.callBackAudioData(audioBuffer, width, height, timestamp);
        }
    }

}
