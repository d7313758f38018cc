/*
 * Models a panel device, such as a curtain controller, by its device index, type, name and room,
 * plus a channel, progress and status for the controllable part. With no declared constructor a
 * new instance has an empty name and every int at 0, and setters store progress and status with no
 * range check.
 */
package com.dordenex.bean;

/**
 * 面板设备
 */
public class PanelDevice {
	private int channel;	//窗帘可控设备索引
	private int deviceIndex;//操作码和传感器索引
	private int deviceType;	//设备类型
	private String name = "";//设备名称
	private int progress;	//窗帘设备进度
	private int roomIndex;	//设备所在房间索引值
	private int status;		//窗帘可控设备状态
	
	public int getChannel() {
		return channel;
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
	public int getProgress() {
		return progress;
	}
	public int getRoomIndex() {
		return roomIndex;
	}
	public int getStatus() {
		return status;
	}
	public void setChannel(int channel) {
		this.channel = channel;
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
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
