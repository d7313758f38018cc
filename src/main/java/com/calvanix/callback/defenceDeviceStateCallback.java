package com.calvanix.callback;

import com.calvanix.bean.AlarmSensorDefenceState;

/**
 * Reports protection-state changes and streams per-sensor defence states, with isEnd marking the
 * last item.
 */
public interface defenceDeviceStateCallback {

	/**
	 * 防护状态变化
	 * 
	 * @param reqResult 变化成功状态
	 */
	public void onProtectionStatusChanged(boolean reqResult);

	/**
	 * 报警器设备的防护状态
	 * 
	 * @param defenceState 防护状态对象
	 * @param isEnd
	 */
	public void onAlarmSensorDefenceState(AlarmSensorDefenceState defenceState,
			boolean isEnd);
}
