/*
 * Relays match-code pairing outcomes to one listener registered on the shared instance. A device
 * that already exists or pairs successfully arrives with its MatchCodeDevice, while timeout and
 * invalid outcomes carry no data. Each outcome goes to whichever listener is set when it arrives,
 * so a listener registered late misses earlier outcomes.
 */
package com.dordenex.callback;

import com.dordenex.bean.MatchCodeDevice;
import com.dordenex.callback.iface.MatchCodeInterface;

/**
 * 描述：//匹配码对码
 */
public class MatchCodeImplement implements MatchCodeInterface {

    private static MatchCodeImplement manager = null;

    /**
     * The null test and the creation both happen under the class lock, so only the first call
     * constructs an instance.
     */
    public static MatchCodeImplement getInstance() {
        synchronized (MatchCodeImplement.class) {
            if (manager == null) {
                synchronized (MatchCodeImplement.class) {
                    manager = new MatchCodeImplement();
                }
            }
            return manager;
        }
    }

    private MatchCodeInterface mCallback = null;

    public void setmCallback(MatchCodeInterface mCallback) {
        this.mCallback = mCallback;
    }

    public MatchCodeInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    @Override
    public void push_MatchcodeExist(MatchCodeDevice data) {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeExist(data);
        }
    }

    @Override
    public void push_MatchcodeSuccess(MatchCodeDevice data) {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeSuccess(data);
        }
    }

    @Override
    public void push_MatchcodeTimeout() {
        // There are no arguments to pass; the call only signals the timeout to the listener, if
        // one is set.
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeTimeout();
        }

    }

    @Override
    public void push_MatchcodeInvalid() {
        MatchCodeInterface callback = getCallback();
        if (callback != null) {
            callback.push_MatchcodeInvalid();
        }

    }
}
