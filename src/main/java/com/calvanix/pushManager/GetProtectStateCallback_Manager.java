/*
 * Forwards two kinds of protection events for a home, identified by a string id, to one registered
 * ProtectStatebackInterface listener. One carries a numeric state with a result flag; the other
 * carries an alarm flag. Both paths log their value when logEnabled is set, and both drop the
 * event when no listener is registered.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ProtectStatebackInterface;
import com.dordenex.utils.LogHelper;

public class GetProtectStateCallback_Manager implements ProtectStatebackInterface {
    private static GetProtectStateCallback_Manager instance = null;
    private ProtectStatebackInterface callback = null;
    public static boolean logEnabled = true;

    public synchronized static GetProtectStateCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (GetProtectStateCallback_Manager.class) {
                instance = new GetProtectStateCallback_Manager();
            }
        }
        return instance;
    }

    public ProtectStatebackInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(ProtectStatebackInterface callback) {
        this.callback = callback;
    }

    /**
     * Logs bState but not homeUniId or result; all three reach the listener unchanged.
     */
    @Override
    public void onProtectState(String homeUniId, int bState, boolean result) {
        ProtectStatebackInterface protectStatebackInterface = getCallback();
        if (protectStatebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getAlarmProtectcallback bState=" + bState);
            protectStatebackInterface.onProtectState(homeUniId, bState, result);
        }
    }

    /**
     * Separate from onProtectState: it carries only the alarm flag, which is also the only value
     * logged.
     */
    @Override
    public void onProtectStatus(String homeUniId, boolean isAlarm) {
        ProtectStatebackInterface protectStatebackInterface = getCallback();
        if (protectStatebackInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getAlarmProtectcallback isAlarm=" + isAlarm);
            protectStatebackInterface.onProtectStatus(homeUniId, isAlarm);
        }
    }
}
