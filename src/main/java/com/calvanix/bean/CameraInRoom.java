/*
 * Parses one 132-byte camera record: four 32-byte strings (UID, IPC name, display name, key), then
 * room index, status and channel bytes at offsets 128 to 130. getUserName and getPassword return
 * the IPC name and the key. Input shorter than MIN_LENGTH leaves every field null or 0.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

public class CameraInRoom {
    /**
     * The four strings take 128 bytes and room, status and channel take three more; byte 131 is
     * not read.
     */
    public static final int MIN_LENGTH = 132;
    private boolean logEnabled = true;
    String ipcName;
    String key;
    int roomIndex;
    int status;
    String uid;
    String name;
    int channel;

    public CameraInRoom(byte[] data) {
        if (data.length >= MIN_LENGTH) {
            // One buffer serves all four strings. Each copy overwrites all 32 bytes, so nothing
            // from the previous string is left.
            byte[] buffer = new byte[32];
            System.arraycopy(data, 0, buffer, 0, 32);
            this.uid = StringUtils.getStringFromByte(buffer);
            System.arraycopy(data, 32, buffer, 0, 32);
            this.ipcName = StringUtils.getStringFromByte(buffer);
            System.arraycopy(data, 64, buffer, 0, 32);
            this.name = StringUtils.getStringFromByte(buffer);
            System.arraycopy(data, 96, buffer, 0, 32);
            this.key = StringUtils.getStringFromByte(buffer);
            // Only the room index is masked to 0..255; status and channel keep the byte's sign. A
            // raw 0xFF therefore gives room 255 but status or channel -1.
            this.roomIndex = data[128] & 0xff;
            this.status = data[129];
            this.channel = data[130];
            if (this.logEnabled) {
                // The key is printed as *** so its value does not reach the log.
                LogHelper.d("", "CameraInRoom:    name :" + this.name + "    IPcname :" + this.ipcName + "    key :***" + "   Uid :" + this.uid + "  uRoomIndex=" + this.roomIndex);
            }
        }
    }

    /** The account the camera is reached with (the IPC name field). */
    public String getUserName() {
        return this.ipcName;
    }

    /**
     * Returns the same field as getKey.
     */
    public String getPassword() {
        return this.key;
    }

    public int getChannel() {
        return this.channel;
    }

    public String getUid() {
        return this.uid;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getRoomIndex() {
        return this.roomIndex;
    }

    public void setIpcName(String ipcName) {
        this.ipcName = ipcName;
    }

    public String getIpcName() {
        return this.ipcName;
    }

    public int getStatus() {
        return this.status;
    }
}
