/*
 * Relays infrared home-appliance results to one listener registered on the shared instance
 * returned by getInstance. The results are the appliance list, the success flag of a set
 * operation, and deletion results that pair a success flag with the appliance id. Each method
 * passes its arguments on unchanged. While no listener is set, results are dropped rather than
 * queued.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceInfraredDevice;
import com.dordenex.callback.iface.HomeApplianceInfraredInterface;

import java.util.List;

/**
 * 描述：家电红外设备回调
 */
public class HomeApplianceInfraredImplement implements HomeApplianceInfraredInterface {

    /**
     * Lazily created shared instance, assigned only inside getInstance while the class lock is
     * held.
     */
    private static HomeApplianceInfraredImplement manager = null;

    public static HomeApplianceInfraredImplement getInstance() {
        synchronized (HomeApplianceInfraredImplement.class) {
            if (manager == null) {
                synchronized (HomeApplianceInfraredImplement.class) {
                    manager = new HomeApplianceInfraredImplement();
                }
            }
            return manager;
        }
    }

    /**
     * Holds a single listener; a later setmCallback replaces the earlier one, and null stops all
     * forwarding.
     */
    private HomeApplianceInfraredInterface mCallback = null;

    public void setmCallback(HomeApplianceInfraredInterface mCallback) {
        this.mCallback = mCallback;
    }

    public HomeApplianceInfraredInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void getHomeApplianceInfraredDeviceListCallback(List<HomeApplianceInfraredDevice> datas) {
        // Reads the field once into a local, so the null check and the call see the same listener
        // even if setmCallback runs in between.
        HomeApplianceInfraredInterface callback = getCallback();
        if (callback != null) {
            callback.getHomeApplianceInfraredDeviceListCallback(datas);
        }
    }

    @Override
    public void setHomeApplianceInfraredDeviceCallback(boolean errno) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (callback != null) {
            callback.setHomeApplianceInfraredDeviceCallback(errno);
        }
    }

    @Override
    public void delHomeApplianceInfraredDevicesListCallback(boolean isSuccess,
            int applianceId) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (callback != null) {
            callback.delHomeApplianceInfraredDevicesListCallback(isSuccess,
                    applianceId);
        }
    }
}
