/*
 * Forwards user-name and user-info-status events to one listener set through setCallback, via the
 * shared object from getInstance. Each method logs when logEnabled is true and passes its argument
 * on unchanged. Without a listener the event is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_UserInfoInterface;
import com.dordenex.utils.LogHelper;

public class PushCallback_Manager implements Push_UserInfoInterface {
	private static PushCallback_Manager instance = null;
	private Push_UserInfoInterface callback = null;
	public  static boolean logEnabled =  true;
	public static PushCallback_Manager getInstance() {
		// Synchronizing on the class object means creation on the first call happens once, even
		// with concurrent callers.
		synchronized (PushCallback_Manager.class) {
			if (null == instance) {
				synchronized (PushCallback_Manager.class) {
					instance = new PushCallback_Manager();
				}
			}
			return instance;
		}
	}

	public Push_UserInfoInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Push_UserInfoInterface callback) {
		this.callback = callback;
	}  
	@Override
	public void onUserName(String result) {
		// The local copy keeps the null test and the call on the same listener if it is replaced
		// concurrently.
		Push_UserInfoInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_admin_registerUser");
			}
			pushcallback.onUserName(result);
			
		}
	}

	@Override
	public void onUserInfoStatus(boolean result) {
		Push_UserInfoInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_guest_registerUser");
			}
			pushcallback.onUserInfoStatus(result);
			
		}
	}

}
