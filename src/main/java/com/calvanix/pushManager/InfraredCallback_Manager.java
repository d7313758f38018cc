/*
 * Relays infrared-code events, each carrying a tab index, to one registered InfraredInterface
 * listener through a lazily created shared instance, with an optional debug log.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.InfraredInterface;
import com.dordenex.utils.LogHelper;

public class InfraredCallback_Manager implements InfraredInterface {
    private static InfraredCallback_Manager instance = null;
    private InfraredInterface callback = null;
    /**
     * Shared by all callers; setting it to false suppresses only the log line.
     */
    public static boolean logEnabled = true;

    public synchronized static InfraredCallback_Manager getInstance() {
        if (instance == null) {
            synchronized (InfraredCallback_Manager.class) {
                instance = new InfraredCallback_Manager();
            }
        }
        return instance;
    }

    public InfraredInterface getCallback() {
        if (callback != null) {
            return callback;
        }
        return null;
    }

    public void setCallback(InfraredInterface callback) {
        this.callback = callback;
    }

    /**
     * The tab index is logged and forwarded unchanged; with no listener set, neither happens.
     */
    @Override
    public void onInfraredCode(int tabIndex) {
        InfraredInterface infraredInterface = getCallback();
        if (infraredInterface != null) {
            if (logEnabled)
                LogHelper.d(this.getClass().getSimpleName(), "回调 addInfraredTabCallBack  tabIndex = " + tabIndex);
            infraredInterface.onInfraredCode(tabIndex);
        }
    }
}
