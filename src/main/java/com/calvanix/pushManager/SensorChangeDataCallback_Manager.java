/*
 * Relays sensor-data events from the layer below to the registered SensorChangeDataInterface. When
 * logEnabled is set, each event writes a debug log line before it is relayed. Nothing is passed to
 * any other layer, and the only state kept is the callback.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SensorChangeDataInterface;
import com.sylato.calvanix.bean.SensorChangeData;
import com.dordenex.utils.LogHelper;

public class SensorChangeDataCallback_Manager implements SensorChangeDataInterface {

	private static SensorChangeDataCallback_Manager instance;
	/**
	 * The one listener; it is replaced by setCallback.
	 */
	private SensorChangeDataInterface callback = null;
	public static boolean logEnabled = true;


	public static synchronized SensorChangeDataCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (SensorChangeDataCallback_Manager.class) {
				if (instance == null) {
					instance = new SensorChangeDataCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * 返回下层注册的回调
	 */
	public SensorChangeDataInterface getCallback() {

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
	public void setCallback(SensorChangeDataInterface callback) {
		this.callback = callback;

	}
	
	/**
	 * Relays the sensor type, its value and the max and min bounds, all unchanged.
	 */
	@Override
	public void onSensorDataChanged(int sensorType, int sensorData, int dataMax, int dataMin) {
		SensorChangeDataInterface callback = getCallback();
		if (callback != null) {
			// The log line prints the sensor type under the label version and also includes the
			// listener's toString.
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 v getChangeDataByType version=" + sensorType + "    callback=" + callback);
			callback.onSensorDataChanged(sensorType, sensorData, dataMax, dataMin);
		}
	}
	
	/**
	 * Relays the data record and the alarm record as the same objects that were received.
	 */
	@Override
	public void onSensorDataUpdated(SensorChangeData sensorData, SensorChangeData sensorAlarmData) {
		SensorChangeDataInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 pushChangeData");
			callback.onSensorDataUpdated(sensorData, sensorAlarmData);
		}
	}
	
	/**
	 * Relays the reset data record and the alarm record unchanged.
	 */
	@Override
	public void onSensorDataReset(SensorChangeData sensorData, SensorChangeData sensorAlarmData) {
		SensorChangeDataInterface callback = getCallback();
		if (callback != null) {
			if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 getChangeData");
			callback.onSensorDataReset(sensorData, sensorAlarmData);
		}
	}

}
