/*
 * Holds a list of Room objects by reference, as given to the constructor or setRoomList.
 */
package com.cyterel.smarthome.lan.evens;

import com.cyterel.smarthome.device.entity.Room;

import java.util.List;

public class RoomListEven {

	private List<Room> roomList;

	public RoomListEven(List<Room> roomList) {
		this.roomList = roomList;
	}

	public List<Room> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<Room> roomList) {
		this.roomList = roomList;
	}

}
