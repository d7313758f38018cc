/*
 * Pairs a room's index with its name; the no-argument constructor leaves the index at -1 and the
 * name empty until they are set.
 */
package com.dordenex.bean;

/**
 * 房间
 */
public class Room {
	private String roomName = "";	//房间名称
	private int roomIndex = -1;		//房间索引
	
	public Room(){}
		
	/**
	 * 构造函数
	 * @param roomIndex				房间索引
	 * @param roomName				房间名称
	 */
	public Room(int roomIndex, String roomName){
		this.roomIndex = roomIndex;
		this.roomName = roomName;
	}

	public int getRoomIndex() {
		return roomIndex;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
