/*
 * Relays room list results, and the success flags of room add, edit and delete operations, to one
 * listener registered on the shared instance. Each method passes its argument unchanged and does
 * nothing when no listener is set.
 */
package com.dordenex.callback;

import com.dordenex.bean.Room;
import com.dordenex.callback.iface.RoomInterface;

import java.util.List;

/**
 * 描述：//操作房间
 */
public class RoomImplement implements RoomInterface {

    private static RoomImplement manager = null;

    public static RoomImplement getInstance() {
        synchronized (RoomImplement.class) {
            if (manager == null) {
                synchronized (RoomImplement.class) {
                    manager = new RoomImplement();
                }
            }
            return manager;
        }
    }

    /**
     * One listener for all room results; a new setmCallback replaces the old one.
     */
    private RoomInterface mCallback = null;

    public void setmCallback(RoomInterface mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Returns the field as it stands, which is null when no listener is registered.
     */
    public RoomInterface getCallback() {
        if (mCallback != null)
            return mCallback;
        return null;
    }

    @Override
    public void getRoomListCallback(List<Room> datas) {
        // The local copy keeps the null check and the call on the same listener.
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.getRoomListCallback(datas);
        }
    }

    @Override
    public void addRoomCallback(boolean errno) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.addRoomCallback(errno);
        }
    }

    @Override
    public void editRoomCallback(boolean errno) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.editRoomCallback(errno);
        }
    }

    @Override
    public void delRoomCallback(boolean errno) {
        RoomInterface callback = getCallback();
        if (callback != null) {
            callback.delRoomCallback(errno);
        }
    }

}
