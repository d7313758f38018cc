/*
 * Holds a device mac and the time stamp of its last shown alarm, both as plain text that is never
 * parsed or checked.
 */
package com.cyterel.smarthome.device.entity;

/**
 * Time stamp of the last alarm that was shown for a device (by mac); kept in AlertTimeList.txt.
 */
public class AlertTime {
	private String mac;
	private String timestamp;

	public AlertTime(String mac, String timestamp) {
		this.mac = mac;
		this.timestamp = timestamp;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "AlertTime [mac=" + mac + ", timestamp=" + timestamp + "]";
	}
}
