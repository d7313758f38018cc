package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface ShowEnvironmentCallBack {
    /**
     * @param sourceRoomDeviceInfo roomDeviceInfo对象
     * @param success              true 成功/false 失败
     */
    void onShowEnvironment(RoomDeviceInfo sourceRoomDeviceInfo, boolean success); //NOPMD
}
