/*
 * Relays camera-in-room results to a single registered listener through a lazily created
 * singleton. Each of the four callbacks reads the current listener, logs if enabled, and forwards
 * its arguments unchanged. With no listener, the event is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.CameraInRoomInterface;
import com.sylato.calvanix.bean.DeviceInfo;
import com.dordenex.utils.LogHelper;

/**
 * 推送 房间的摄像头对象
 * 
 */
public class CameraInRoomInfoCallback_Manager implements CameraInRoomInterface {

	private static CameraInRoomInfoCallback_Manager instance;
	/**
	 * Replaced wholesale by setCallback; passing null stops all four forwards.
	 */
	private CameraInRoomInterface callback = null;
	public static boolean logEnabled = true;

	/**
	 * Locks on the class object, so concurrent first calls still create just one instance.
	 */
	public static CameraInRoomInfoCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (CameraInRoomInfoCallback_Manager.class) {
			if (instance == null) {
				instance = new CameraInRoomInfoCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public CameraInRoomInterface getCallback() {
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
	public void setCallback(CameraInRoomInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onCameraStatus(boolean result) {
		CameraInRoomInterface listener = getCallback();
		if (null != listener) {
			// The log text names a different call than this method, so search logs by that text,
			// not by the method name.
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 delCameraInRoom ");
			}
			listener.onCameraStatus(result);
		}
	}

	@Override
	public void onCameraRemoved(boolean result) {
		CameraInRoomInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 clearCameraInRoom ");
			}
			// A removal result reaches the listener through onCameraRemoved, so listeners can
			// tell it from an add.
			listener.onCameraRemoved(result);
		}
	}

	@Override
	public void onCameraAdded(boolean result) {
		CameraInRoomInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 addCameraInRoomback ");
			}
			listener.onCameraAdded(result);
		}
	}

	/**
	 * Camera devices arrive one per call, and isEnd is passed through so the listener can tell
	 * when the list is complete.
	 */
	@Override
	public void onCameraDeviceChanged(DeviceInfo deviceInfo, boolean isEnd) {
		// 判断回调对象是否为空
		CameraInRoomInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getCameraInRoomListback ");
			}
			listener.onCameraDeviceChanged(deviceInfo, isEnd);
		}
	}
}
