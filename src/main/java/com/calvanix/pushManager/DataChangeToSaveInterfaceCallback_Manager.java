/*
 * Relays data-change events for rooms, room devices, sensors, scenes and devices to one registered
 * listener held by a lazily created singleton. Each method fetches the current listener, logs when
 * logEnabled is set, and passes every argument through in the same order. With no listener, the
 * event is dropped. Most events come one item per call, with a boolean marking the last item, and
 * the listener decides what a complete batch means.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.DataChangeToSaveInterface;
import com.tutk.IOTC.AVIOCTRLDEFs.sSensorInfoType;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.utils.LogHelper;

/**
 * 推送数据的变化，将数据保存
 * 
 */
public class DataChangeToSaveInterfaceCallback_Manager implements DataChangeToSaveInterface {

	private static DataChangeToSaveInterfaceCallback_Manager instance;
	/**
	 * Holds one listener at a time; setCallback replaces it, and null silences every method below.
	 */
	private DataChangeToSaveInterface callback = null;
	public static boolean logEnabled = true;

	public static DataChangeToSaveInterfaceCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (DataChangeToSaveInterfaceCallback_Manager.class) {
			if (instance == null) {
				instance = new DataChangeToSaveInterfaceCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public DataChangeToSaveInterface getCallback() {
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
	public void setCallback(DataChangeToSaveInterface callback) {
		this.callback = callback;
	}

	/**
	 * 返回归属于房间的设备
	 * 
	 * @param roomdevice
	 * @param isRoomDevicesEnd
	 */
	@Override
	public void onRoomDeviceSaved(RoomDeviceInfo roomdevice, int Getstatus,
			boolean isRoomDevicesEnd) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		// Here the status int comes before the end flag, whereas onSceneSaved and onSceneDeleted
		// put it after; forwarding keeps each method's own order.
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getSceneItemcallback isend = "
						+isRoomDevicesEnd );
			}
			listener.onRoomDeviceSaved(roomdevice, Getstatus,
					isRoomDevicesEnd);
		}
	}

	@Override
	public void onRoomDeviceUpdated(RoomDeviceInfo device,
			boolean isUpdatedFinished) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		if (null != listener) {
			// Log texts in this class name other calls than the methods that write them, so search
			// logs by the text shown.
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 GetAllRemoteControler_callback isend = "
						+isUpdatedFinished );
			}
			listener.onRoomDeviceUpdated(device, isUpdatedFinished);
		}

	}

	@Override
	public void onRoomDeviceDeleted(RoomDeviceInfo deviceId,
			                        boolean isChangeComplete) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		// Unlike its siblings, this method forwards without any logging, whatever logEnabled says.
		if (null != listener) {
			listener.onRoomDeviceDeleted(deviceId, isChangeComplete);
		}

	}

	/**
	 * 返回传感器信息
	 * 
	 * @param sensor
	 * @param isNoStatusChangedFinished
	 */
	@Override
	public void onSensorSaved(final sSensorInfoType sensor,
			boolean isNoStatusChangedFinished) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend = "
						+isNoStatusChangedFinished );
			}
			listener.onSensorSaved(sensor,  isNoStatusChangedFinished);
		}
	}

	@Override
	public void onSensorDeleted(final sSensorInfoType sensor,
			boolean isSensorsDeleteFinished) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		if (null != listener) {
			// This log text matches onSensorSaved's, so the log cannot tell the two calls apart.
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getDeviceNoStatuecallback isend = "
						+isSensorsDeleteFinished );
			}
			listener.onSensorDeleted(sensor, isSensorsDeleteFinished);
		}
	}

	@Override
	public void onSceneSaved(SceneTabInfo roomdevice, boolean isRoomEnd,
			int Getstatus) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getTablecallback isend = "
						+isRoomEnd );
			}
			// The argument order (scene, end flag, status) must match the listener's signature;
			// swapping the boolean and the int would not compile.
			listener.onSceneSaved(roomdevice, isRoomEnd, Getstatus);
		}
	}

	@Override
	public void onSceneDeleted(SceneTabInfo roomdevice, boolean isDelEnd,
			int Getstatus) {

		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getAllTablecallbackWithRespone isend = "
						+isDelEnd );
			}
			listener.onSceneDeleted(roomdevice, isDelEnd, Getstatus);
		}

	}

	/**
	 * 返回房间中的摄像头设备
	 * 
	 * @param CameraInfo
	 * @param isGetCameraListEnd
	 */
	@Override
	public void onDeviceSaved(DeviceInfo CameraInfo, boolean isGetCameraListEnd) {
		// The end flag is forwarded unchanged, and this class keeps no per-batch state, so
		// batching is entirely the listener's job.
		DataChangeToSaveInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getCameraInRoomListback isend = "
						+isGetCameraListEnd );
			}
			listener.onDeviceSaved(CameraInfo, isGetCameraListEnd);
		}
	}

	/**
	 * 返回房间信息
	 * 
	 * @param currentRoomInfo
	 * @param isGetRoomEnd
	 */
	@Override
	public void onRoomSaved(RoomInfo currentRoomInfo, boolean isGetRoomEnd) {
		// 判断回调对象是否为空
		DataChangeToSaveInterface listener = getCallback();
		// Nothing is cached here, so a listener registered late misses rooms delivered before it
		// was set.
		if (null != listener) {
			if (logEnabled) {
				LogHelper.d(getClass().getSimpleName(), "回调 getRoomcallback isend = "
						+isGetRoomEnd );
			}
			listener.onRoomSaved(currentRoomInfo, isGetRoomEnd);
		}
	}
}
