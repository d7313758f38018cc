/*
 * Holds a list of Device objects by reference, exactly as given to the constructor or setter, with
 * no copy made.
 */
package com.cyterel.smarthome.lan.evens;

import com.cyterel.smarthome.device.entity.Device;

import java.util.List;

public class DeviceListEven {

	private List<Device> deviceList;

	public DeviceListEven(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

}
