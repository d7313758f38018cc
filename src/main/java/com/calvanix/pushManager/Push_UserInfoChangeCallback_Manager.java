/*
 * Forwards a user-info change result, given as an int, to one listener set on the shared object
 * from getInstance. The number is passed on unchanged. Unlike the error manager, no value is
 * filtered out, and with no listener the event is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_UserInofChangeInterface;
import com.dordenex.utils.LogHelper;

public class Push_UserInfoChangeCallback_Manager implements Push_UserInofChangeInterface {
	private static Push_UserInfoChangeCallback_Manager instance = null;
	private Push_UserInofChangeInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_UserInfoChangeCallback_Manager getInstance() {
		// The check and creation run under the class monitor, so racing first calls share one
		// object.
		synchronized (Push_UserInfoChangeCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_UserInfoChangeCallback_Manager.class) {
					instance = new Push_UserInfoChangeCallback_Manager();
				}
			}
			return instance;
		}
	}

	public void setCallback(Push_UserInofChangeInterface callback) {
		this.callback = callback;
	}

	public Push_UserInofChangeInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}
	@Override
	public void onUserInfoChanged(int errornum) {
		Push_UserInofChangeInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 push_UserInofChange  ");
			}
			// errornum goes through as it is, including zero and positive values.
			pushcallback.onUserInfoChanged(errornum);
			
		}
		
	}

}
