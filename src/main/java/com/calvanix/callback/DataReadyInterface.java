/*
 * Delivers loaded lists to one listener: sensors, rooms, room devices and scene tables. Four
 * methods take a RoomDeviceInfo list and four take a SceneTabInfo list, so implementers can tell
 * those cases apart only by which method is called, not by the argument type.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;
import com.tutk.IOTC.AVIOCTRLDEFs.sSensorInfoType;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;

import java.util.ArrayList;

public interface DataReadyInterface {
    void onSensorsReady(ArrayList<sSensorInfoType> sourcesSensors); //NOPMD

    void onRoomsReady(ArrayList<RoomInfo> roomInfos); //NOPMD

    void onRoomDeviceListReady(ArrayList<RoomDeviceInfo> listSource); //NOPMD

    void onDeviceListLoaded(ArrayList<RoomDeviceInfo> listSource); //NOPMD

    void onRoomDevicesReady(ArrayList<RoomDeviceInfo> listSource); //NOPMD

    void onDevicesReady(ArrayList<RoomDeviceInfo> listSource); //NOPMD

    void onScenesReady(ArrayList<SceneTabInfo> sceneTabInfos); //NOPMD


    void onScenesLoaded(ArrayList<SceneTabInfo> sceneTabInfos); //NOPMD

    void onScenesUpdated(ArrayList<SceneTabInfo> sceneTabInfos); //NOPMD
    void onScenesSynced(ArrayList<SceneTabInfo> sceneTabInfos); //NOPMD
}
