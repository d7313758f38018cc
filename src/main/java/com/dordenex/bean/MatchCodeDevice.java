/*
 * Describes a device that has already been matched: its user-given name, type, presence count and
 * ZigBee receive and send signal strengths. Only a no-argument constructor exists, so every field
 * starts as null or 0 and is filled through setters.
 */
package com.dordenex.bean;

/**
 * 已匹配设备
 */
public class MatchCodeDevice {
	private String alreadyInSensorName;	//用户自定义名称
	private int deviceType;				//设备类型
	/**
	 * Kept as an int; no conversion to a yes/no value happens in this class.
	 */
	private int existCount;				//是否存在
	private int recvZibeeSignalStrength;//接收信号强度
	private int sendZibeeSignalStrength;//发送信号强度
	
	public MatchCodeDevice(){}
	
	public String getAlreadyInSensorName() {
		return alreadyInSensorName;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public int getExistCount() {
		return existCount;
	}
	public int getRecvZibeeSignalStrength() {
		return recvZibeeSignalStrength;
	}
	public int getSendZibeeSignalStrength() {
		return sendZibeeSignalStrength;
	}
	public void setAlreadyInSensorName(String alreadyInSensorName) {
		this.alreadyInSensorName = alreadyInSensorName;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public void setExistCount(int existCount) {
		this.existCount = existCount;
	}
	public void setRecvZibeeSignalStrength(int recvZibeeSignalStrength) {
		this.recvZibeeSignalStrength = recvZibeeSignalStrength;
	}
	public void setSendZibeeSignalStrength(int sendZibeeSignalStrength) {
		this.sendZibeeSignalStrength = sendZibeeSignalStrength;
	}
}
