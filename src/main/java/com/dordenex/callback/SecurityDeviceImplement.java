/*
 * Relays security device results to one listener registered on the shared instance. These are the
 * device list, success flags for adding a device, changing protection status and setting a device,
 * and deletion results that pair a success flag with the device id. Arguments pass through
 * unchanged, the list as the same reference. Each result reaches only the listener registered at
 * that moment; with none registered it is dropped.
 */
package com.dordenex.callback;

import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.iface.SecurityDeviceInterface;

import java.util.List;

/**
 * 描述：//安防设备
 */
public class SecurityDeviceImplement implements SecurityDeviceInterface {

    private static SecurityDeviceImplement manager = null;

    /**
     * Every call takes the class lock before testing for an instance, so concurrent first calls
     * create just one.
     */
    public static SecurityDeviceImplement getInstance() {
        synchronized (SecurityDeviceImplement.class) {
            if (manager == null) {
                synchronized (SecurityDeviceImplement.class) {
                    manager = new SecurityDeviceImplement();
                }
            }
            return manager;
        }
    }

    private SecurityDeviceInterface mCallback = null;

    public void setmCallback(SecurityDeviceInterface mCallback) {
        this.mCallback = mCallback;
    }

    public SecurityDeviceInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void getSecurityDevicesListCallback(List<SecurityDevice> datas) {
        // Reading the field once avoids calling a listener that another thread cleared after the
        // null check.
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.getSecurityDevicesListCallback(datas);
        }
    }

    @Override
    public void addSecurityDeviceCallback(boolean errno) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.addSecurityDeviceCallback(errno);
        }
    }

    @Override
    public void delSecurityDevicesCallback(boolean isSuccess, int deviceId) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.delSecurityDevicesCallback(isSuccess, deviceId);
        }
    }

    @Override
    public void setProtectionStatusCallback(boolean errno) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setProtectionStatusCallback(errno);
        }
    }

    @Override
    public void setSecurityDeviceCallback(boolean errno) {
        SecurityDeviceInterface callback = getCallback();
        if (callback != null) {
            callback.setSecurityDeviceCallback(errno);
        }
    }

}
