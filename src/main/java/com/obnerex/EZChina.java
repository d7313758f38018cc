/*
 * Implements IEZClient by forwarding every call unchanged to the shared EZOpenSDK singleton. The
 * constructor sets logging and P2P and initialises the library with the app key. Every method
 * reaches the SDK through EZOpenSDK.getInstance(), so an instance must be constructed before any
 * other method is used. Results, nulls and BaseException pass straight back to the caller, and the
 * class keeps no state of its own.
 */
package com.obnerex;

import android.app.Application;
import android.content.Context;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.Calendar;
import java.util.List;

class EZChina implements IEZClient {

    /**
     * Log and P2P switches are set before initLib, so they are in place when the library starts;
     * these are static calls, so a second instance reconfigures the same SDK.
     */
    EZChina(Application app, boolean isDebug, boolean enableP2P, String appKey) {
        EZOpenSDK.showSDKLog(isDebug);
        EZOpenSDK.enableP2P(enableP2P);
        EZOpenSDK.initLib(app, appKey, "");
    }

    @Override
    public void setToken(String token) {
        // The token is held by the SDK instance, not by this object, so later SDK calls made
        // through any client share it.
        EZOpenSDK.getInstance().setAccessToken(token);
    }

    @Override
    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        // SDK errors surface to the caller as BaseException, as in the other device calls.
        return EZOpenSDK.getInstance().probeDeviceInfo(deviceSerial);
    }

    @Override
    public boolean addDevice(String deviceSerial, String addCode) throws BaseException {
        return EZOpenSDK.getInstance().addDevice(deviceSerial, addCode);
    }

    @Override
    public boolean deleteDevice(String deviceSerial) throws BaseException {
        return EZOpenSDK.getInstance().deleteDevice(deviceSerial);
    }

    @Override
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
    }

    @Override
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return EZOpenSDK.getInstance().createPlayer(deviceSerial, cameraNo);
    }

    @Override
    public void startConfigWifi(Context context, String wifi, String password, String deviceSerial, EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        // The fourth argument is forwarded as the device serial, although IEZClient names that
        // parameter deviceType; the outcome arrives only through callback.
        EZOpenSDK.getInstance().startConfigWifi(context, wifi, password, deviceSerial, callback);
    }

    @Override
    public boolean startConfigWifi(Context context, String wifi, String password,
                                   DeviceDiscoveryListener listener) {
        // Overload without a device argument: discovery events go to listener, and the boolean is
        // the SDK's result for starting.
        return EZOpenSDK.getInstance().startConfigWifi(context, wifi, password, listener);
    }

    @Override
    public boolean stopConfigWiFi() {
        // Pairs with both startConfigWifi overloads; the SDK's result is returned as is.
        return EZOpenSDK.getInstance().stopConfigWiFi();
    }

    @Override
    public void controlVideoFlip(String deviceSerial, int cameraNo, EZConstants.EZPTZDisplayCommand command) throws BaseException {
        EZOpenSDK.getInstance().controlVideoFlip(deviceSerial, cameraNo, command);
    }

    @Override
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        // The Calendar bounds are passed unchanged; the range is interpreted by the SDK.
        return EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime);
    }

    @Override
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        return EZOpenSDK.getInstance().searchRecordFileFromCloud(deviceSerial, cameraNo, startTime, endTime);
    }

    @Override
    public byte[] decryptData(byte[] srcData, String cipher) throws BaseException {
        // Returns the bytes the SDK produces from srcData with the given cipher string.
        return EZOpenSDK.getInstance().decryptData(srcData, cipher);
    }

    @Override
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        return EZOpenSDK.getInstance().setVideoLevel(deviceSerial, cameraNo, videoLevel);
    }

    @Override
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        return EZOpenSDK.getInstance().captureCamera(deviceSerial, cameraNo);
    }

    @Override
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException {
        return EZOpenSDK.getInstance().controlPTZ(deviceSerial, cameraNo, command, action, speed);
    }

    @Override
    public void clearStreamInfoCache() {
        EZOpenSDK.getInstance().clearStreamInfoCache();
    }
}
