/*
 * Turns one 72-byte alarm log record into fields and a display line. The constructor reads a
 * sensor index, a sensor type, two reserved bytes, a 4-byte alarm time in seconds and a 32-byte
 * sensor name. It then uses the type to decide what sits at offset 40. getDisplayText picks its
 * wording from the type and puts in front of it the time, which getFormattedTime turns into
 * milliseconds for formatTime.
 */
package com.calvanix.bean;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class AlarmLogInfo {
    /**
     * 72 bytes is the 8-byte header (index, type, two reserved bytes, time) plus two 32-byte
     * names.
     */
    public static final int LENGTH = 72;
    public static final boolean ENABLED = true;
    byte[] cDefeneAreaName;
    byte[] cSensorName2;
    byte bReserved2;
    byte bReserved3;
    byte bSensorIndex;
    byte bSensorType;
    byte bActSensorType;
    int dwAlarmTime;

    /**
     * There is no length check. A non-scene record needs all 72 bytes and a scene record (type 30
     * or 31) needs at least 41, or the read throws an index exception.
     */
    public AlarmLogInfo(byte[] data) {
        this.cSensorName2 = new byte[32];
        this.cDefeneAreaName = new byte[32];
        this.bSensorIndex = data[0];
        this.bSensorType = data[1];
        this.bReserved2 = data[2];
        this.bReserved3 = data[3];
        this.dwAlarmTime = Packet.byteArrayToInt_Little(data, 4);
        System.arraycopy(data, 8, this.cSensorName2, 0, 32);
        // Types 30 and 31 carry one byte at offset 40 instead of an area name, so for them
        // cDefeneAreaName stays 32 zero bytes. For every other type bActSensorType stays 0.
        if (this.bSensorType == 30 || this.bSensorType == 31) {
            this.bActSensorType = data[40];
        } else {
            System.arraycopy(data, 40, this.cDefeneAreaName, 0, 32);
        }
        LogHelper.d(getClass().getSimpleName(), "字节构造报警日志：AlarmLogInfo name:   bSensorIndex =" + this.bSensorIndex + "  cSensorName1 = " + StringUtils.getStringFromByte(this.cSensorName2) + "  cDefeneAreaName = " + StringUtils.getStringFromByte(this.cDefeneAreaName) + "  bSensorType = " + this.bSensorType + "   dwAlarmTime = " + this.dwAlarmTime + "  bActSensorType = " + this.bActSensorType);
    }

    /**
     * Returns the literal 72, the same value as LENGTH, so the two must change together.
     */
    public static int getLength() {
        return 72;
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public byte getSensorIndex() {
        return this.bSensorIndex;
    }

    /**
     * time is epoch milliseconds. The GMT calendar only holds the instant, and the formatter's
     * default zone sets the printed wall time. For example, 0 in a UTC+8 zone prints 01-01-1970
     * 08:00:00 followed by the locale's AM marker, after a 24-hour HH value.
     */
    public String formatTime(long time) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        cal.setTimeInMillis(time);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss a");
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(cal.getTime());
    }

    public void setSensorIndex(byte bSensorIndex) {
        this.bSensorIndex = bSensorIndex;
    }

    public void setAlarmTime(int dwAlarmTime) {
        this.dwAlarmTime = dwAlarmTime;
    }

    public void setSensorName(byte[] cSensorName) {
        this.cSensorName2 = cSensorName;
    }

    public byte getSensorType() {
        return this.bSensorType;
    }

    public void setSensorType(byte bSensorType) {
        this.bSensorType = bSensorType;
    }

    public void setDefenceAreaName(byte[] cDefeneAreaName) {
        this.cDefeneAreaName = cDefeneAreaName;
    }

    public byte getReserved2() {
        return this.bReserved2;
    }

    public void setReserved2(byte bReserved2) {
        this.bReserved2 = bReserved2;
    }

    public byte getReserved3() {
        return this.bReserved3;
    }

    public void setReserved3(byte bReserved3) {
        this.bReserved3 = bReserved3;
    }

    public int getAlarmTime() {
        return this.dwAlarmTime;
    }

    public String getFormattedTime() {
        // The cast to long happens before the multiply. In int arithmetic, 1,700,000,000 seconds
        // times 1000 would pass 2,147,483,647 and wrap.
        return formatTime(((long) this.dwAlarmTime) * 1000);
    }

    public byte[] getSensorName() {
        return this.cSensorName2;
    }

    public byte[] getDefenceAreaName() {
        return this.cDefeneAreaName;
    }

    /**
     * Types 23 and 21 show the area name and the device name that AVIOCTRLDEFs.DeviceType gives
     * for the type. Types 31 and 30 show a triggered linkage-scene or timer-scene line built from
     * the sensor name field. Any other type shows the area name, then the sensor name.
     */
    public String getDisplayText() {
        if (bSensorType == 23 || bSensorType == 21) {
            return getFormattedTime() + "  " + StringUtils.getStringFromByte(this.cDefeneAreaName) + "  " + AVIOCTRLDEFs.DeviceType.getDeviceName(bSensorType);
        } else if (bSensorType == 31) {
            return getFormattedTime() + "  联动场景" + "-" + StringUtils.getStringFromByte(this.cSensorName2) + "  被触发";
        } else if (bSensorType == 30) {
            return getFormattedTime() + "  定时场景" + "-" + StringUtils.getStringFromByte(this.cSensorName2) + " 被触发 ";
        } else {
            return getFormattedTime() + "  " + StringUtils.getStringFromByte(this.cDefeneAreaName) + "  " + StringUtils.getStringFromByte(this.cSensorName2);
        }
    }
}
