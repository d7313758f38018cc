/*
 * Plain value object for an infrared-controlled device: its index, display name, type and room
 * index. The name defaults to an empty string and the ints to 0, and setters accept any value with
 * no range check.
 */
package com.dordenex.bean;

public class HomeApplianceInfraredDevice {
	private int deviceIndex;	//设备索引
	private String name = "";	//设备名称
	private int deviceType;		//设备类型
	/**
	 * Defaults to 0 here, whereas Room's own index defaults to -1.
	 */
	private int roomIndex;		//设备所在房间索引值
	
	public HomeApplianceInfraredDevice(){}
	
	public HomeApplianceInfraredDevice(int deviceIndex,String name,int deviceType,int roomIndex){
		this.deviceIndex = deviceIndex;
		this.name = name;
		this.deviceType = deviceType;
		this.roomIndex = roomIndex;
	}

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

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}
}
