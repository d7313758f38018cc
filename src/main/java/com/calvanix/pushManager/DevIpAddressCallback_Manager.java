/*
 * Forwards device IP results to a registered listener through a lazily created singleton, logging
 * details when logEnabled is set. onDevIpAddress also passes its result on to
 * DeviceAdvancedInfoImplement's singleton, whether or not a listener exists; the other three
 * methods forward only to the listener. Logging goes through LogHelper.tipOutPut, except in
 * onDevIpResult, which writes with the platform Log.i.
 */
package com.calvanix.pushManager;

import android.util.Log;

import com.calvanix.callback.DevIpAddressInterface;
import com.sylato.calvanix.bean.DevIpInfo;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.utils.LogHelper;

/**
 * 推送 设备IP地址相关的操作
 * 
 */
public class DevIpAddressCallback_Manager implements DevIpAddressInterface {

	private static DevIpAddressCallback_Manager instance;
	/**
	 * Holds one listener at a time; setCallback overwrites it.
	 */
	private DevIpAddressInterface callback = null;
	public static boolean logEnabled = true;

	public static DevIpAddressCallback_Manager getInstance() {
		// 加锁创建并返回唯一实例
		synchronized (DevIpAddressCallback_Manager.class) {
			if (instance == null) {
				instance = new DevIpAddressCallback_Manager();
			}
			return instance;
		}
	}

	/**
	 * 获取回调接口
	 * 
	 * @return
	 */
	public DevIpAddressInterface getCallback() {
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
	public void setCallback(DevIpAddressInterface callback) {
		this.callback = callback;
	}

	/**
	 * 推送 获取ip和Type的结果
	 * 
	 * @param devIpInfo
	 */
	@Override
	public void onDevIpInfo(final DevIpInfo devIpInfo) {
		DevIpAddressInterface listener = getCallback();
		if (null != listener) {// 回调接口是否为空。
			// devIpInfo is read only here, when a listener exists and logging is on; otherwise it
			// is passed through unread, even if null.
			if (logEnabled) {
				LogHelper.tipOutPut(
						getClass().getSimpleName(),
						"getDevIpAndType ipAddress = " + devIpInfo.ipAddress
								+ ", subNetMask = " + devIpInfo.subNetMask
								+ ", gateway = " + devIpInfo.gateway + ", dns = "
								+ devIpInfo.dns + ", fgDhcp = "
								+ devIpInfo.fgDhcp + ", iCurLinkType = "
								+ devIpInfo.curLinkType);
			}
			listener.onDevIpInfo(devIpInfo);
		}
	}

	/**
	 * 推送 获取ip地址的结果
	 * 
	 * @param deviceId
	 * @param isResult 获取结果
	 * @param ipAddress IP地址
	 */
	@Override
	public void onDevIpAddress(final String deviceId, boolean isResult,
							   String ipAddress) {
		DevIpAddressInterface listener = getCallback();
		if (null != listener) {// 回调接口是否为空。
			if (logEnabled) {
				LogHelper.tipOutPut(getClass().getSimpleName(),
						"回调 getDevIpAddress result = " + isResult
								+ " ,IpAddress = " + ipAddress);
			}
			listener.onDevIpAddress(deviceId, isResult, ipAddress);
		}
		// Runs after the listener call, so the listener sees the address first, and it runs even
		// when no listener is registered.
		DeviceAdvancedInfoImplement.getInstance().getDevIpAddress(deviceId, isResult, ipAddress);
	}

	/**
	 * 返回设置网络信息的结果
	 * 
	 * @param isStatus 状态
	 */
	@Override
	public void onDevIpStatus(boolean isStatus) {
		// The network-settings result is passed through unchanged, with no forwarding to any other
		// object.
		DevIpAddressInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				LogHelper.tipOutPut(getClass().getSimpleName(),
						"setNetWorkInfo result = " + isStatus);
			}
			listener.onDevIpStatus(isStatus);
		}
	}

	/**
	 * 返回网关最近一次更新的状态
	 * 
	 * @param reqSuccess 请求成功
	 * @param updateSuccess 更新成功
	 */
	@Override
	public void onDevIpResult(boolean reqSuccess,
			boolean updateSuccess) {
		DevIpAddressInterface listener = getCallback();
		if (null != listener) {
			if (logEnabled) {
				// Uses Log.i directly, so this line bypasses LogHelper but still obeys logEnabled.
				Log.i(getClass().getSimpleName(),
						"回调 getNetGateLastUpdateState reqSuccess = "
								+ reqSuccess + " , updateSuccess = "
								+ updateSuccess);
			}
			listener.onDevIpResult(reqSuccess, updateSuccess);
		}
	}

}
