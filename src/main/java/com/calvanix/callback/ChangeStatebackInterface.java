/*
 * Single callback that hands over a RoomDeviceInfo whose state has changed.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface ChangeStatebackInterface {
    /**
     * @param sourceRoomDeviceInfo roomDeviceInfo对象
     */
    void onStateChanged(RoomDeviceInfo sourceRoomDeviceInfo); //NOPMD
}
