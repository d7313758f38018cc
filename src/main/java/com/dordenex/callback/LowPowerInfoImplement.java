/*
 * Relays low-power device reports to a single listener registered on the shared instance from
 * getInstance. The reports are battery level, PIR enable flag, PIR sensitivity, PIR delay gap, and
 * the outcome of an operation identified by its type. Every report carries the device id and is
 * passed on unchanged, with no range checking or mapping of the int values here. Reports are
 * dropped while no listener is set.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.LowPowerInfoInterface;

/**
 * 描述：// 低功耗设备操作回调
 */
public class LowPowerInfoImplement implements LowPowerInfoInterface {

    private static LowPowerInfoImplement manager = null;

    public static LowPowerInfoImplement getInstance() {
        synchronized (LowPowerInfoImplement.class) {
            if (manager == null) {
                synchronized (LowPowerInfoImplement.class) {
                    manager = new LowPowerInfoImplement();
                }
            }
            return manager;
        }
    }

    /**
     * Replaced, not added to, by setmCallback; null turns forwarding off for every report below.
     */
    private LowPowerInfoInterface mCallback = null;

    public void setmCallback(LowPowerInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public LowPowerInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void getBatteries(String deviceId, int batteries) {
        // Local copy of the listener, so a concurrent setmCallback(null) cannot turn the checked
        // reference null before the call.
        LowPowerInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getBatteries(deviceId, batteries);
        }
    }

    @Override
    public void getPirEnable(String deviceId, int pirEnable) {
        LowPowerInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getPirEnable(deviceId, pirEnable);
        }
    }

    @Override
    public void getPirSensitivity(String deviceId, int pirSensitivity) {
        LowPowerInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getPirSensitivity(deviceId, pirSensitivity);
        }
    }

    @Override
    public void getPirDelayTimeGap(String deviceId, int pirDelayTimeGap) {
        LowPowerInfoInterface callback = getCallback();
        if (callback != null) {
            callback.getPirDelayTimeGap(deviceId, pirDelayTimeGap);
        }
    }

    @Override
    public void operatingResult(String deviceId, int operType, boolean errno) {
        LowPowerInfoInterface callback = getCallback();
        if (callback != null) {
            callback.operatingResult(deviceId, operType, errno);
        }
    }

}
