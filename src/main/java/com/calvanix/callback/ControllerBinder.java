/*
 * Binder that a bound client casts to reach the BridgeService instance it was built with.
 */
package com.calvanix.callback;

import android.os.Binder;

/**
 * Binder handed to clients that bind BridgeService; it gives them the running service.
 */
public class ControllerBinder extends Binder {
	private final BridgeService service;

	/**
	 * The service is passed in once and never replaced, so every client that binds gets the same
	 * instance.
	 */
	public ControllerBinder(BridgeService service) {
		this.service = service;
	}

	public BridgeService getBridgeService() {
		return service;
	}
}
