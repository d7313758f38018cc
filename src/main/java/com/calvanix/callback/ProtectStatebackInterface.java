package com.calvanix.callback;

public interface ProtectStatebackInterface {
    /**
     * onProtectStatus body.
     *
     * @param dev    dev
     * @param enable enable
     */
    void onProtectStatus(String dev, boolean enable); //NOPMD

    /**
     * onProtectState body.
     *
     * @param dev dev
     * @param msg msg
     */
    void onProtectState(String dev, int msg, boolean enable); //NOPMD
}
