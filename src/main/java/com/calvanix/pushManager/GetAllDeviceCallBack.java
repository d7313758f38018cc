/*
 * Passes raw device-list bytes to one registered GetAllDeviceInterface listener. It has no log
 * flag, and its private constructor leaves getInstance as the way to obtain it.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.GetAllDeviceInterface;

public class GetAllDeviceCallBack implements GetAllDeviceInterface {
    private static GetAllDeviceCallBack instance = null;
    private GetAllDeviceInterface callback = null;

    private GetAllDeviceCallBack() {
    }

    public synchronized static GetAllDeviceCallBack getInstance() {
        if (instance == null) {
            synchronized (GetAllDeviceCallBack.class) {
                instance = new GetAllDeviceCallBack();
            }
        }
        return instance;
    }

    public GetAllDeviceInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(GetAllDeviceInterface callback) {
        this.callback = callback;
    }

    /**
     * The byte array is handed over as the same reference, unparsed. Nothing happens when no
     * listener is set.
     */
    @Override
    public void onAllDevices(byte[] mData) {
        GetAllDeviceInterface getAllDeviceInterface = getCallback();
        if (getAllDeviceInterface != null) {
            getAllDeviceInterface.onAllDevices(mData);
        }
    }
}
