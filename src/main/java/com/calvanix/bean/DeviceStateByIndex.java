/*
 * Parses an 8-byte device-state record: a sensor index at offset 0, three sensor status bytes at 1
 * to 3 and two device state bytes at 4 and 5. Bytes 6 and 7 are not copied, so reserved stays
 * zero, and state starts at -1. getStatusValue folds the three status bytes into one int.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 该类用于服务返回的设备类型的的信息和状态信息
 */
public class DeviceStateByIndex implements Serializable {
    public static final int LENGTH = 8;
    /** Index of the list reply the state came in. */
    public int curIndex;
    private static final long serialVersionUID = 1L;
    public int sensorCount;
    public byte sensorIndex;
    byte[] reserved;
    public int state;
    public byte[] sensorStatus;
    public byte[] deviceState;


    /**
     * There is no length check; fewer than 6 bytes makes the array read or copy throw.
     */
    public DeviceStateByIndex(byte[] data) {
        this.sensorStatus = new byte[3];
        this.deviceState = new byte[2];
        this.reserved = new byte[2];
        this.state = -1;

        this.sensorIndex = data[0];
        System.arraycopy(data, 1, this.sensorStatus, 0, 3);
        System.arraycopy(data, 4, this.deviceState, 0, 2);
        // Values are masked with 0xFF so the log shows 0..255 rather than signed bytes.
        LogHelper.d(getClass().getSimpleName(), "返回设备状态信息:  bSensorIndex=" + (this.sensorIndex & 0xFF) +
                "      bSensorStatus1: " + (this.sensorStatus[0] & 0xff) +
                "       bSensorStatus2:" + (this.sensorStatus[1] & 0xff) + "        bSensorStatus3:" + (this.sensorStatus[2] & 0xff) + "        DeviceState:" + (this.deviceState[0] & 0xff) + "        DeviceState:" + (this.deviceState[1] & 0xff));
    }

    public byte getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(byte sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setSensorStatus(byte[] sensorStatus) {
        this.sensorStatus = sensorStatus;
    }

    public void setDeviceState(byte[] deviceState) {
        this.deviceState = deviceState;
    }

    public byte[] getSensorStatus() {
        return this.sensorStatus;
    }

    public int getStatusValue() {
        // The fourth byte stays 0, so the result comes from the three status bytes alone. A
        // sensorStatus shorter than 3, set through setSensorStatus, makes the copy throw.
        byte[] newArray = new byte[4];
        System.arraycopy(this.sensorStatus, 0, newArray, 0, 3);
        return Packet.byteArrayToInt_Little(newArray);
    }

    public byte[] getDeviceState() {
        return this.deviceState;
    }
}
