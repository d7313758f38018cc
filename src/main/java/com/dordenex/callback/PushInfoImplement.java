/*
 * Relays push notifications (content, title, extras) and push registration results (registration
 * id with an error code) to one listener registered on the shared instance from getInstance. While
 * no listener is set, both kinds are dropped.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.PushInfoInterface;

public class PushInfoImplement implements PushInfoInterface {

    private static PushInfoImplement manager = null;

    public static PushInfoImplement getInstance() {
        synchronized (PushInfoImplement.class) {
            if (manager == null) {
                synchronized (PushInfoImplement.class) {
                    manager = new PushInfoImplement();
                }
            }
            return manager;
        }
    }

    /**
     * Overwritten by each setmCallback, so only the latest listener receives push events.
     */
    private PushInfoInterface mCallback = null;

    public void setmCallback(PushInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public PushInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void getPushInfoCallback(String content, String title, String extras) {
        PushInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getPushInfoCallback(content, title, extras);
        }

    }

    @Override
    public void setPushInfoCallback(String registrationId, int errno) {
        // The registration id and error code pass through unchanged; interpreting errno is left to
        // the listener.
        PushInfoInterface callback = getCallback();
        if (callback != null) {
            callback.setPushInfoCallback(registrationId, errno);
        }
    }

}
