/*
 * Relays raw device-search data from the layer below to the registered SearchDeviceInterface,
 * without logging. The shared instance keeps only the callback.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SearchDeviceInterface;

public class SearchDeviceCallBack implements SearchDeviceInterface {

    private static SearchDeviceCallBack instance;
    private SearchDeviceInterface callback = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private SearchDeviceCallBack() {
    }

    /**
     * Creates the shared instance when none exists yet and returns it.
     */
    public static synchronized SearchDeviceCallBack getInstance() {
        if (instance == null) {
            synchronized (LoginDeviceCallBack.class) {
                instance = new SearchDeviceCallBack();
            }
        }
        return instance;
    }

    /**
     * 返回下层注册的回调
     */
    public SearchDeviceInterface getCallback() {

        if (this.callback != null) {
            return this.callback;
        }
        return null;
    }

    /**
     * 传递下层注册的回调
     * 
     * @param callback: 具体回调
     */
    public void setCallback(SearchDeviceInterface callback) {
        this.callback = callback;

    }

    /**
     * Passes the same byte array reference to the listener; with no listener set, the data is
     * dropped.
     */
    @Override
    public void onDeviceFound(byte[] data) {
        
        getCallback();
        if (this.callback != null) {
            this.callback.onDeviceFound(data);
        }
    }

}
