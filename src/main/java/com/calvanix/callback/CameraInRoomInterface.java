/*
 * Callbacks for camera device results: a general status, a changed DeviceInfo with its outcome,
 * and separate add and remove outcomes.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.DeviceInfo;

/**
 * 被邀请加进来的设备列表回调接口。
 */
public interface CameraInRoomInterface {

    // 设备状态回调//
    void onCameraStatus(boolean success); // 监听设备的成功状态。

    void onCameraDeviceChanged(DeviceInfo deviceInfo, boolean success);

    void onCameraAdded(boolean success); // 监听添加设备状态。

    void onCameraRemoved(boolean success);

}
