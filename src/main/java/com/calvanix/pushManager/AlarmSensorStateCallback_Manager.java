/*
 * Forwards alarm-sensor protection events to a registered listener and also feeds them to
 * SecurityDeviceImplement's singleton. Per-device state calls build up a SecurityDevice list. A
 * call with isEnd set hands that list over as a batch, and the list is then emptied for the next
 * batch. Protection-change results also go to both targets. The SecurityDeviceImplement forwarding
 * happens whether or not a listener is registered.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmSensorDefenceState;
import com.calvanix.callback.defenceDeviceStateCallback;
import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.SecurityDeviceImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送 报警传感器防护状态
 * 
 */
public class AlarmSensorStateCallback_Manager implements defenceDeviceStateCallback {

	private static AlarmSensorStateCallback_Manager instance;
	private defenceDeviceStateCallback callback = null;
	public static boolean logEnabled = true;
	/**
	 * Gains one entry per non-final state call and lives across batches, so it must be cleared
	 * after each hand-off.
	 */
	private List<SecurityDevice> deviceList = new ArrayList<SecurityDevice>();

	public static AlarmSensorStateCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (AlarmSensorStateCallback_Manager.class) {
			if (instance == null) {
				instance = new AlarmSensorStateCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public defenceDeviceStateCallback getCallback() {
		// 判断回调对象是否为空
		if (callback != null) {
			return callback;
		} else {
			return null;
		}
	}

	/**
	 * 设置回调接口
	 * 
	 * @param callback
	 */
	public void setCallback(defenceDeviceStateCallback callback) {
		this.callback = callback;
	}

	/**
	 * 返回每一个防护设备的信息
	 * 
	 * @param alarmSensorDefenceState
	 */
	@Override
	public void onAlarmSensorDefenceState(
			final AlarmSensorDefenceState alarmSensorDefenceState,
			boolean isEnd) {

		// 判断回调对象是否为空
		defenceDeviceStateCallback listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getsAlarmSensorDefenceStatus"
						+ "callback = " + isEnd);
			}
			listener.onAlarmSensorDefenceState(alarmSensorDefenceState,
					isEnd);
		}

		// Example: calls with (A,false), (B,false), (x,true) deliver the two-entry list [A,B]; the
		// state passed with isEnd=true is neither added nor read here.
		if (isEnd) {
			SecurityDeviceImplement.getInstance().getSecurityDevicesListCallback(deviceList);
			deviceList.clear();
		} else {
			SecurityDevice security = new SecurityDevice();
			security.setDeviceIndex(alarmSensorDefenceState.getDeviceIndex());
			// Every entry built here gets device type 1; the other fields are copied from the
			// incoming state.
			security.setDeviceType(1);
			security.setName(alarmSensorDefenceState.getDeviceName());
			security.setRoomIndex(alarmSensorDefenceState.getRoomIndex());
			security.setProtection(alarmSensorDefenceState.isDeviceOnline());
			deviceList.add(security);
		}
	}

	/**
	 * 返回防护状态
	 * 
	 * @param reqResult
	 */
	@Override
	public void onProtectionStatusChanged(boolean reqResult) {

		// 判断回调对象是否为空
		defenceDeviceStateCallback listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 setsAlarmSensorDefenceStatus"
						+ "callback = " + reqResult);
			}
			listener.onProtectionStatusChanged(reqResult);
		}
		// Runs even when no listener is registered.
		SecurityDeviceImplement.getInstance().setProtectionStatusCallback(reqResult);
	}

}
