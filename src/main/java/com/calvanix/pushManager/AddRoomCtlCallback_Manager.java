/*
 * Relays add-room results to one registered listener through a lazily created, process-wide
 * instance. The push side calls onRoomAdded on the instance. It logs if enabled, then hands the
 * result and room to whatever listener setCallback last stored. With no listener, the event is
 * dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.AddRoomCtlInterface;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.utils.LogHelper;

/**
 * 推送 添加房间
 * 
 */
public class AddRoomCtlCallback_Manager implements AddRoomCtlInterface {

	private static AddRoomCtlCallback_Manager instance;
	private AddRoomCtlInterface callback = null;
	/**
	 * Static, so turning it off silences this class's logging for every caller.
	 */
	public static boolean logEnabled = true;

	public static AddRoomCtlCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (AddRoomCtlCallback_Manager.class) {
			if (instance == null) {
				instance = new AddRoomCtlCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public AddRoomCtlInterface getCallback() {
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
	public void setCallback(AddRoomCtlInterface callback) {
		this.callback = callback;
	}

	/**
	 * 返回添加房间结果
	 * 
	 * @param result
	 */
	@Override
	public void onRoomAdded(boolean result, RoomInfo roomInfo) {
		AddRoomCtlInterface listener = getCallback();
		if (null != listener) {// 回调接口不为空，即有监听在做。
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 addRoomCallBack result = "
						+ result);
			}
			listener.onRoomAdded(result, roomInfo);
		}
	}
}
