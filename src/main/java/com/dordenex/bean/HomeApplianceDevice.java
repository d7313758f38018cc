/*
 * Describes one home-appliance entry: a type, a name and three integer indexes tying it to an
 * infrared device, its key information and a room. It is a plain holder with no checks; the
 * no-argument constructor leaves every int at 0 and tableName null, so callers should set the name
 * before reading it.
 */
package com.dordenex.bean;

public class HomeApplianceDevice {
	private int tableType;		//设备类型
	private String tableName;	//设备名称
	private int tableIndex;		//设备红外设备索引
	/**
	 * Stored apart from tableIndex; nothing in this class keeps the two indexes in step.
	 */
	private int homeApplianceInfraredIndex;//主要用于获取键值信息的索引
	private int roomIndex;		//设备所在房间索引
	
	public HomeApplianceDevice(){}
	
	public HomeApplianceDevice(int tableType,String tableName,int tableIndex,int homeApplianceInfraredIndex,int roomIndex){
		this.tableType = tableType;
		this.tableName = tableName;
		this.tableIndex = tableIndex;
		this.homeApplianceInfraredIndex = homeApplianceInfraredIndex;
		this.roomIndex = roomIndex;
	}

	public int getHomeApplianceInfraredIndex() {
		return homeApplianceInfraredIndex;
	}
	public int getRoomIndex() {
		return roomIndex;
	}
	public int getTableIndex() {
		return tableIndex;
	}
	public String getTableName() {
		return tableName;
	}
	public int getTableType() {
		return tableType;
	}
	public void setHomeApplianceInfraredIndex(int homeApplianceInfraredIndex) {
		this.homeApplianceInfraredIndex = homeApplianceInfraredIndex;
	}
	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}
	public void setTableIndex(int tableIndex) {
		this.tableIndex = tableIndex;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setTableType(int tableType) {
		this.tableType = tableType;
	}
}
