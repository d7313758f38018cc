package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;

/**
 * Save and delete results for sensors, devices, rooms and scenes. The order of the mode and
 * success parameters differs between methods.
 */
public interface DataChangeToSaveInterface {
    //保存的状态的回调方法。

    /**
     * @param sourceSensorInfoType sensors信息
     * @param success             状态
     */
    void onSensorSaved(AVIOCTRLDEFs.sSensorInfoType sourceSensorInfoType, boolean success); //NOPMD


    //IO设备
    /**
     * @param sourceDeviceInfo IO device对象
     * @param success         状态
     */
    void onDeviceSaved(DeviceInfo sourceDeviceInfo, boolean success); //NOPMD

    /**
     * @param sourceRoomInfo room对象
     * @param success        状态
     */
    void onRoomSaved(RoomInfo sourceRoomInfo, boolean success); //NOPMD

    /**
     * @param sourceSensorInfoType sensors信息
     * @param success        状态
     */
    void onSensorDeleted(AVIOCTRLDEFs.sSensorInfoType sourceSensorInfoType, boolean success); //NOPMD

    /**
     * @param sourceSceneTabInfo scene对象
     * @param success        状态
     */
    void onSceneDeleted(SceneTabInfo sourceSceneTabInfo, boolean success, int mode); //NOPMD

    /**
     * @param sourceRoomDeviceInfo roomdevice信息
     * @param success             状态
     * @param mode                状态
     */
    void onRoomDeviceSaved(RoomDeviceInfo sourceRoomDeviceInfo, int mode, boolean success); //NOPMD

    /**
     * @param sourceRoomDeviceInfo 设备对象
     * @param success              状态
     */
    void onRoomDeviceDeleted(RoomDeviceInfo sourceRoomDeviceInfo, boolean success); //NOPMD

    /**
     * @param sourceSceneTabInfo 设备对象
     * @param success      状态
     */
    void onSceneSaved(SceneTabInfo sourceSceneTabInfo, boolean success, int mode); //NOPMD

    /**
     * @param sourceRoomDeviceInfo 设备对象
     * @param success              状态
     */
    void onRoomDeviceUpdated(RoomDeviceInfo sourceRoomDeviceInfo, boolean success); //NOPMD

}
