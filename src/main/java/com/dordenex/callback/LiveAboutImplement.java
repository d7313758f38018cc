/*
 * Forwards camera video frame buffers to one listener registered on a shared instance, along with
 * the width, height, type, timestamp and AVFrame details. Frames arriving while no listener is set
 * are dropped.
 */
package com.dordenex.callback;

import com.tutk.IOTC.AVFrame;
import com.dordenex.callback.iface.LiveAboutInterface;

public class LiveAboutImplement implements LiveAboutInterface {

    private static LiveAboutImplement manager = null;

    /**
     * The null test and the creation both run under the class lock, so concurrent first calls
     * still produce one instance.
     */
    public static LiveAboutImplement getInstance() {
        synchronized (LiveAboutImplement.class) {
            if (manager == null) {
                synchronized (LiveAboutImplement.class) {
                    manager = new LiveAboutImplement();
                }
            }
            return manager;
        }
    }

    private LiveAboutInterface mCallback = null;

    public void setmCallback(LiveAboutInterface mCallback) {
        this.mCallback = mCallback;
    }

    public LiveAboutInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void getVideoDataCallback(String cameraId, byte[] videoBuffer,
            int width, int height, int type, int timeStamp, AVFrame frameInfo) {
        // A single read of the listener keeps the check and the call consistent; the buffer
        // reference is handed on as received.
        LiveAboutInterface callback = getCallback();
        if (callback != null) {
            callback.getVideoDataCallback(cameraId, videoBuffer, width, height,
                    type, timeStamp, frameInfo);
        }
    }
}
