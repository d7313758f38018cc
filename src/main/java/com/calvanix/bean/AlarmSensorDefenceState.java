/*
 * Parses one 36-byte defence-sensor state record: a 32-byte name, then the device index, room
 * index and state bytes at offsets 32, 33 and 34. Input shorter than MIN_LENGTH is ignored. That
 * leaves deviceName null, the state 0 and the raw name 32 zero bytes. isDeviceOnline tests the
 * parsed state.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

public class AlarmSensorDefenceState {
    /**
     * MIN_LENGTH is static but not final, so changing it at run time changes the length check for
     * every later instance.
     */
    public static int MIN_LENGTH = 36;
    public static final int SIZE = 36;
    /** Position of the state in the list reply. */
    public int index;
    public static boolean LOG_ENABLED = true;
    private byte[] cDeviceName;
    private String deviceName;
    private byte bDeviceIndex;
    private int deviceState;
    /**
     * status starts at -1 and is not read from the data.
     */
    public int status;
    private byte uRoomIndex;

    public byte getRoomIndex() {
        return this.uRoomIndex;
    }

    public void setRoomIndex(byte roomIndex) {
        this.uRoomIndex = roomIndex;
    }

    public AlarmSensorDefenceState(byte[] data) {
        this.cDeviceName = new byte[32];
        this.status = -1;
        if (data.length >= MIN_LENGTH) {
            System.arraycopy(data, 0, this.cDeviceName, 0, 32);
            this.deviceName = StringUtils.getStringFromByte(this.cDeviceName);
            this.bDeviceIndex = data[32];
            // The state byte keeps its sign when widened to int, so raw 0x80 to 0xFF become -128
            // to -1. Byte 35 is not read.
            this.deviceState = data[34];
            this.uRoomIndex = data[33];
            if (LOG_ENABLED) {
                LogHelper.d(getClass().getSimpleName(), "返回安防类设备状态信息:  cDeviceName=" + this.deviceName + "  DeviceIndex:" + this.bDeviceIndex + "  RoomIndex:" + this.uRoomIndex + "  DeviceState:" + this.deviceState);
            }
            // This log line runs on every successful parse, whatever LOG_ENABLED holds.
            LogHelper.i("vv", "返回安防类设备状态信息:  cDeviceName=" + this.deviceName + "  DeviceIndex:" + this.bDeviceIndex + "  RoomIndex:" + this.uRoomIndex + "==" + this.uRoomIndex + "  DeviceState:" + this.deviceState);
        }
    }

    /**
     * The Short is unboxed, so a null argument throws a NullPointerException.
     */
    public void setDeviceState(Short s) {
        this.deviceState = s;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRawData(byte[] cDeviceName) {
        this.cDeviceName = cDeviceName;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceIndex(byte bDeviceIndex) {
        this.bDeviceIndex = bDeviceIndex;
    }

    public byte[] getRawData() {
        return this.cDeviceName;
    }

    public byte getDeviceIndex() {
        return this.bDeviceIndex;
    }

    public int getDeviceState() {
        return this.deviceState;
    }

    /**
     * Only a positive state counts as online. Because the byte was sign-extended, a raw 0x80 gives
     * -128 and reports offline, as 0 does.
     */
    public boolean isDeviceOnline() {
        return this.deviceState > 0;
    }
}
