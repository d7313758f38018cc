/*
 * Carries one alarm event for a device as a Serializable value. The four constructors fill
 * different subsets of fields. Two set only the id, device UID and message, one of them also the
 * type. The other two also set area, sensor, index and time. Fields a constructor skips keep null
 * or 0 until a setter runs.
 */
package com.calvanix.bean;

import java.io.Serializable;

public class AlarmMessage implements Serializable {
    public String areaName = null;
    public int state;
    public String sensorName = null;
    public int sensorIndex;
    public String deviceUid;
    public String message;
    public String alarmId;
    public int alarmType;
    public int timestamp;

    public String getAlarmId() {
        return this.alarmId;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public AlarmMessage(String alarmId, String deviceUid, String message) {
        this.alarmId = alarmId;
        this.deviceUid = deviceUid;
        this.message = message;
    }

    public void setAlarmId(String id) {
        this.alarmId = id;
    }

    /**
     * This constructor takes no alarm id, so alarmId stays null. state starts equal to sensorIndex
     * until setState changes it.
     */
    public AlarmMessage(String deviceUid, String message, int alaramType, String areaName, String sensorName, int sensorIndex, int timestamp) {
        this.deviceUid = deviceUid;
        this.message = message;
        this.alarmType = alaramType;
        this.areaName = areaName;
        this.sensorIndex = sensorIndex;
        this.state = sensorIndex;
        this.sensorName = sensorName;
        this.timestamp = timestamp;
    }

    /**
     * sensorSegment is stored in areaName and areaSegment in sensorName, so getAreaName returns
     * the first and getSensorName the second. state again starts as a copy of sensorIndex.
     */
    public AlarmMessage(String alarmId, String deviceUid, String message, int alarmType, String sensorSegment, String areaSegment, int sensorIndex, int time) {
        this.alarmId = alarmId;
        this.deviceUid = deviceUid;
        this.message = message;
        this.alarmType = alarmType;
        this.areaName = sensorSegment;
        this.sensorIndex = sensorIndex;
        this.state = sensorIndex;
        this.sensorName = areaSegment;
        this.timestamp = time;
    }

    public AlarmMessage(String alarmId, String deviceUid, String message, int alarmType) {
        this.alarmId = alarmId;
        this.deviceUid = deviceUid;
        this.message = message;
        this.alarmType = alarmType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public String getMessage() {
        return message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns an empty string for every instance; no field affects it.
     */
    public String getDefaultText() {
        return "";
    }

}
