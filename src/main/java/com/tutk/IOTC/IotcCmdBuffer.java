/*
 * A plain holder that pairs a reply's command type with its payload bytes; both fields are public
 * and can be changed.
 */
package com.tutk.IOTC;

/**
 * One IOCtrl reply of the device: its command type and payload.
 */
public class IotcCmdBuffer {
	public int cmd;
	public byte[] data;

	public IotcCmdBuffer(int cmd, byte[] data) {
		this.cmd = cmd;
		this.data = data;
	}
}
