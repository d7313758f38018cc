/*
 * Wraps one Device, given at construction and replaceable through setDevice; no copy is made.
 */
package com.cyterel.smarthome.lan.evens;

import com.cyterel.smarthome.device.entity.Device;

public class NotificationEven {

	private Device device;

	public NotificationEven(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

}
