/*
 * Relays per-index device state results to one registered GetDeviceStateInterface listener through
 * a lazily created shared instance, writing a debug log line first when logEnabled is true.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.DeviceStateByIndex;
import com.calvanix.callback.GetDeviceStateInterface;
import com.dordenex.utils.LogHelper;

public class GetDeviceStateCallback_Manager implements GetDeviceStateInterface {
    private static GetDeviceStateCallback_Manager instance = null;
    /**
     * Read on every event through getCallback; while it is null, onDeviceStateByIndex does
     * nothing.
     */
    private GetDeviceStateInterface callback = null;
    public static boolean logEnabled = true;

    public synchronized static GetDeviceStateCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (GetDeviceStateCallback_Manager.class) {
                instance = new GetDeviceStateCallback_Manager();
            }
        }
        return instance;
    }

    public GetDeviceStateInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(GetDeviceStateInterface callback) {
        this.callback = callback;
    }

    /**
     * The state object and the result flag both pass through unchanged; the log line includes
     * neither of them.
     */
    @Override
    public void onDeviceStateByIndex(DeviceStateByIndex deviceStateByIndex, boolean result) {
        GetDeviceStateInterface getDeviceStateInterface = getCallback();
        if (getDeviceStateInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 getDeviceStatecallback ");
            getDeviceStateInterface.onDeviceStateByIndex(deviceStateByIndex, result);
        }
    }
}
