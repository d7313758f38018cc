/*
 * Plain serializable holder with public fields for one network entry. The no-argument form starts
 * with an empty 32-byte ssid, and the other constructor stores the given array itself, not a copy.
 */
package com.dordenex.bean;

import java.io.Serializable;

/**
 * A Wi-Fi network the camera can see, as handed to the app: ssid (NUL-padded bytes), mode,
 * encryption type, signal (0-100) and status.
 */
public class SWifiAp implements Serializable {
	public byte[] ssid = new byte[32];
	public byte mode;
	public byte enctype;
	public byte signal;
	public byte status;

	public SWifiAp() {
	}

	public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
		this.ssid = ssid;
		this.mode = mode;
		this.enctype = enctype;
		this.signal = signal;
		this.status = status;
	}
}
