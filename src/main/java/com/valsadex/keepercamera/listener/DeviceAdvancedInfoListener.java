/*
 * Receives device information replies from the SDK and relays each one, with its values unchanged,
 * to every registered KeeperDeviceInfoObserver in registration order. Operation results take a
 * separate path: they go to a single KeeperOperationCallback slot that is used once and then
 * cleared. A caller therefore registers the operation callback before triggering an operation.
 * Anything that needs information replies registers as an observer and stays registered until it
 * unregisters.
 */
package com.valsadex.keepercamera.listener;

import com.valsadex.keepercamera.callback.KeeperOperationCallback;
import com.valsadex.keepercamera.observer.KeeperDeviceInfoObserver;
import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.iface.DeviceAdvancedInfoInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK中摄像头一些信息操作回调接口
 */
public class DeviceAdvancedInfoListener implements DeviceAdvancedInfoInterface {

    /**
     * Holds at most one pending operation callback; a second registration replaces the first, and
     * while this is null operation results are dropped.
     */
    private KeeperOperationCallback operationCallback = null;

    /**
     * Observers that receive every information callback; duplicates are allowed, so an observer
     * added twice is called twice.
     */
    private List<KeeperDeviceInfoObserver> deviceInfoObserverList = new ArrayList<>();

    @Override
    public void getDevIpAddress(String uid, boolean arg1, String ip) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getDevIpAddress(uid, arg1, ip);
        }
    }

    @Override
    public void getDeviceFirmwareInfo(String uid, String firmware, String hardware,
                                      String sn, String model, String reserve, String dunion) {

        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getDeviceFirmwareInfo(uid, firmware, hardware, sn, model, reserve, dunion);
        }
    }

    /**
     * The callback is cleared after one result, so each operation needs its own registration, and
     * a result that arrives with no callback registered is ignored. The SDK state value is not
     * passed on; only the uid and the boolean result reach the caller, boxed as Boolean.
     */
    @Override
    public void operatingResult(String uid, int state, boolean result) {
        if (operationCallback != null) {
            operationCallback.operatingResult(uid, result);
            operationCallback = null;
        }

    }

    @Override
    public void getSDCardSizeInfo(String uid, int size, int remainingSize) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getSDCardSizeInfo(uid, size, remainingSize);
        }
    }

    @Override
    public void getMotionDetecting(String uid, boolean state, int sensitivity, int enableTime) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getMotionDetecting(uid, state, sensitivity, enableTime);
        }
    }

    @Override
    public void getRecordModel(String uid, int recordModel) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getRecordModel(uid, recordModel);
        }
    }

    @Override
    public void getRecordTime(String uid, byte[] arg1, int earlyRecordTime) {
        // The byte array is handed on as the same reference, so every observer sees, and can
        // alter, one shared buffer.
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getRecordTime(uid, arg1, earlyRecordTime);
        }
    }

    @Override
    public void getVideoFlipModel(String uid, int flipModel) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getVideoFlipModel(uid, flipModel);
        }
    }

    @Override
    public void getAudioInfo(String uid, int mikeVolume, int audioPlugMode) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getAudioInfo(uid, mikeVolume, audioPlugMode);
        }
    }

    @Override
    public void getTimeZone(String uid, int timeZone) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getTimeZone(uid, timeZone);
        }
    }

    @Override
    public void getCurrentWifiState(String uid, String ssid, int state, int rssi) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getCurrentWifiState(uid, ssid, state, rssi);
        }
    }

    @Override
    public void getWifiApList(String uid, List<SWifiAp> wifiAps) {
        // Each observer receives the same list object the SDK passed in.
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getWifiApList(uid, wifiAps);
        }
    }

    @Override
    public void getLoginDevicePushName(String uid, String name) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).getLoginDevicePushName(uid, name);
        }
    }

    @Override
    public void loginDeviceRegeditResult(String uid, boolean isRegisterSuccess) {
        for(int i = 0;i < deviceInfoObserverList.size();i++){
            deviceInfoObserverList.get(i).loginDeviceRegeditResult(uid, isRegisterSuccess);
        }
    }

    /**
     * Overwrites any callback still waiting for a result.
     */
    public void registerOperationCallback(KeeperOperationCallback operationCallback){
        this.operationCallback = operationCallback;
    }

    public void registerDeviceInfoObserver(KeeperDeviceInfoObserver infoObserver){
        deviceInfoObserverList.add(infoObserver);
    }

    /**
     * Removes only the first matching entry, so an observer registered twice stays registered
     * once.
     */
    public void unregisterDeviceInfoObserver(KeeperDeviceInfoObserver infoObserver){
        deviceInfoObserverList.remove(infoObserver);
    }

}
