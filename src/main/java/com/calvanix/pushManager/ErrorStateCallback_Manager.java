/*
 * Forwards integer error codes to one registered ErrorStateInterface listener through a lazily
 * created shared instance, logging each code when logEnabled is set. With no listener, the code is
 * discarded.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ErrorStateInterface;
import com.dordenex.utils.LogHelper;

public class ErrorStateCallback_Manager implements ErrorStateInterface {
    private static ErrorStateCallback_Manager instance = null;
    private ErrorStateInterface callback = null;
    /**
     * Static, so turning it off silences this class's log line for every caller.
     */
    public static boolean logEnabled = true;

    public synchronized static ErrorStateCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (ErrorStateCallback_Manager.class) {
                instance = new ErrorStateCallback_Manager();
            }
        }
        return instance;
    }

    public ErrorStateInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(ErrorStateInterface callback) {
        this.callback = callback;
    }

    /**
     * The code is logged and forwarded as-is; no value is interpreted here.
     */
    @Override
    public void onErrorState(int errorCode) {
        ErrorStateInterface errorStateInterface = getCallback();
        if (errorStateInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 playStartError  errorCode = " + errorCode);
            errorStateInterface.onErrorState(errorCode);
        }
    }
}
