/*
 * Relays login, login-status and logout results to a single listener registered through
 * setCallback. The shared object from getInstance receives the events. Each event method reads the
 * current listener, may log, and passes the same arguments on unchanged. With no listener set,
 * events are dropped without being queued, so a listener must be in place before events arrive.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceCallback;
import com.dordenex.utils.LogHelper;

public class LoginDeviceForSettingInfoCallback_Manager implements LoginDeviceCallback {
	/**
	 * Created lazily on the first getInstance call and then returned on every later call.
	 */
	private static LoginDeviceForSettingInfoCallback_Manager instance = null;
	private LoginDeviceCallback callback = null;
	/**
	 * Public and static, so any code can switch off the debug lines for this class; whether events
	 * are delivered does not depend on it.
	 */
	public  static boolean logEnabled =  true;
	
	public static LoginDeviceForSettingInfoCallback_Manager getInstance() {
		// The whole check-and-create runs under the class monitor, so two threads calling at once
		// still get the same object; the inner block re-enters that same monitor.
		synchronized (LoginDeviceForSettingInfoCallback_Manager.class) {
			if (null == instance) {
				synchronized (LoginDeviceForSettingInfoCallback_Manager.class) {
					instance = new LoginDeviceForSettingInfoCallback_Manager();
				}
			}
			return instance;
		}
	}

	/**
	 * Returns the listener last given to setCallback, or null if none was set or null was passed.
	 */
	public LoginDeviceCallback getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops delivery for all three events.
	 */
	public void setCallback(LoginDeviceCallback callback) {
		this.callback = callback;
	}  

	@Override
	public void onLoginResult(int message, String connectName, boolean result,int userID) {
		// Reading the listener once into a local means the null check and the call use the same
		// reference even if setCallback swaps it meanwhile.
		LoginDeviceCallback pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 loginDevicecallback  message=" + message);	
			}
			pushcallback.onLoginResult(message,connectName, result,userID);
			
		}
	}

	@Override
	public void onLoginStatus(boolean info) {
		LoginDeviceCallback pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 setHomeRemoval  result = " + info);
			}
			pushcallback.onLoginStatus(info);
			
		}
		
	}

	@Override
	public void onLogoutStatus(boolean info) {
		LoginDeviceCallback pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 charmPassword  result = " + info);
			}
			pushcallback.onLogoutStatus(info);
			
		}
		
	}
}
