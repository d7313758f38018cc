/*
 * Implements IEZClient on top of EZGlobalSDK instead of EZOpenSDK. The constructor sets logging
 * and P2P and initialises the library. After that, only record search, data decryption and
 * stream-cache clearing are forwarded to EZGlobalSDK.getInstance(). Every other method returns
 * null or false, or does nothing, without touching the SDK. Callers using this client therefore
 * get null players and device info, and false flags, for those operations.
 */
package com.obnerex;

import android.app.Application;
import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.Calendar;
import java.util.List;

class EZGlobal implements IEZClient {

    /**
     * Same static set-up order as EZChina, applied to EZGlobalSDK; it must run before
     * getInstance() is used by the forwarding methods.
     */
    EZGlobal(Application app, boolean isDebug, boolean enableP2P, String appKey) {
        EZGlobalSDK.showSDKLog(isDebug);
        EZGlobalSDK.enableP2P(enableP2P);
        EZGlobalSDK.initLib(app, appKey, "");
    }

    /**
     * The token is not passed on, so EZGlobalSDK never receives one through this method.
     */
    @Override
    public void setToken(String token) {

    }

    @Override
    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        return null;
    }

    @Override
    public boolean addDevice(String deviceSerial, String addCode) throws BaseException {
        return false;
    }

    @Override
    public boolean deleteDevice(String deviceSerial) throws BaseException {
        return false;
    }

    @Override
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return null;
    }

    /**
     * Always returns null here, so callers must check the player before using it.
     */
    @Override
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return null;
    }

    @Override
    public void startConfigWifi(Context context, String wifi, String password, String deviceSerial, EZOpenSDKListener.EZStartConfigWifiCallback callback) {

    }

    @Override
    public boolean startConfigWifi(Context context, String wifi, String password, DeviceDiscoveryListener listener) {
        return false;
    }

    @Override
    public boolean stopConfigWiFi() {
        return false;
    }

    @Override
    public void controlVideoFlip(String deviceSerial, int cameraNo, EZConstants.EZPTZDisplayCommand command) throws BaseException {

    }

    @Override
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        // Forwarded unchanged; the list and any BaseException come straight from EZGlobalSDK.
        return EZGlobalSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime);
    }

    @Override
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        return EZGlobalSDK.getInstance().searchRecordFileFromCloud(deviceSerial, cameraNo, startTime, endTime);
    }

    @Override
    public byte[] decryptData(byte[] srcData, String cipher) throws BaseException {
        return EZGlobalSDK.getInstance().decryptData(srcData, cipher);
    }

    @Override
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        return false;
    }

    @Override
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        return null;
    }

    @Override
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException {
        return false;
    }

    @Override
    public void clearStreamInfoCache() {
        // Reaches EZGlobalSDK like the record searches, with no device arguments.
        EZGlobalSDK.getInstance().clearStreamInfoCache();
    }
}
