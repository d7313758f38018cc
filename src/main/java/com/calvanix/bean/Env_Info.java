/*
 * Parses one 76-byte environment sensor record: a 32-byte sensor name, a 32-byte area name, then
 * index, subtype and type bytes at 64, 65 and 66. The type decides what is read from offset 68.
 * Type 9 gives a gas state byte, type 7 gives temperature, humidity and illumination as three
 * shorts, and type 8 gives a gas ppm short. getSensorValues returns the same readings as an array
 * by the same type test, and describe joins the two names.
 */
package com.calvanix.bean;

import android.content.Context;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * Description：环境检测系统类
 */
public class Env_Info implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final boolean DEBUG_ENABLED = false;
    /**
     * The longest reading (type 7) ends at offset 73, so bytes 74 and 75, like byte 67, are not
     * read.
     */
    public static final int LENGTH = 76;
    byte[] sensorName;
    byte[] areaName;
    byte sensorIndex;
    byte sensorType;
    byte subType;
    byte reserved;
    public byte gasState;

    public short gasPpm;
    public short temperature;
    public short humidity;
    public short illumination;

    public static int getLength() {
        return LENGTH;
    }

    /**
     * Returns the literal false, the same value as DEBUG_ENABLED.
     */
    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * There is no length check. Every type needs at least 67 bytes, type 9 needs 69, type 8 needs
     * 70 and type 7 needs 74, or an index exception is thrown.
     */
    public Env_Info(byte[] bytes) {
        sensorName = new byte[32];
        areaName = new byte[32];
        System.arraycopy(bytes, 0, sensorName, 0, 32);
        System.arraycopy(bytes, 32, areaName, 0, 32);
        sensorIndex = bytes[64];
        sensorType = bytes[66];
        subType = bytes[65];
        // For any type other than 9, 7 or 8, no reading is taken and all four reading fields stay
        // 0.
        if (sensorType == 9) {
            gasState = bytes[68];
        } else if (sensorType == 7) {
            temperature = Packet.byteArrayToShort_Little(bytes, 68);
            humidity = Packet.byteArrayToShort_Little(bytes, 70);
            illumination = Packet.byteArrayToShort_Little(bytes, 72);
        } else if (sensorType == 8) {
            gasPpm = Packet.byteArrayToShort_Little(bytes, 68);
        }
        LogHelper.d(getClass().getSimpleName(), "字节构造环境信息：AlarmLogInfo name:   bSensorIndex =" + sensorIndex + "  cSensorName1 = " + StringUtils.getStringFromByte(sensorName) + "  cDefeneAreaName = " + StringUtils.getStringFromByte(areaName) + "  bSensorType = " + sensorType + "  wGasPpmVal = " + gasPpm + "  bGasState = " + gasState + "  fTemperature = " + temperature + "  fHumidity = " + humidity + "  fIllumination = " + illumination);
    }

    public byte getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(byte bSensorIndex) {
        this.sensorIndex = bSensorIndex;
    }

    public byte[] getSensorName() {
        return sensorName;
    }

    public void setSensorName(byte[] sensorName) {
        this.sensorName = sensorName;
    }

    public byte getSensorType() {
        return sensorType;
    }

    public void setSensorType(byte sensorType) {
        this.sensorType = sensorType;
    }

    public byte[] getAreaName() {
        return areaName;
    }

    public void setAreaName(byte[] areaName) {
        this.areaName = areaName;
    }

    /**
     * reserved is not read from the bytes and stays 0 unless setReserved runs.
     */
    public byte getReserved() {
        return reserved;
    }

    public void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    public byte getSubType() {
        return subType;
    }

    public void setSubType(byte subType) {
        this.subType = subType;
    }

    /**
     * Returns null for any type other than 9, 7 or 8. Types 9 and 8 give one element and type 7
     * gives three, in temperature, humidity, illumination order. The gas state byte keeps its sign
     * when widened, so 0xFF reads -1.
     */
    public short[] getSensorValues() {
        short values[] = null;
        if (sensorType == 9) {
            values = new short[1];
            values[0] = gasState;
        } else if (sensorType == 7) {
            values = new short[3];
            values[0] = temperature;
            values[1] = humidity;
            values[2] = illumination;

        } else if (sensorType == 8) {
            values = new short[1];
            values[0] = gasPpm;
        }
        return values;
    }

    public String getDetails(Context context) {
        return "";
    }

    /**
     * A null context yields an empty string. Otherwise the result is the area name, two spaces,
     * the sensor name and three trailing spaces, and the context is not used further.
     */
    public String describe(Context context) {
        if (context == null)
            return "";
        String str = StringUtils.getStringFromByte(areaName) + "  " + StringUtils.getStringFromByte(sensorName) + "   " + "";
        return str;
    }

    public String getExtraInfo(Context context) {
        return "";
    }

}
