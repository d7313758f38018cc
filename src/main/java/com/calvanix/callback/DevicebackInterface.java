/*
 * Device-side callbacks for sensor info, updated and removed sensors, device state, flags and
 * readiness, most of them paired with a success flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.DeviceWithState;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.AVIOCTRLDEFs.sSensorInfoType;

/**
 *  IO SDK 设备获取Log日志。
 */
public interface DevicebackInterface {

	void onDeviceStatus(boolean success); // 监听设备的成功状态。

	void onSensorInfo(AVIOCTRLDEFs.sSensorInfoType sensorInfoType, boolean success); // 添加设备监听。

	void onDeviceWithState(DeviceWithState devWithState, boolean success);// 获取设备的状态。

	void onSensorUpdated(sSensorInfoType mCurrentSensorInfo, boolean success);

	void onSensorRemoved(sSensorInfoType item2, boolean success); // 删除设备监听。

	/**
	 * Takes two independent booleans rather than a single success result.
	 */
	void onDeviceFlags(boolean newDeviceFound, boolean statusChanged); // 设置删除设备标识状态。

	/**
	 * The only method here that carries an int code next to its success flag.
	 */
	void onDeviceStatusCode(boolean success, int code);

	void onDeviceReady(boolean success);// 是否准备好。
}
