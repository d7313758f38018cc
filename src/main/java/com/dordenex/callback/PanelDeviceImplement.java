/*
 * Relays panel device results to one listener registered on the shared instance. These are lists
 * of master panels and of panel devices, bulk panel statuses, and success flags from status
 * changes, device settings, additions and deletions. Each of the seven interface methods reads the
 * current listener once and passes its arguments unchanged. Lists are handed over as the same
 * references and nothing is filtered, merged or copied. With no listener registered, results are
 * dropped.
 */
package com.dordenex.callback;

import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.PanelDeviceStatus;
import com.dordenex.callback.iface.PanelDeviceInterface;

import java.util.List;

/**
 * 描述：面板设备操作回调
 */
public class PanelDeviceImplement implements PanelDeviceInterface {

    private static PanelDeviceImplement manager = null;

    public static PanelDeviceImplement getInstance() {
        synchronized (PanelDeviceImplement.class) {
            if (manager == null) {
                synchronized (PanelDeviceImplement.class) {
                    manager = new PanelDeviceImplement();
                }
            }
            return manager;
        }
    }

    /**
     * Single listener slot shared by every caller of getInstance; registering another listener
     * replaces the first without notice.
     */
    private PanelDeviceInterface mCallback = null;

    public void setmCallback(PanelDeviceInterface mCallback) {
        this.mCallback = mCallback;
    }

    public PanelDeviceInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void getPanelMasterDeviceListCallback(List<PanelDevice> datas) {
        // One read of the field, so the checked listener is the one called even if setmCallback
        // changes it meanwhile.
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getPanelMasterDeviceListCallback(datas);
        }
    }

    @Override
    public void getPanelDevicesListCallback(List<PanelDevice> datas) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getPanelDevicesListCallback(datas);
        }
    }

    @Override
    public void setPanelDeviceStatusCallback(boolean errno) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setPanelDeviceStatusCallback(errno);
        }
    }

    @Override
    public void getAllPanelStatus(List<PanelDeviceStatus> datas) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getAllPanelStatus(datas);
        }
    }

    @Override
    public void setDeviceCallback(boolean errno) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setDeviceCallback(errno);
        }
    }

    @Override
    public void delPanelDevicesListCallback(boolean isSuccess, int deviceId) {
        // The deleted device id travels alongside the success flag, identifying which deletion the
        // result belongs to.
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.delPanelDevicesListCallback(isSuccess, deviceId);
        }
    }

    @Override
    public void addPanelDeviceCallback(boolean errno) {
        PanelDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.addPanelDeviceCallback(errno);
        }
    }
}
