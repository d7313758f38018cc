/*
 * Relays gateway update information to one listener registered on the shared instance. This covers
 * the result code of an update check and an available update with its force flag, version code and
 * description, both keyed by gateway id. While no listener is set, both are dropped.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.UpdateFileInfoInterface;

public class UpdateFileInfoImplement implements UpdateFileInfoInterface {

    private static UpdateFileInfoImplement manager = null;

    /**
     * The method itself is synchronized on this class, so the null test and the creation run under
     * that lock and only the first call creates the instance.
     */
    public static synchronized UpdateFileInfoImplement getInstance() {
        if (manager == null) {
            synchronized (PushInfoImplement.class) {
                manager = new UpdateFileInfoImplement();
            }
        }
        return manager;
    }

    private UpdateFileInfoInterface mCallback = null;


    public void setmCallback(UpdateFileInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public UpdateFileInfoInterface getCallback() {
        if (null != mCallback) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void checkUpdateResult(String gatewayId, int errno) {
        UpdateFileInfoInterface updateFileInfoInterface = getCallback();
        if (null != updateFileInfoInterface) {
            updateFileInfoInterface.checkUpdateResult(gatewayId, errno);
        }
    }

    @Override
    public void checkUpdate(String gatewayId, boolean isForce, int versionCode, String description) {
        UpdateFileInfoInterface updateFileInfoInterface = getCallback();
        if (null != updateFileInfoInterface) {
            updateFileInfoInterface.checkUpdate(gatewayId, isForce, versionCode, description);
        }
    }
}
