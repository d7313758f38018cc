/*
 * Holds one security device's index, type, name, room index and whether it is armed. A new
 * instance starts unarmed with an empty name and every index at 0, and each setter changes one
 * field with no validation.
 */
package com.dordenex.bean;

/**
 * 安防设备
 */
public class SecurityDevice {
	private int deviceIndex;//设备索引
	private int deviceType;	//设备类型
	private boolean isProtection;//是否布防
	private String name = "";	//设备名称
	private int roomIndex;	//设备所在房间索引值
	
	public int getDeviceIndex() {
		return deviceIndex;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public String getName() {
		return name;
	}
	public int getRoomIndex() {
		return roomIndex;
	}
	public boolean isProtection() {
		return isProtection;
	}
	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProtection(boolean isProtection) {
		this.isProtection = isProtection;
	}
	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}
}
