/*
 * Relays environment-info events to one registered EnvDeviceiStatenfoInterface listener held in a
 * lazily created shared instance. Events that arrive while no listener is set are dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.Env_Info;
import com.calvanix.callback.EnvDeviceiStatenfoInterface;
import com.dordenex.utils.LogHelper;

public class EnvDeviceStateCallback_Manager implements EnvDeviceiStatenfoInterface {
    private static EnvDeviceStateCallback_Manager instance = null;
    /**
     * Null until setCallback is called. It is read on each event, so the listener can be swapped
     * between events.
     */
    private EnvDeviceiStatenfoInterface callback = null;
    public static boolean logEnabled = true;

    public synchronized static EnvDeviceStateCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (EnvDeviceStateCallback_Manager.class) {
                instance = new EnvDeviceStateCallback_Manager();
            }
        }
        return instance;
    }

    public EnvDeviceiStatenfoInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(EnvDeviceiStatenfoInterface callback) {
        this.callback = callback;
    }

    /**
     * Logs only when a listener exists and logEnabled is true, then passes the info and the end
     * flag through unchanged.
     */
    @Override
    public void onEnvInfo(Env_Info pEnv_info, boolean isend) {
        EnvDeviceiStatenfoInterface envDeviceiStateback = getCallback();
        if (envDeviceiStateback != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getEnvDeviceiStateback  ");
            envDeviceiStateback.onEnvInfo(pEnv_info, isend);
        }
    }
}
