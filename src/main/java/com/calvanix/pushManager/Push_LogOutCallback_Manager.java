/*
 * Forwards the user log-out notification to one listener registered through setCallback on the
 * object from getInstance. The event carries no data. If no listener is set when it fires, the
 * event is lost, since nothing is queued.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_UserLogOutInterface;
import com.dordenex.utils.LogHelper;

public class Push_LogOutCallback_Manager implements Push_UserLogOutInterface {
	private static Push_LogOutCallback_Manager instance = null;
	private Push_UserLogOutInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_LogOutCallback_Manager getInstance() {
		// Holding the class lock around the check and creation gives every caller the same object.
		synchronized (Push_LogOutCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_LogOutCallback_Manager.class) {
					instance = new Push_LogOutCallback_Manager();
				}
			}
			return instance;
		}
	}

	public void setCallback(Push_UserLogOutInterface callback) {
		this.callback = callback;
	}

	public Push_UserLogOutInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	@Override
	public void onUserLogOut() {
		// The listener is read once so the null check and the call cannot see different listeners.
		Push_UserLogOutInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_LogOut  ");
			}
			pushcallback.onUserLogOut();
			
		}
		
	}

}
