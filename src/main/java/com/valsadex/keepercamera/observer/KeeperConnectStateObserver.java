package com.valsadex.keepercamera.observer;

/**
 * 监听摄像头链接状态回调接口
 */
public interface KeeperConnectStateObserver {

    /**
     * 链接状态发生改变时的回调
     */
    void onConnectStateChange(String uid, int state);
}
