/*
 * Relays infrared key-learning start and stop events to an optional listener and also reports each
 * one to the shared HomeApplianceDeviceLearnImplement object. The listener, when set, is called
 * first. The HomeApplianceDeviceLearnImplement call follows unconditionally, so that object sees
 * every event even if nothing is registered here.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_LearnIRKeyInterface;
import com.dordenex.callback.HomeApplianceDeviceLearnImplement;
import com.dordenex.utils.LogHelper;

public class Push_LearnIRKeyPushCallback_Manager implements Push_LearnIRKeyInterface {
	private static Push_LearnIRKeyPushCallback_Manager instance = null;
	private Push_LearnIRKeyInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_LearnIRKeyPushCallback_Manager getInstance() {
		synchronized (Push_LearnIRKeyPushCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_LearnIRKeyPushCallback_Manager.class) {
					instance = new Push_LearnIRKeyPushCallback_Manager();
				}
			}
			return instance;
		}
	}

	public Push_LearnIRKeyInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Push_LearnIRKeyInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onLearnStart() {
		// A single read of the listener keeps the null test and the call consistent if it is
		// swapped concurrently.
		Push_LearnIRKeyInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_learnSuccess  ");
			}
			pushcallback.onLearnStart();
			
		}
		// onLearnStart leads to push_learnSuccess on the learn implementation, whether or not a
		// listener is set.
		HomeApplianceDeviceLearnImplement.getInstance().push_learnSuccess();
		
	}

	@Override
	public void onLearnStop() {
		Push_LearnIRKeyInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_learnTimeout  ");
			}
			pushcallback.onLearnStop();
			
		}
		// onLearnStop leads to push_learnTimeout, which is also called with or without a listener.
		HomeApplianceDeviceLearnImplement.getInstance().push_learnTimeout();
	}

}
