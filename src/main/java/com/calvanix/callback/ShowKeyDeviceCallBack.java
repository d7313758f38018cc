/*
 * Reports a RoomDeviceInfo being shown or hidden, each with a boolean result.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface ShowKeyDeviceCallBack {
    void onShowKeyDevice(RoomDeviceInfo sourceRoomDeviceInfo, boolean b); //NOPMD

    void onHideKeyDevice(RoomDeviceInfo sourceRoomDeviceInfo, boolean success); //NOPMD
}
