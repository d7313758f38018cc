/*
 * Room management callbacks: one RoomInfo with its result, plus status, enable and disable
 * outcomes.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomInfo;

/**
 * 房间的管理,获取房间的回调信息。
 */
public interface RoomCtlInterface {

    // room返回信息//
    void onRoomControl(RoomInfo sourceRoomInfo, boolean success); // 获取一个房间的信息。

    void onRoomStatus(boolean success);// 接受到服务器的房间的信息。

    void onRoomEnabled(boolean success);

    void onRoomDisabled(boolean success);
}
