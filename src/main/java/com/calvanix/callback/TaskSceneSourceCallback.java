/*
 * Task source callbacks: detail with enable, scene index, delay, duration and status, then a
 * count, a status, and each source RoomDeviceInfo with its count and status.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface TaskSceneSourceCallback {

    void onTaskSourceDetail(boolean isFlag, boolean enable, int sceneIndex, int delay, int duration, int status); //NOPMD

    void onTaskSourceCode(boolean isFlag, int count); //NOPMD

    void onTaskSourceStatus(boolean isFlag); //NOPMD

    void onTaskSourceDevice(int count, RoomDeviceInfo resRoomDeviceInfo, boolean isFlag, int status); //NOPMD
}
