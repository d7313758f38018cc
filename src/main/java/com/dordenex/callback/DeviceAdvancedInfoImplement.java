/*
 * Singleton relay for device settings and information results: audio volume, Wi-Fi state and
 * access-point list, IP address, firmware, motion detection, recording, SD card size, time zone
 * and video flip. Each interface method reads the one registered listener and, if one is set,
 * passes its arguments straight through; with no listener the event is dropped. Only getAudioInfo
 * changes data on the way by replacing out-of-range volumes. setmCallback replaces any earlier
 * listener, so only the latest one receives events.
 */
package com.dordenex.callback;

import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;

import java.util.List;

public class DeviceAdvancedInfoImplement implements DeviceAdvancedInfoInterface {
	private static DeviceAdvancedInfoImplement manager;
	/**
	 * One slot only: a new registration overwrites the previous listener, and null stops all
	 * delivery.
	 */
	private DeviceAdvancedInfoInterface mCallback = null;
	
	public DeviceAdvancedInfoInterface getCallback() {
		if(mCallback != null){
			return mCallback;
		}
		return null;
	}
	
	/**
	 * The check and the creation both run under the class lock, so concurrent first calls receive
	 * the same instance.
	 */
	public static DeviceAdvancedInfoImplement getInstance(){
		synchronized (DeviceAdvancedInfoImplement.class) {
			if (manager == null) {
				manager = new DeviceAdvancedInfoImplement();
			}
			return manager;
		}
	}

	@Override
	public void getAudioInfo(String uid, int outputVolume, int inputVolume) {
		// The listener is read once into a local, so the null check and the call use the same
		// object even if setmCallback runs between them.
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			// A volume outside 0 to 255 is replaced with 155 rather than rejected; for example -1
			// and 300 both reach the listener as 155, while 0 and 255 pass unchanged.
			if(outputVolume > 255 || outputVolume < 0){
				outputVolume = 155;
			}
			// The input volume uses the same range and replacement, checked independently of the
			// output volume.
			if(inputVolume > 255 || inputVolume < 0){
				inputVolume = 155;
			}
			mCallback.getAudioInfo(uid, outputVolume, inputVolume);
		}
	}

	@Override
	public void getCurrentWifiState(String uid, String wifiName, int state, int force) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getCurrentWifiState(uid, wifiName, state, force);
		}
	}

	@Override
	public void getDevIpAddress(String uid, boolean isDHCP, String ip) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getDevIpAddress(uid, isDHCP, ip);
		}
	}

	@Override
	public void getDeviceFirmwareInfo(String uid, String deviceName, String firmwareVersion, String firmwareDate, String OEMID, String HardVer, String bootVer) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getDeviceFirmwareInfo(uid, deviceName, firmwareVersion, firmwareDate, OEMID, HardVer, bootVer);
		}
	}

	@Override
	public void getLoginDevicePushName(String uid, String pushTargetName) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getLoginDevicePushName(uid, pushTargetName);
		}
	}

	@Override
	public void getMotionDetecting(String uid, boolean isOpen, int sensitivity, int space) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getMotionDetecting(uid, isOpen, sensitivity, space);
		}
	}

	@Override
	public void getRecordModel(String uid, int model) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getRecordModel(uid, model);
		}
	}

	/**
	 * The record bytes go on as the same array, with no parsing or copying, so the listener sees
	 * the caller's buffer.
	 */
	@Override
	public void getRecordTime(String uid, byte[] recordInfo, int onlyGetTime) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getRecordTime(uid, recordInfo, onlyGetTime);
		}
	}

	@Override
	public void getSDCardSizeInfo(String uid, int ucount, int ucurrent) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getSDCardSizeInfo(uid, ucount, ucurrent);
		}
	}

	@Override
	public void getTimeZone(String uid, int timeZone) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getTimeZone(uid, timeZone);
		}
	}

	@Override
	public void getVideoFlipModel(String uid, int model) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.getVideoFlipModel(uid, model);
		}
	}

	@Override
	public void getWifiApList(String uid, List<SWifiAp> apList) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			// The list is passed as the same object, so the listener and the sender share it.
			mCallback.getWifiApList(uid, apList);
		}
	}

	@Override
	public void loginDeviceRegeditResult(String uid, boolean isSuccess) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			mCallback.loginDeviceRegeditResult(uid, isSuccess);
		}
	}

	@Override
	public void operatingResult(String uid, int type, boolean isSuccess) {
		DeviceAdvancedInfoInterface mCallback = getCallback();
		if(null != mCallback){
			// Forwarded unchanged; no mapping of the type value happens here.
			mCallback.operatingResult(uid, type, isSuccess);
		}
	}
	/**
	 * 设置回调
	 * @param callback
	 */
	public void setmCallback(DeviceAdvancedInfoInterface callback){
		mCallback = callback;
	}
}
