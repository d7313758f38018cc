/*
 * Callback contract for rooms: the whole room list at once, and one flag each for adding, editing
 * and deleting.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.Room;
import java.util.List;

/**
 * Receives the room results of the camera SDK (see RoomImplement).
 */
public interface RoomInterface {

	public void getRoomListCallback(List<Room> datas);

	public void addRoomCallback(boolean errno);

	public void editRoomCallback(boolean errno);

	public void delRoomCallback(boolean errno);
}
