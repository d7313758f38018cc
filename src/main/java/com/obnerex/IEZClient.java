/*
 * Declares the camera-service operations that the package works through, so EZChina and EZGlobal
 * can be used behind one type. The methods cover tokens, probing, adding and removing devices,
 * players, Wi-Fi configuration, record search, decryption and camera control. Most of them report
 * failure by throwing BaseException. The interface is package-private, so only code in com.obnerex
 * can refer to it.
 */
package com.obnerex;

import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.Calendar;
import java.util.List;

interface IEZClient {

    /**
     * Implementations may ignore the token; EZGlobal does.
     */
    void setToken(String token);

    EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException;

    /**
     * verifyCode is passed to the SDK as its add code; the boolean is the implementation's success
     * flag.
     */
    boolean addDevice(String deviceSerial, String verifyCode) throws BaseException;

    boolean deleteDevice(String deviceSerial) throws BaseException;

    EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException;

    /**
     * Declares no checked exception, unlike the device calls around it; EZGlobal returns null.
     */
    EZPlayer createPlayer(String deviceSerial, int cameraNo);

    /**
     * EZChina forwards deviceType as the device serial; progress comes back only through callback.
     */
    void startConfigWifi(Context context, String ssid, String pwd, String deviceType, EZOpenSDKListener.EZStartConfigWifiCallback callback);

    /**
     * Overload with no device argument that hands discovery events to listener; stopConfigWiFi is
     * its counterpart.
     */
    boolean startConfigWifi(Context context, String ssid, String pwd, DeviceDiscoveryListener listener);

    boolean stopConfigWiFi();

    void controlVideoFlip(String deviceSerial, int cameraNo, EZConstants.EZPTZDisplayCommand command) throws BaseException;

    List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException;

    List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException;

    byte[] decryptData(byte[] srcData, String cipher) throws BaseException;

    boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException;

    /**
     * 设备抓图
     * @param deviceSerial 设备序列号
     * @param cameraNo 通道号
     * @return 抓图结果
     * @throws BaseException BaseException
     */
    String captureCamera(String deviceSerial, int cameraNo) throws BaseException;

    /**
     * PTZ控制
     * @param deviceSerial 设备序列号
     * @param cameraNo 通道号
     * @param command 控制命令 {@link com.videogo.openapi.EZConstants.EZPTZCommand EZPTZCommand}
     * @param action 控制状态 {@link com.videogo.openapi.EZConstants.EZPTZAction EZPTZAction}
     * @param speed 速度
     * @return 是否成功
     * @throws BaseException BaseException
     */
    boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException;

    /**
     * 清除设备码流信息缓存
     */
    void clearStreamInfoCache();


}
