/*
 * Callbacks for device information replies, one method per kind of data, each tagged with the
 * camera uid so one observer can serve several cameras. DeviceAdvancedInfoListener calls these
 * methods with the values the SDK reported.
 */
package com.valsadex.keepercamera.observer;

import com.dordenex.bean.SWifiAp;

import java.util.List;

public interface KeeperDeviceInfoObserver {

    void getDevIpAddress(String uid, boolean arg1, String ip);

    void getDeviceFirmwareInfo(String uid, String firmware, String hardware,
                               String sn, String model, String reserve, String dunion);

    void getSDCardSizeInfo(String uid, int size, int remainingSize);

    void getMotionDetecting(String uid, boolean state, int sensitivity, int enableTime);

    void getRecordModel(String uid, int recordModel);

    /**
     * The byte array is one shared object for all observers, not a copy per observer.
     */
    void getRecordTime(String uid, byte[] arg1, int earlyRecordTime);

    void getVideoFlipModel(String uid, int flipModel);

    void getAudioInfo(String uid, int mikeVolume, int audioPlugMode);

    void getTimeZone(String uid, int timeZone);

    void getCurrentWifiState(String uid, String ssid, int state, int rssi);

    void getWifiApList(String uid, List<SWifiAp> wifiAps);

    void getLoginDevicePushName(String uid, String name);

    void loginDeviceRegeditResult(String uid, boolean isRegisterSuccess);

}
