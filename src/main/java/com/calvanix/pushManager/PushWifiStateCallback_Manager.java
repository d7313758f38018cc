/*
 * Passes Wi-Fi state, an SSID and a strength, to one listener registered with setCallback through
 * the object from getInstance. Events that arrive while no listener is set are discarded, and
 * onWifiState writes no log line.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.PushWifiStatebackInterface;

public class PushWifiStateCallback_Manager implements PushWifiStatebackInterface {
	private static PushWifiStateCallback_Manager instance = null;
	private PushWifiStatebackInterface callback = null;
	public  static boolean logEnabled =  true;
	public static PushWifiStateCallback_Manager getInstance() {
		// The class-level lock makes concurrent first calls share one created object.
		synchronized (PushWifiStateCallback_Manager.class) {
			if (null == instance) {
				synchronized (PushWifiStateCallback_Manager.class) {
					instance = new PushWifiStateCallback_Manager();
				}
			}
			return instance;
		}
	}

	public PushWifiStatebackInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(PushWifiStatebackInterface callback) {
		this.callback = callback;
	}    

	@Override
	public void onWifiState(String SSID, int strength) {
		// A single read of the listener, so the check and the call see the same object.
		PushWifiStatebackInterface pushcallback = getCallback();
		if (pushcallback != null) {
			pushcallback.onWifiState(SSID, strength);
			
		}
		
	}
	
	
	

}
