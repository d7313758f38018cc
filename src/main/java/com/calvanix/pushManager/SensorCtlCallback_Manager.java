/*
 * Relays sensor-control events from the layer below to the registered SensorCtlInterface. All four
 * methods pass their arguments through unchanged and write no log lines. When no callback is set,
 * each event is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.SensorCtlInterface;
import com.tutk.IOTC.AVIOCTRLDEFs.sSensorInfoType;
import com.sylato.calvanix.bean.RoomDeviceInfo;

public class SensorCtlCallback_Manager implements SensorCtlInterface {

	private static SensorCtlCallback_Manager instance;
	/**
	 * The one listener; setCallback replaces it.
	 */
	private SensorCtlInterface callback = null;
	public static boolean logEnabled = true;


	public static synchronized SensorCtlCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (SensorCtlCallback_Manager.class) {
				if (instance == null) {
					instance = new SensorCtlCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * 返回下层注册的回调
	 */
	public SensorCtlInterface getCallback() {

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
	public void setCallback(SensorCtlInterface callback) {
		this.callback = callback;

	}

	/**
	 * Relays a sensor record of the IOTC AVIOCTRLDEFs type together with the status.
	 */
	@Override
	public void onSensorCtl(sSensorInfoType sensorInfor, boolean requestStatus) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			callback.onSensorCtl(sensorInfor, requestStatus);
		}
	}

	/**
	 * Relays a room-device record for a sensor together with the status.
	 */
	@Override
	public void onSensorRoomDevice(RoomDeviceInfo sensorInfor, boolean requestStatus) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			callback.onSensorRoomDevice(sensorInfor, requestStatus);
		}
	}

	/**
	 * Both status-only events are relayed with nothing else attached.
	 */
	@Override
	public void onSensorStatus(boolean requestStatus) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			callback.onSensorStatus(requestStatus);
		}
	}

	@Override
	public void onSensorEnabled(boolean requestStatus) {
		SensorCtlInterface callback = getCallback();
		if (callback != null) {
			callback.onSensorEnabled(requestStatus);
		}
	}

}
