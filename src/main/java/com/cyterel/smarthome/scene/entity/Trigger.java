/*
 * Holds three strings: the trigger device's mac and port, and the state sta. All three are set by
 * the constructor and can be replaced through setters without checks, so any may be null. toString
 * prints them as Trigger [mac=..., port=..., sta=...].
 */
package com.cyterel.smarthome.scene.entity;

/**
 * A scene trigger: the device (mac and port) and the state that starts the scene.
 */
public class Trigger {
	private String mac;
	private String port;
	private String sta;

	public Trigger(String mac, String port, String sta) {
		this.mac = mac;
		this.port = port;
		this.sta = sta;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	@Override
	public String toString() {
		return "Trigger [mac=" + mac + ", port=" + port + ", sta=" + sta + "]";
	}
}
