/*
 * Decodes one fixed 40-byte record into five single-byte index fields and a name, and logs the
 * decoded values as it goes. Bytes 0 to 4 fill the byte fields in order, bytes 5 to 7 are not
 * read, and bytes 8 to 39 become the name. After construction each getter and setter touches only
 * its own field, so the name string and its raw bytes can drift apart.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

/*******************************************************************************
 * 相关学习信息
 *
 ******************************************************************************/

public class sIrkeyTabInfoType {
    byte sensorIndex;
    byte tabIndex;
    byte lastControlIndex;
    byte tabType;
    byte roomIndex;
    /**
     * Never filled from the input, so it stays three zero bytes unless setExtra replaces it.
     */
    byte[] extra = new byte[3];
    /**
     * Raw name bytes as copied from the record; setNameBytes swaps this array without refreshing
     * name.
     */
    byte[] nameBytes = new byte[32]; // C型char [32],编号Name字节数组

    String name;// 名称
    /**
     * Both sizes equal 5 index bytes plus 3 unread bytes plus 32 name bytes: 5 + 3 + 32 = 40.
     * infoSize is not final, so any code can change it, while SIZE cannot change.
     */
    public static int infoSize = 40;// 内容大小
    public static final int SIZE = 40;

    /**
     * srcByte needs at least 40 bytes; a shorter array makes the indexing or the arraycopy throw
     * IndexOutOfBoundsException before anything is logged, and bytes past index 39 are ignored.
     */
    public sIrkeyTabInfoType(byte[] srcByte) {
        this.sensorIndex = srcByte[0];
        this.tabIndex = srcByte[1];
        this.lastControlIndex = srcByte[2];
        this.tabType = srcByte[3];
        this.roomIndex = srcByte[4];
        // Offset 8 skips the three unread bytes after roomIndex, and copying 32 bytes ends exactly
        // at index 39.
        System.arraycopy(srcByte, 8, this.nameBytes, 0, 32);
        // The name is decoded only here, so later changes to nameBytes do not update it.
        this.name = StringUtils.getStringFromByte(nameBytes);

        LogHelper.d(getClass().getSimpleName(),
                name + " remoteControler.bTabType= " + tabType
                        + "    remoteControler.bTabIndex= " + tabIndex
                        + "    remoteControler.bSensorIndex= " + sensorIndex
                        + "    remoteControler.bRoomIndex= " + roomIndex
                        + "    remoteControler.bLastControlIndex= "
                        + lastControlIndex);
    }

    public byte getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(byte sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public byte getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(byte tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setNameBytes(byte[] nameBytes) {
        this.nameBytes = nameBytes;
    }

    public byte getLastControlIndex() {
        return lastControlIndex;
    }

    public void setLastControlIndex(byte lastControlIndex) {
        this.lastControlIndex = lastControlIndex;
    }

    public byte getTabType() {
        return tabType;
    }

    public void setTabType(byte tabType) {
        this.tabType = tabType;
    }

    public byte getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(byte roomIndex) {
        this.roomIndex = roomIndex;
    }

    public byte[] getExtra() {
        return extra;
    }

    public byte[] getNameBytes() {
        return nameBytes;
    }

    public String getName() {
        return name;
    }
}
