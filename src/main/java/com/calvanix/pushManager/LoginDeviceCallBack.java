/*
 * Passes raw login payload bytes to one registered LoginDeviceInterface listener. The constructor
 * is private, so callers go through getInstance, and there is no logging.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceInterface;

public class LoginDeviceCallBack implements LoginDeviceInterface {
    private static LoginDeviceCallBack instance = null;
    private LoginDeviceInterface callback = null;

    private LoginDeviceCallBack() {
    }

    public synchronized static LoginDeviceCallBack getInstance() {
        if (instance == null) {
            synchronized (LoginDeviceCallBack.class) {
                instance = new LoginDeviceCallBack();
            }
        }
        return instance;
    }

    public LoginDeviceInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(LoginDeviceInterface callback) {
        this.callback = callback;
    }

    /**
     * No parsing or copying is done; when no listener is set, the payload is dropped silently.
     */
    @Override
    public void onLoginData(byte[] mData) {
        LoginDeviceInterface loginDeviceInterface = getCallback();
        if (loginDeviceInterface != null) {
            loginDeviceInterface.onLoginData(mData);
        }
    }
}
