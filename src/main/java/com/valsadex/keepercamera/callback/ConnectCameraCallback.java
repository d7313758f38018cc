/*
 * Callback that receives a camera's connection state as an integer code.
 */
package com.valsadex.keepercamera.callback;

/**
 * 链接摄像头状态回调
 */
public interface ConnectCameraCallback {

    void onStateChange(int state);
}
