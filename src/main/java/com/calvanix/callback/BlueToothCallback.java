/*
 * Process-wide singleton that forwards each onBlueToothState call to one replaceable listener and
 * drops the call when no listener is set.
 */
package com.calvanix.callback;

public class BlueToothCallback implements BlueToothInterface {


	private BlueToothInterface listener = null;
	private static BlueToothCallback instance;

	/**
	 * The method is static synchronized, so it holds the class lock for the whole check and
	 * concurrent first calls still create only one instance.
	 */
	public static synchronized BlueToothCallback getInstance() {
		if (instance == null) {
			synchronized (SDCardInfoCallBck_Manager.class) {
				instance = new BlueToothCallback();
			}
		}
		return instance;
	}


	private BlueToothCallback() {

	}

	public BlueToothInterface getListener() {
		if (listener != null) {
			return listener;
		}
		return null;
	}

	public void setListener(BlueToothInterface listener) {
		this.listener = listener;
	}

	@Override
	public void onBlueToothState(boolean success) {
		if (listener != null) {
			listener.onBlueToothState(success);
		}
	}



}
