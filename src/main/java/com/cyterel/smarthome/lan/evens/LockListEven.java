/*
 * Wraps a list of Device objects; the constructor and setter store the caller's list reference
 * itself.
 */
package com.cyterel.smarthome.lan.evens;

import com.cyterel.smarthome.device.entity.Device;

import java.util.List;

public class LockListEven {

	private List<Device> lockList;

	public LockListEven(List<Device> lockList) {
		this.lockList = lockList;
	}

	public List<Device> getLockList() {
		return lockList;
	}

	public void setLockList(List<Device> lockList) {
		this.lockList = lockList;
	}

}
