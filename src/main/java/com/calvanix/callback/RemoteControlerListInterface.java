/*
 * Callbacks for remote-control lists: a device and its keys with flags, the key count, and boolean
 * outcomes for list status, add, update, learn, delete, remove and sync.
 */
package com.calvanix.callback;

import com.calvanix.bean.RemoteControlerKeyInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public interface RemoteControlerListInterface {

    void onRemoteDevice(RoomDeviceInfo resRoomDeviceInfo, boolean isFlag); //NOPMD

    void onRemoteKey(RemoteControlerKeyInfo resRemoteControlerKeyInfo, boolean isFlag); //NOPMD

    void onRemoteKeyCount(int mKeyRemoteCount); //NOPMD

    void onRemoteListStatus(boolean isFlag); //NOPMD

    void onRemoteAdded(boolean isFlag); //NOPMD

    void onRemoteUpdated(boolean isFlag); //NOPMD

    void onRemoteLearned(boolean isFlag); //NOPMD

    void onRemoteDeleted(boolean isFlag); //NOPMD

    void onRemoteRemoved(boolean b); //NOPMD

    void onRemoteSynced(boolean isFlag); //NOPMD
}
