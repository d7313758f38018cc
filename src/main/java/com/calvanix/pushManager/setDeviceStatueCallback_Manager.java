/*
 * Lazily created singleton that passes the ok flag of a device-switch reply to the
 * setDeviceCallback set last. A reply is dropped while none is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.setDeviceCallback;

/**
 * Singleton relay for the result of switching a gateway device (IOCtrl 8519).
 */
public class setDeviceStatueCallback_Manager {
	private static setDeviceStatueCallback_Manager instance;
	private setDeviceCallback callback;

	public static synchronized setDeviceStatueCallback_Manager getInstance() {
		if (instance == null) {
			instance = new setDeviceStatueCallback_Manager();
		}
		return instance;
	}

	public void setCallback(setDeviceCallback callback) {
		this.callback = callback;
	}

	public void onSetResult(boolean ok) {
		// The field is read once into a local, so clearing it at the same moment cannot turn into
		// a null call.
		setDeviceCallback cb = callback;
		if (cb != null) {
			cb.onSetDeviceResult(ok);
		}
	}
}
