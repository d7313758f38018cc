/*
 * Requests a device's doorbell log from ChannelManagement, covering the span from 0 up to the
 * current time. getDeviceLog is the only method with behavior; the rest of the class is public int
 * constants grouped by number range.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class DeviceLogInfoManager {
	/**
	 * Record event types run from 0 to 18 with no gaps.
	 */
	public static final int RECORD_EVENT_TYPE_MOTION = 0;
	public static final int RECORD_EVENT_TYPE_TIMER = 1;
	public static final int RECORD_EVENT_TYPE_ALARM = 2;
	public static final int RECORD_EVENT_TYPE_PRE = 3;
	public static final int RECORD_EVENT_TYPE_ALL = 4;
	public static final int RECORD_EVENT_TYPE_PIR = 5;
	public static final int RECORD_EVENT_TYPE_SENSOR = 6;
	public static final int RECORD_EVENT_TYPE_MD = 7;
	public static final int RECORD_EVENT_TYPE_SOUND = 8;
	public static final int RECORD_EVENT_TYPE_FORCE = 9;
	public static final int RECORD_EVENT_TYPE_IO = 10;
	public static final int RECORD_EVENT_TYPE_DOORBELL = 11;
	public static final int RECORD_EVENT_TYPE_DOORBELL_LOW_POWER = 12;
	public static final int RECORD_EVENT_TYPE_DOORBELL_PLUG_OUT = 13;
	public static final int RECORD_EVENT_TYPE_KEYBOARD_OPEN_LOCK_SUCCESS = 14;
	public static final int RECORD_EVENT_TYPE_KEYBOARD_OPEN_LOCK_ERROR = 15;
	public static final int RECORD_EVENT_TYPE_FP_OPEN_LOCK_SUCCESS = 16;
	public static final int RECORD_EVENT_TYPE_FP_OPEN_LOCK_ERROR = 17;
	public static final int RECORD_EVENT_TYPE_FP_STRESS_OPEN_LOCK = 18;
	
	/**
	 * The three doorbell codes, 50 to 52, fill the space between SENSOR_SMART_SOCKET_POWER_OFF
	 * (49) and SENSOR_STATE_FP_OPEN_LOCK (53). Together with them, the sensor-state codes form one
	 * unbroken run from 38 to 54.
	 */
	public static final int DOORBELL_DEVICE_IS_LOW_BATTERY = 51;//门铃低电量
	public static final int DOORBELL_DEVICE_BE_PLUG_OUT = 52;//门铃被拔出
	public static final int SENSOR_STATE_DOORBELL_IN = 50;//门铃被按下
	/**
	 * Fingerprint-lock event codes cover 1000 to 1008, with 1000 declared last, after 1008.
	 */
	public static final int ePROTOCOL_FINGERPRINT_EVENT_INPUT_PASSWORD_ERROR = 1001;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_OPEN_LOCK_SUCCESS = 1002;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_OUT_OF_TIME_OPEN_LOCK = 1003;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_ALARM_FINGERPRINT_SIGNAL = 1004;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_KEYBAORD_OPEN_LOCK_SUCCESS = 1005;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_KEYBAORD_OPEN_LOCK_ERROR = 1006;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_APP_OPEN_LOCK_SUCCESS = 1007;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_FINGERPRINT_OPEN_LOCK_ERROR = 1008;
	public static final int ePROTOCOL_FINGERPRINT_EVENT_USER_DISABLE_STATE = 1000;
	/**
	 * User login event codes run from 1200 to 1203, separate from the 1000 block.
	 */
	public static final int ePROTOCOL_USER_EVENT_LOGIN_SUCCESS = 1200;
	public static final int ePROTOCOL_USER_EVENT_LOGIN_NAME_ERROR = 1201;
	public static final int ePROTOCOL_USER_EVENT_LOGIN_PASSWORD_ERROR = 1202;
	public static final int ePROTOCOL_USER_EVENT_LOGIN_KEY_ERROR = 1203;
	
	public static final int SENSOR_STATE_IS_ALARM_IN = 38;
	
	public static final int SENSOR_STATE_IS_FORCE_ALARM_IN = 39;
	
	public static final int SENSOR_STATE_IS_ALARM_OFF = 40;
	
	public static final int SENSOR_STATE_IS_DOOR_OPEN = 41;
	
	public static final int SENSOR_STATE_IS_DOOR_CLOSE = 42;
	
	public static final int SENSOR_STATE_IS_MD_IN = 43;
	
	public static final int SENSOR_STATE_IS_PIR_IN = 44;
	
	public static final int SENSOR_STATE_IS_LOW_BATTERY = 45;
	
	public static final int SENSOR_STATE_IS_IO_ALARM = 46;
	
	public static final int SENSOR_STATE_IS_SOUND_ALARM = 47;
	
	public static final int SENSOR_TEMPERATURE_ALARM = 48;
	
	public static final int SENSOR_SMART_SOCKET_POWER_OFF = 49;

	public static final int SENSOR_STATE_FP_OPEN_LOCK = 53;
	
	public static final int DOOR_CONTACT_BE_PLUG_OUT = 54;
	
	/**
	 * 127 stands alone, well above the 38 to 54 run.
	 */
	public static final int SENSOR_STATE_ALARM_RELIEVE = 127;
	
	private static DeviceLogInfoManager manager;
	
	/**
	 * Static synchronized, so only one instance is created.
	 */
	public static synchronized DeviceLogInfoManager getInstance() {
		if(manager == null) {
			synchronized (DeviceLogInfoManager.class) {
				manager = new DeviceLogInfoManager();
			}
		}
		return manager;
	}
	
	/**
	 * Synchronized on the instance, so concurrent callers issue their requests one at a time. The
	 * end value is the current time in whole seconds: milliseconds divided by 1000, then cast to
	 * int, so 12,345 ms becomes 12.
	 */
	public synchronized void getDeviceLog(String mUID) {
		ChannelManagement.getInstance().getDoorBellLogs(mUID, 0, (int)(System.currentTimeMillis()/1000));
	}
}
