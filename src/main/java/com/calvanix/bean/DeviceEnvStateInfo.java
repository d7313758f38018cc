/*
 * Parses an environment-state record: a 4-byte timestamp, a state-type byte and seven bytes of
 * state data.
 */
package com.calvanix.bean;

import com.tutk.IOTC.Packet;

public class DeviceEnvStateInfo {
    int timestamp;
    byte stateType;
    byte[] stateData = new byte[7];

    public DeviceEnvStateInfo(byte[] data) {
        // 8 + 3 + 1 = 12 is exactly 4 timestamp bytes, 1 type byte and 7 data bytes. Shorter input
        // leaves the timestamp and type at 0 and the data as seven zero bytes.
        if (data.length >= 8 +  3 +1) {
            this.timestamp = Packet.byteArrayToInt_Little(data, 0);
            this.stateType = data[4];
            System.arraycopy(data, 5, this.stateData, 0, stateData.length);

        }

    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setStateType(byte stateType) {
        this.stateType = stateType;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
    public void setStateData(byte[] stateData) {
        this.stateData = stateData;
    }
    public byte getStateType() {
        return stateType;
    }

    public byte[] getStateData() {
        return stateData;
    }
}
