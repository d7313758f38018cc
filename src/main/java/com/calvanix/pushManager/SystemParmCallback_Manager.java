/*
 * Relays system-parameter results from the layer below to the registered SystemParmInterface. The
 * set result is also passed to DeviceAdvancedInfoImplement, whether or not a listener exists. The
 * get result is only relayed.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SystemParmInterface;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.utils.LogHelper;

/**
 * 系统参数设置 上横广播回调
 *
 */
public class SystemParmCallback_Manager implements SystemParmInterface {

	private static SystemParmCallback_Manager instance;
	/**
	 * The one listener; setCallback replaces it, and null stops relaying.
	 */
	private SystemParmInterface callback = null;
	public static boolean logEnabled = true;

	public static synchronized SystemParmCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (SystemParmCallback_Manager.class) {
				if (instance == null) {
					instance = new SystemParmCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * 返回下层注册的回调
	 */
	public SystemParmInterface getCallback() {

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
	public void setCallback(SystemParmInterface callback) {
		this.callback = callback;

	}

	/**
	 * Relays the device id and the result, and logs the result first when logging is on.
	 */
	@Override
	public void onSystemParamSet(String deviceId, boolean result) {
		SystemParmInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 changeAdministartorPassWord result = " + result);
			callback.onSystemParamSet(deviceId, result);
		}
		// 同步
		DeviceAdvancedInfoImplement.getInstance().operatingResult(deviceId, 65541, result);
	}

	/**
	 * Only relayed; no other layer is told about this result.
	 */
	@Override
	public void onSystemParamGet(String deviceId, boolean result) {
		SystemParmInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 changeSecurityPassWord result = " + result);
			callback.onSystemParamGet(deviceId, result);
		}
	}
}
