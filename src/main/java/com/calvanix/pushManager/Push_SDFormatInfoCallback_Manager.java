/*
 * Implements the same sensor-alarm interface as Push_AlarmInfoCallback_Manager, with identical
 * forwarding, but as a separate shared object with its own listener field. An AlarmMessage that
 * reaches this object goes only to the listener set here, with its area name optionally logged
 * first. With no listener it is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmMessage;
import com.calvanix.callback.Push_SensorAlarmInterface;
import com.dordenex.utils.LogHelper;

public class Push_SDFormatInfoCallback_Manager implements Push_SensorAlarmInterface {
	private static Push_SDFormatInfoCallback_Manager instance = null;
	private Push_SensorAlarmInterface callback = null;
	public  static boolean logEnabled =  true;
	public static Push_SDFormatInfoCallback_Manager getInstance() {
		// The class-wide lock lets concurrent first callers end up with a single object.
		synchronized (Push_SDFormatInfoCallback_Manager.class) {
			if (null == instance) {
				synchronized (Push_SDFormatInfoCallback_Manager.class) {
					instance = new Push_SDFormatInfoCallback_Manager();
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
		Push_SensorAlarmInterface pushcallback = getCallback();
		if (pushcallback != null) {
			if (logEnabled) {
				// alarmmessage must be non-null when a listener is set and logging is on, because
				// areaName is read for this line.
				LogHelper.d(getClass().getSimpleName(), "回调 push_SensorAlarm  AreaName=" + alarmmessage.areaName);
			}
			pushcallback.onSensorAlarm(alarmmessage);
			
		}
		
	}
}
