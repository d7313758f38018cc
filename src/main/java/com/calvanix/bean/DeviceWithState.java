/*
 * Parses one 40-byte device record: a 32-byte name, index and type bytes at 32 and 33, a 4-byte
 * state from offset 34 and a room index at 38. Byte 39 is not read. Shorter input returns at once,
 * leaving deviceName null, the numbers 0 and the raw name 32 zero bytes.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

/**
 * 该类用于服务返回的设备类型的的信息和状态信息
 *
 */
public class DeviceWithState {

    /**
     * The constructor checks the literal 40, not MIN_LENGTH, so changing this field does not
     * change parsing.
     */
    public static int MIN_LENGTH = 40;
    public static final int SIZE = 40;
    public static boolean LOG_ENABLED=true;

    private byte[] cDeviceName;
    private byte bDeviceIndex;
    private byte bDeviceType;
    private int deviceState;
    private byte uRoomIndex;

    public byte getRoomIndex() {
        return uRoomIndex;
    }
    public void setRoomIndex(byte roomIndex) {
        this.uRoomIndex = roomIndex;
    }


    public DeviceWithState(byte[] data) {
        cDeviceName = new byte[32];

        if (data.length < 40) {
            return;
        }
        System.arraycopy(data, 0, cDeviceName, 0, 32);
        this.deviceName = StringUtils.getStringFromByte(cDeviceName);
        this.bDeviceIndex = data[32];
        this.bDeviceType = data[33];
        // Here the state spans four bytes, 34 to 37, where the defence-sensor record uses one.
        this.deviceState = Packet.byteArrayToInt_Little(data, 34);
        this.uRoomIndex = data[38];
        if (LOG_ENABLED) {
            LogHelper.d(getClass().getSimpleName(), "返回设备状态信息:  cDeviceName=" + this.deviceName + "  DeviceIndex:" + this.bDeviceIndex + "  RoomIndex:" + this.uRoomIndex + "  DeviceState:" + this.deviceState+ "   DeviceType="+bDeviceType);

        }
    }

    /**
     * Unboxing means a null Short throws a NullPointerException.
     */
    public void setDeviceState(Short s) {
        this.deviceState = s;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Only the raw bytes change; deviceName keeps the string decoded in the constructor until
     * setDeviceName runs.
     */
    public void setRawData(byte[] cDeviceName) {
        this.cDeviceName = cDeviceName;
    }
    public String getDeviceName() {
        return deviceName;
    }

    private String deviceName;

    public void setDeviceIndex(byte bDeviceIndex) {
        this.bDeviceIndex = bDeviceIndex;
    }

    public void setDeviceType(byte bDeviceType) {
        this.bDeviceType = bDeviceType;
    }
    public byte[] getRawData() {
        return cDeviceName;
    }

    public byte getDeviceIndex() {
        return bDeviceIndex;
    }

    public byte getDeviceType() {
        return bDeviceType;
    }

    public int getDeviceState() {
        return deviceState;
    }

}
