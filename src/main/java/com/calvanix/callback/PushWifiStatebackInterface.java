package com.calvanix.callback;

public interface PushWifiStatebackInterface {
    /**
     * onWifiState body.
     *
     * @param dev dev
     * @param msg msg
     */
    void onWifiState(String dev, int msg); //NOPMD
}
