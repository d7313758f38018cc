package com.dordenex.callback.iface;

import com.dordenex.bean.SWifiAp;

import java.util.List;

/**
 * Callbacks delivering advanced device parameters and the outcome of set commands, each keyed by
 * the device UID.
 */
public interface DeviceAdvancedInfoInterface {

	/**
	 * 获取高级参数结果
	 * @param uid
	 * @param timeZone
	 * @param firmwareVersion
	 * @param platformVertion
	 * @param productModel
	 * @param serialNumber
	 * @param apVersion
	 */
	public void getDeviceFirmwareInfo(String uid, String timeZone, String firmwareVersion, String platformVertion, String productModel, String serialNumber, String apVersion);
	/**
	 * 获取设备推送给APP的内容
	 * @param uid
	 * @param pushName
	 */
	public void getLoginDevicePushName(String uid, String pushName);
	/**
	 * 设置高级参数结果回调，type为设置命令
	 * @param operation SETDEVICENAME = 65537;SETFORMATSDCARD = 65538;SETMICVALUE = 65539;...
	 * @param result 设置是否成功
	 */
	public void operatingResult(String uid, int operation, boolean result);
	/**
	 * 获取设备移动侦测状态
	 * @param uid
	 * @param pirStatus
	 * @param sensitive
	 * @param extraValue
	 */
	public void getMotionDetecting(String uid, boolean pirStatus, int sensitive, int extraValue);
	/**
	 * 获取设备当前的WIFI信息
	 * @param uid
	 * @param ssid
	 * @param wifiStrenght
	 * @param signal
	 */
	public void getCurrentWifiState(String uid, String ssid, int wifiStrenght, int signal);
	/**
	 * 获取设备存储空间状况
	 * @param uid
	 * @param totalSpace
	 * @param freeSpace
	 */
	public void getSDCardSizeInfo(String uid, int totalSpace, int freeSpace);
	/** 
	 * 获取设备录像时间信息
	 * @param uid
	 * @param recordTime
	 * @param bitLength
	 */
	public void getRecordTime(String uid, byte[] recordTime, int bitLength);
	/**
	 * 获取音量大小
	 * @param uid
	 * @param volume
	 * @param microValue
	 */
	public void getAudioInfo(String uid, int volume, int microValue);
	/**
	 * 返回时区
	 * @param uid
	 * @param timeZone
	 */
	public void getTimeZone(String uid, int timeZone);
	/**
	 * 获取设备当前IP地址，根据bIsDhcp判定现在获取的是DHCP还是静态IP
	 * @param uid
	 * @param bIsDhcp
	 * @param ipAddress
	 */
	public void getDevIpAddress(String uid, boolean bIsDhcp, String ipAddress);
	/**
	 * 获取录像模式
	 * @param uid
	 * @param recordModel
	 */
	public void getRecordModel(String uid, int recordModel);
	/**
	 * 获取WIFI列表
	 * @param uid
	 * @param wifiApList
	 */
	public void getWifiApList(String uid, List<SWifiAp> wifiApList);
	/**
	 * 获取视频翻转模式
	 * @param uid
	 * @param videoFlipModel
	 */
	public void getVideoFlipModel(String uid, int videoFlipModel);
	/**
	 * 注册推送是否成功
	 * @param isSuccess
	 */
	public void loginDeviceRegeditResult(String uid, boolean isSuccess);
}
