/*
 * Decodes a pairing report into public event, index, type and flag bytes, a 32-byte payload and a
 * 2-byte signal, then logs them. The constructor reads bytes 0 to 37, so with bufferSize at 40 the
 * last two bytes stay unread and extraBytes is never filled. Being Serializable, the
 * package-private arrays are written out along with the public fields.
 */
package com.calvanix.bean;

import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/*******************************************************************************
 * 传感器对码信息
 *
 ******************************************************************************/
public class sSensorMatchCodeInfoType implements Serializable {
    byte[] payload = new byte[32]; // 32设备属性不同的值 payload
    public byte event;
    public byte sensorType;
    public byte sensorIndex;
    public byte flags; // 标志
    public byte[] signal = new byte[2]; // 信号
    byte[] extraBytes = new byte[2];// 额外的属性

    private static final long serialVersionUID = 1L;
    public static final int bufferSize = 40;

    /**
     * Byte 1 is the index and byte 2 the type, the reverse of the field declaration order. An
     * array shorter than 38 bytes throws IndexOutOfBoundsException; a 36-byte array, for example,
     * copies the payload and then fails on the signal copy.
     */
    public sSensorMatchCodeInfoType(byte[] srcByte) {
        this.event = srcByte[0];
        this.sensorIndex = srcByte[1];
        this.sensorType = srcByte[2];
        this.flags = srcByte[3];

        System.arraycopy(srcByte, 4, this.payload, 0, 32);
        // signal is public with no setter, and the log line below reads both of its bytes.
        System.arraycopy(srcByte, 36, this.signal, 0, 2);

        LogHelper.d("对码：信号：1:" + signal[0] + "   --  2:" + signal[1] + "   event=" + event + "   sensorindex=" + sensorIndex + "  sensortype=" + sensorType);
    }

    public byte getEvent() {
        return event;
    }

    public void setEvent(byte event) {
        this.event = event;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(byte sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public byte getSensorType() {
        return sensorType;
    }

    public void setSensorType(byte sensorType) {
        this.sensorType = sensorType;
    }

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public byte[] getPayload() {
        return payload;

    }

}
