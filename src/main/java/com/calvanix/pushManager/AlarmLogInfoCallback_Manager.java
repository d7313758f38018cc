/*
 * Forwards alarm-log events to a single registered listener through a lazily created singleton.
 * Both onAlarmLogState and onAlarmLog read the current listener, log when logEnabled is set, and
 * pass their arguments through unchanged. With no listener, the event is discarded.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmLogInfo;
import com.calvanix.callback.AlarmLogbackInterface;
import com.dordenex.utils.LogHelper;

/**
 * 推送 报警日志
 * 
 */
public class AlarmLogInfoCallback_Manager implements AlarmLogbackInterface {

	private static AlarmLogInfoCallback_Manager instance;
	/**
	 * Holds only one listener at a time; setCallback overwrites the previous one, and setting null
	 * stops delivery.
	 */
	private AlarmLogbackInterface callback = null;
	public static boolean logEnabled = true;

	public static AlarmLogInfoCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (AlarmLogInfoCallback_Manager.class) {
			if (instance == null) {
				instance = new AlarmLogInfoCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public AlarmLogbackInterface getCallback() {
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
	public void setCallback(AlarmLogbackInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onAlarmLogState(boolean result) {

		// 判断回调对象是否为空
		AlarmLogbackInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getAlarmLogInfocallback ");
			}
			listener.onAlarmLogState(result);
		}

	}

	/**
	 * Entries arrive one call at a time, and the end flag is passed through untouched, so the
	 * listener decides when a batch is complete.
	 */
	@Override
	public void onAlarmLog(AlarmLogInfo AlarmLogInfo,
						   boolean isAlarmLogInfoend) {

		// 判断回调对象是否为空
		AlarmLogbackInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getAlarmLogInfocallback ");
			}
			listener.onAlarmLog(AlarmLogInfo, isAlarmLogInfoend);
		}
	}
}
