/*
 * Delivers pushed Env_Info objects to a single listener held by the shared object from
 * getInstance. The reference is handed over as received, and the log line does not include its
 * contents. With no listener set, the push is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.Env_Info;
import com.calvanix.callback.Push_EvnInfoInterface;
import com.dordenex.utils.LogHelper;

public class Push_EnvDeviceStateCallback_Manager implements Push_EvnInfoInterface {
	private static Push_EnvDeviceStateCallback_Manager instance = null;
	private Push_EvnInfoInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_EnvDeviceStateCallback_Manager getInstance() {
		// The class lock covers both the null check and creation, so one object results even under
		// concurrent first calls.
		synchronized (Push_EnvDeviceStateCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_EnvDeviceStateCallback_Manager.class) {
					instance = new Push_EnvDeviceStateCallback_Manager();
				}
			}
			return instance;
		}
	}

	public Push_EvnInfoInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Push_EvnInfoInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onEnvInfoPushed(Env_Info mEnv_Info) {
		// The listener is read once into a local so a concurrent setCallback cannot split the
		// check from the call.
		Push_EvnInfoInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调push_EvnInfot: mEnv_Info  ");
			}
			pushcallback.onEnvInfoPushed(mEnv_Info);
			
		}
	}

}
