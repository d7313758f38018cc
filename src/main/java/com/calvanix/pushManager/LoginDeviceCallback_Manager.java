/*
 * Relays login results, logout results and login-status results to one registered
 * LoginDeviceCallback listener through a lazily created shared instance. Login results are also
 * passed to the ConnectionImplement singleton whether or not a listener is set. The other two
 * events are only forwarded to the listener.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceCallback;
import com.dordenex.callback.ConnectionImplement;
import com.dordenex.utils.LogHelper;

public class LoginDeviceCallback_Manager implements LoginDeviceCallback {
    private static LoginDeviceCallback_Manager instance = null;
    private LoginDeviceCallback callback = null;
    /**
     * Static, so it is shared by every caller; it gates only the debug lines, never the
     * forwarding.
     */
    public static boolean logEnabled = true;

    public synchronized static LoginDeviceCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (LoginDeviceCallback_Manager.class) {
                instance = new LoginDeviceCallback_Manager();
            }
        }
        return instance;
    }

    public LoginDeviceCallback getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(LoginDeviceCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwarded only. The result is logged when logEnabled is set and a listener is present.
     */
    @Override
    public void onLoginStatus(boolean result) {
        LoginDeviceCallback loginDeviceCallback = getCallback();
        if (loginDeviceCallback != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 setHomeRemoval  result = " + result);
            loginDeviceCallback.onLoginStatus(result);
        }
    }

    /**
     * The listener goes first, then ConnectionImplement.startClientCallback with the same four
     * arguments. Only message is logged.
     */
    @Override
    public void onLoginResult(int message, String userName, boolean isAuthority, int pAppRemote) {
        LoginDeviceCallback loginDeviceCallback = getCallback();
        if (loginDeviceCallback != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 loginDevicecallback  message=" + message);
            loginDeviceCallback.onLoginResult(message, userName, isAuthority, pAppRemote);
        }
        ConnectionImplement.getInstance().startClientCallback(message, userName, isAuthority, pAppRemote);
    }

    /**
     * Follows the same pattern as onLoginStatus, for the logout result.
     */
    @Override
    public void onLogoutStatus(boolean result) {
        LoginDeviceCallback loginDeviceCallback = getCallback();
        if (loginDeviceCallback != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 charmPassword  result = " + result);
            loginDeviceCallback.onLogoutStatus(result);
        }
    }
}
