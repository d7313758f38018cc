/*
 * Holds one device log entry, built from one of three byte layouts or from explicit values, with
 * the alarm type kept as an unsigned int. compareTo orders entries by dwAlarmTime, so a sort puts
 * the newest first.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;

import java.io.Serializable;

public class DeviceLogInfo implements Serializable, Comparable<DeviceLogInfo> {
    private int bAlarmType;
    private String fileImgCloudPath;
    private int bLogIndex;
    private byte bSensorIndex;
    private int dwAlarmTime;
    private String UID;
    private String day;
    private String dateString;
    private int year;
    private int month;
    private int mDay;
    private String userName = "";
    private boolean isFingerLockLog;

    /**
     * In this layout the index is at 0, the type at 1 and a 4-byte time at offset 4. Bytes 2 and 3
     * are skipped, so at least 8 bytes are needed.
     */
    public DeviceLogInfo(byte[] data) {
        this.bSensorIndex = data[0];
        this.bAlarmType = data[1] & 0xff;
        this.dwAlarmTime = Packet.byteArrayToInt_Little(data, 4);
    }

    public DeviceLogInfo(byte bSensorIndex, byte bAlarmType, int dwAlarmTime) {
        this.bSensorIndex = bSensorIndex;
        // & 0xff turns a signed byte such as -1 into 255.
        this.bAlarmType = bAlarmType & 0xff;
        this.dwAlarmTime = dwAlarmTime;
    }

    /**
     * Same as the first layout except that the time starts at offset 2, so 6 bytes are needed.
     */
    public DeviceLogInfo(byte[] data, boolean isFingerLockLog) {
        this.bSensorIndex = data[0];
        this.bAlarmType = data[1] & 0xff;
        this.dwAlarmTime = Packet.byteArrayToInt_Little(data, 2);
    }

    /**
     * The time is at 0, the type at 4, the sensor index at 7 and a 32-byte user name starts at
     * offset 8, so at least 40 bytes are needed. Bytes 5 and 6 are not read.
     */
    public DeviceLogInfo(byte[] dat, boolean isFingerLockLog, boolean b) {

        this.dwAlarmTime = Packet.byteArrayToInt_Little(dat, 0);
        // With b set, the unsigned type is raised by 999, so raw 3 becomes 1002. That puts these
        // types at 999..1254, past the 0..255 range of the other layouts.
        this.bAlarmType = b ? (dat[4] & 0xff) + 999 : (dat[4] & 0xff);
        this.bSensorIndex = dat[7];
        this.isFingerLockLog = isFingerLockLog;
        byte[] tt = new byte[32];
        System.arraycopy(dat, 8, tt, 0, 32);
        this.userName = StringUtils.getStringFromByte(tt);
    }

    public int getDwAlarmTime() {
        return this.dwAlarmTime;
    }

    public String getFileImgCloudPath() {
        return this.fileImgCloudPath;
    }

    public int getLogIndex() {
        return this.bLogIndex;
    }

    public int getbAlarmType() {
        return this.bAlarmType;
    }

    public byte getbSensorIndex() {
        return this.bSensorIndex;
    }

    public void setDwAlarmTime(int dwAlarmTime) {
        this.dwAlarmTime = dwAlarmTime;
    }

    public void setFileImgCloudPath(String fileImgCloudPath) {
        this.fileImgCloudPath = fileImgCloudPath;
    }

    public void setLogIndex(int i) {
        this.bLogIndex = i;
    }

    public void setbAlarmType(int bAlarmType) {
        this.bAlarmType = bAlarmType;
    }

    public void setbSensorIndex(byte bSensorIndex) {
        this.bSensorIndex = bSensorIndex;
    }

    /**
     * Equal times compare as 0, so a stable sort keeps their earlier order.
     */
    @Override
    public int compareTo(DeviceLogInfo info) {
        // newest first
        if (this.dwAlarmTime - info.dwAlarmTime > 0) {
            return -1;
        } else if (this.dwAlarmTime - info.dwAlarmTime < 0) {
            return 1;
        }

        return 0;
    }


}
