/*
 * Wraps a list of Device objects; both the constructor and the setter assign the given reference
 * directly, so the caller and this object share one list.
 */
package com.cyterel.smarthome.lan.evens;

import com.cyterel.smarthome.device.entity.Device;

import java.util.List;

public class SecurityEven {

	private List<Device> securityList;

	public SecurityEven(List<Device> securityList) {
		this.securityList = securityList;
	}

	public List<Device> getSecurityList() {
		return securityList;
	}

	public void setSecurityList(List<Device> securityList) {
		this.securityList = securityList;
	}

}
