/*
 * Sensor control callbacks: an sSensorInfoType or a RoomDeviceInfo with its result, plus separate
 * status and enable outcomes.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs.sSensorInfoType;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface SensorCtlInterface {

    void onSensorCtl(sSensorInfoType sourceSensorInfoType, boolean success);

    void onSensorStatus(boolean sucess);

    void onSensorRoomDevice(RoomDeviceInfo sourceRoomDeviceInfo, boolean success);

    void onSensorEnabled(boolean success);
}
