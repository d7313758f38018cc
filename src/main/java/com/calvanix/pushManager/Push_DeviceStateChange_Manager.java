/*
 * Forwards device state changes, five integer values per event, to one listener set through
 * setCallback on the shared object. When logging is on, every value is written into a single debug
 * line before the call. The values are passed on unchanged and in the same order. With no listener
 * the event is ignored.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_DeviceStateChangeInterface;
import com.dordenex.utils.LogHelper;

public class Push_DeviceStateChange_Manager implements
		Push_DeviceStateChangeInterface {
	private static Push_DeviceStateChange_Manager instance = null;
	private Push_DeviceStateChangeInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_DeviceStateChange_Manager getInstance() {
		// Check and creation share the class lock, so racing first calls get one object.
		synchronized (Push_DeviceStateChange_Manager.class) {
			if (null == instance) {
				synchronized (Push_DeviceStateChange_Manager.class) {
					instance = new Push_DeviceStateChange_Manager();
				}
			}
			return instance;
		}
	}

	public Push_DeviceStateChangeInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Push_DeviceStateChangeInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onDeviceStateChanged(int ensorIndex, int SendorType,
			int SwitchState, int adjvalue1, int adjvalue2) {
		Push_DeviceStateChangeInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				// The log labels use the parameter names, so the line follows the same order as
				// the arguments given to the listener.
				LogHelper.d(getClass().getSimpleName(), "回调 push_DeviceStateChange "+
					"ensorIndex= "+ensorIndex + " "+	
					"SendorType= "+SendorType + " "+	
					"SwitchState= "+SwitchState + " "+	
					"adjvalue1= "+adjvalue1 + " "+	
					"adjvalue2= "+adjvalue2);
			}
			// Arguments keep their positions, so a listener reads them as index, type, switch
			// state and the two adjvalue parameters.
			pushcallback.onDeviceStateChanged(ensorIndex, SendorType,
					SwitchState, adjvalue1, adjvalue2);
			
		}
		
	}

}
