/*
 * Callbacks for scene items: item detail with delay, duration and status, an error code, a status,
 * an added RoomDeviceInfo with byPass, and removal with a count.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface SceneItemInterface {

    void onSceneItemDetail(boolean isFlag, int delay, int duration, int status); //NOPMD

    void onSceneItemCode(boolean isFlag, int errCode); //NOPMD

    void onSceneItemStatus(boolean isFlag); //NOPMD

    void onSceneItemAdded(RoomDeviceInfo roomDeviceInfo, int byPass, boolean isFlag); //NOPMD

    void onSceneItemRemoved(boolean isFlag, int count);  //NOPMD

}
