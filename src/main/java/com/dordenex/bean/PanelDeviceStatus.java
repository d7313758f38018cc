/*
 * Reports one panel device's state as read back: a sensor index, a status value and ZigBee receive
 * and send signal strengths.
 */
package com.dordenex.bean;

/**
 * 面板设备状态
 */
public class PanelDeviceStatus {
	/**
	 * Public and also exposed through a getter and setter, so callers may write it directly; the
	 * other three fields are reachable only through their accessors.
	 */
	public int bSensorIndex;			//获取的传感器索引值
	private int bStatus;				//设备状态
	private int recvZibeeSignalStrength;//zigbee的接收信号强度
	private int sendZibeeSignalStrength;//zigbee的发送信号强度
	
	public int getRecvZibeeSignalStrength() {
		return recvZibeeSignalStrength;
	}
	
	public int getSendZibeeSignalStrength() {
		return sendZibeeSignalStrength;
	}
	
	public int getbSensorIndex() {
		return bSensorIndex;
	}
	
	public int getbStatus() {
		return bStatus;
	}
	
	public void setRecvZibeeSignalStrength(int recvZibeeSignalStrength) {
		this.recvZibeeSignalStrength = recvZibeeSignalStrength;
	}
	
	public void setSendZibeeSignalStrength(int sendZibeeSignalStrength) {
		this.sendZibeeSignalStrength = sendZibeeSignalStrength;
	}
	
	public void setbSensorIndex(int bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}
	
	public void setbStatus(int bStatus) {
		this.bStatus = bStatus;
	}
}
