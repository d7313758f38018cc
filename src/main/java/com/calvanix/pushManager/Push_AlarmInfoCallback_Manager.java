/*
 * Hands sensor alarm messages to one registered listener through the shared object from
 * getInstance. When a listener is present, the alarm's area name may be logged first, and then the
 * same AlarmMessage is passed on. With no listener the alarm is dropped without being read.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmMessage;
import com.calvanix.callback.Push_SensorAlarmInterface;
import com.dordenex.utils.LogHelper;

public class Push_AlarmInfoCallback_Manager implements Push_SensorAlarmInterface {
	private static Push_AlarmInfoCallback_Manager instance = null;
	private Push_SensorAlarmInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_AlarmInfoCallback_Manager getInstance() {
		// Locking on the class object means concurrent first callers share one created object.
		synchronized (Push_AlarmInfoCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_AlarmInfoCallback_Manager.class) {
					instance = new Push_AlarmInfoCallback_Manager();
				}
			}
			return instance;
		}
	}

	public Push_SensorAlarmInterface getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	public void setCallback(Push_SensorAlarmInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onSensorAlarm(AlarmMessage alarmmessage) {
		// The listener is read once so the null test and the call use the same reference.
		Push_SensorAlarmInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				// alarmmessage must be non-null whenever a listener is set and logging is on,
				// since areaName is read for this line.
				LogHelper.d(getClass().getSimpleName(), "回调 push_SensorAlarm  AreaName=" + alarmmessage.areaName);
			}
			pushcallback.onSensorAlarm(alarmmessage);
			
		}
		
	}
}
