/*
 * Holds a linkage-scene entry, either as an 8-byte buffer built from values or as fields read from
 * a received record. The value constructor fills only data; the byte constructor fills only the
 * public fields.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

public class LinkSceneData {

    public static final int LENGTH = 8;
    public int sceneIndex;
    public int extra;
    public int stateValue;
    public int actionType;
    byte[] data;

    /**
     * Bytes 0 to 2 take the low 8 bits of sceneIndex, actionType and state. Byte 3 stays 0 and
     * alarmState fills bytes 4 to 7, while the public fields keep 0.
     */
    public LinkSceneData(int sceneIndex, int actionType, int alarmState, int state) {

        data = new byte[LENGTH];
        data[0] = (byte) sceneIndex;
        data[1] = (byte) actionType;
        data[2] = (byte) state;
        byte[] stateValueBytes = Packet.intToByteArray_Little(alarmState);
        System.arraycopy(stateValueBytes, 0, data, 4, 4);

    }

    /**
     * Reads four signed bytes into the fields. data becomes eight zero bytes, not the input, so
     * getData returns zeros until setData is called.
     */
    public LinkSceneData(byte[] data) {
        this.data = new byte[LENGTH];
        this.sceneIndex = data[0];
        this.actionType = data[1];
        this.stateValue = data[2];
        this.extra=data[3];
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
