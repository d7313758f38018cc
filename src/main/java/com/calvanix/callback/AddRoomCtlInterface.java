package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomInfo;

/**
 * Reports whether adding a room succeeded, together with that room's info.
 */
public interface AddRoomCtlInterface {
    /**
     * 添加房间的回调。
     *
     * @param success        是否成功。
     * @param sourceRoomInfo 源房间信息 。
     */
    void onRoomAdded(boolean success, RoomInfo sourceRoomInfo);
}
