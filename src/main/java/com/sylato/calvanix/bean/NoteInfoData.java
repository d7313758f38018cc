/*
 * Describes one sensor decoded from device bytes. The input is either a 36-byte record with a text
 * description and a code byte, or a short record whose first byte picks PIR or Motion.
 */
package com.sylato.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;

public class NoteInfoData {

    /**
     * 1 表示 PIR，0 表示 Motion
     */
    public int sensorType = -1;

    /**
     * 传感器代码，0xFD 表示 Motion，0xFC 表示 PIR
     */
    public byte sensorCode;

    public byte reserved1;
    public byte reserved2;
    public byte reserved3;


    /**
     * 传感器的描述
     */
    public String description;

    /**
     * 长度
     */
    public static final int LENGTH = 36;


    /**
     * data needs at least LENGTH (36) bytes. The code byte is masked with 0xFF before comparing
     * because bytes are signed: 0xFD arrives as -3, and only its unsigned form matches. Code 0xFD
     * replaces the text with Motion and 0xFC with PIR, and sensorType stays -1.
     */
    public NoteInfoData(byte[] data) {

        byte[] description = new byte[32];//0 - 31
        System.arraycopy(data, 0, description, 0, 32);
        this.description = StringUtils.getStringFromByte(description);
        this.sensorCode = data[32];
        this.reserved1 = data[33];
        this.reserved2 = data[34];
        this.reserved3 = data[35];

        if (0xFD == (0xFF & sensorCode)) {
            this.description = "Motion";
        } else if (0xFC == (0xFF & sensorCode)) {
            this.description = "PIR";
        }
    }

    /**
     * data[0] of 1 gives PIR, 0 gives Motion, and any other value gives 未知 with sensorType left at
     * -1; data[1] goes into reserved3, so data needs at least two bytes.
     */
    public NoteInfoData(byte[] data, int type) {

        if (data[0] == 1) {
            this.sensorType = 1;
            description = "PIR";
        } else if (data[0] == 0) {
            this.sensorType = 0;
            description = "Motion";
        } else {
            description = "未知";
        }
        this.reserved3 = data[1];
    }

    /**
     * 环境模式
     */
    public static class ENUM_ENVIRONMENT_MODE {
        public static final int MODE_INDOOR = 0;
        public static final int MODE_OUTDOOR = 1;
    }
}
