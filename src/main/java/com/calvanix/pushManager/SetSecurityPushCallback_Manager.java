/*
 * Relays the security-setting push event from the layer below to the registered
 * Push_SecuritySetInterface, with optional debug logging. The event is dropped when no callback is
 * set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_SecuritySetInterface;
import com.dordenex.utils.LogHelper;

public class SetSecurityPushCallback_Manager implements Push_SecuritySetInterface{

	private static SetSecurityPushCallback_Manager instance;
	/**
	 * The one listener; it is overwritten by setCallback.
	 */
	private Push_SecuritySetInterface callback = null;
	public static boolean logEnabled = true;

	public static synchronized SetSecurityPushCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (SetSecurityPushCallback_Manager.class) {
				if (instance == null) {
					instance = new SetSecurityPushCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * 返回下层注册的回调
	 */
	public Push_SecuritySetInterface getCallback() {

		if (this.callback != null) {
			return this.callback;
		}
		return null;
	}

	/**
	 * 传递下层注册的回调
	 * 
	 * @param callback: 具体回调
	 */
	public void setCallback(Push_SecuritySetInterface callback) {
		this.callback = callback;
	}

	/**
	 * Relays the single boolean unchanged and logs it first when logging is on.
	 */
	@Override
	public void onSecuritySet(boolean login) {

		Push_SecuritySetInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 push_admin_setSecurity = " + login);
			callback.onSecuritySet(login);
		}

	}
}
