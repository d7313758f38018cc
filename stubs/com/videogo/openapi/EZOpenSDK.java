// Stand-in for the EZVIZ camera SDK (com.videogo): the SDK entry point. Every call answers from the
// account played on this machine (EZLocalAccount) and the app's input; no vendor host is contacted.
// Calls that need the account throw BaseException 400902 until an access token is set.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EZOpenSDK {

    static final String TAG = "EZOpenSDK";

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    static boolean sLog;
    static boolean sP2P;

    private int wifiConfigRun;

    protected EZOpenSDK() {
    }

    public static void showSDKLog(boolean show) {
        sLog = show;
    }

    public static void enableP2P(boolean enable) {
        sP2P = enable;
    }

    public static boolean initLib(Application application, String appKey, String specifiedAddress) {
        EZLocalAccount.getInstance().init(application, appKey, false);
        log("initLib appKey=" + appKey);
        return true;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    static void log(String msg) {
        if (sLog) Log.d(TAG, msg);
    }

    private static EZLocalAccount account() {
        return EZLocalAccount.getInstance();
    }

    public void setAccessToken(String accessToken) {
        account().setAccessToken(accessToken);
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        account().requireToken();
        return account().probe(deviceSerial);
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        account().requireToken();
        return account().add(deviceSerial, verifyCode);
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        account().requireToken();
        return account().delete(deviceSerial);
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        account().requireToken();
        return account().info(deviceSerial);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /**
     * Puts the device on the Wi-Fi network: the callback is told "connecting", "connected" and
     * "registered", one second apart, on the main thread, unless stopConfigWiFi() comes first.
     */
    public void startConfigWifi(Context context, final String deviceSerial, final String ssid, String password,
                                final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        // The context and password are never used in this stub, and the device comes online
        // whatever password is given; the real SDK sends the network name and password to the
        // device, so a wrong password keeps it off the network.
        final int run;
        synchronized (this) {
            run = ++wifiConfigRun;
        }
        log("startConfigWifi " + deviceSerial + " ssid=" + ssid);
        final EZConstants.EZWifiConfigStatus[] steps = EZConstants.EZWifiConfigStatus.values();
        for (int i = 0; i < steps.length; i++) {
            final EZConstants.EZWifiConfigStatus step = steps[i];
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (EZOpenSDK.this) {
                        if (run != wifiConfigRun) return;
                    }
                    if (step == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        account().configWifi(deviceSerial, ssid);
                    }
                    if (callback != null) callback.onStartConfigWifiCallback(step);
                }
            }, 1000L * (i + 1));
        }
    }

    /**
     * Puts a device on the Wi-Fi network without knowing its serial: no device of this machine is
     * waiting for it, so nothing is found. Returns whether the configuration started.
     */
    public boolean startConfigWifi(Context context, String ssid, String password, DeviceDiscoveryListener listener) {
        synchronized (this) {
            ++wifiConfigRun;
        }
        log("startConfigWifi (discovery) ssid=" + ssid);
        return ssid != null && !ssid.isEmpty();
    }

    public boolean stopConfigWiFi() {
        synchronized (this) {
            ++wifiConfigRun;
        }
        return true;
    }

    public void controlVideoFlip(String deviceSerial, int cameraNo, EZConstants.EZPTZDisplayCommand command)
            throws BaseException {
        account().requireToken();
        account().flip(deviceSerial, cameraNo);
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime)
            throws BaseException {
        account().requireToken();
        List<EZDeviceRecordFile> out = new ArrayList<>();
        for (long[] r : account().recordings(deviceSerial, cameraNo, false,
                startTime.getTimeInMillis(), endTime.getTimeInMillis())) {
            EZDeviceRecordFile f = new EZDeviceRecordFile();
            f.setStartTime(calendar(r[0]));
            f.setStopTime(calendar(r[1]));
            out.add(f);
        }
        return out;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo,
                                                             Calendar startTime, Calendar endTime)
            throws BaseException {
        account().requireToken();
        List<EZCloudRecordFile> out = new ArrayList<>();
        for (long[] r : account().recordings(deviceSerial, cameraNo, true,
                startTime.getTimeInMillis(), endTime.getTimeInMillis())) {
            EZCloudRecordFile f = new EZCloudRecordFile();
            f.setDeviceSerial(deviceSerial);
            f.setCameraNo(cameraNo);
            f.setFileId(deviceSerial + "-" + cameraNo + "-" + r[0]);
            f.setStartTime(calendar(r[0]));
            f.setStopTime(calendar(r[1]));
            f.setEncryption("");
            f.setCoverPic(null);
            f.setDownloadPath(null);
            out.add(f);
        }
        return out;
    }

    /** The pictures of this account are stored unencrypted, so the data comes back as given. */
    public byte[] decryptData(byte[] data, String key) throws BaseException {
        // The key is ignored in this stub and the bytes come back unchanged; the real SDK uses the
        // key to decrypt data the device encrypted.
        if (data == null) throw new BaseException("no data", 400002);
        return data.clone();
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        account().requireToken();
        return account().videoLevel(deviceSerial, cameraNo, videoLevel);
    }

    /** Takes a picture of the channel now and returns where it is stored (a local file path). */
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        // The result is a path on this machine in this stub; the real SDK returns the address of
        // the picture held by the service.
        account().requireToken();
        return account().capture(deviceSerial, cameraNo);
    }

    /**
     * The command, action and speed are ignored in this stub, so only the account checks run and
     * the camera never moves; the real SDK sends them to the device to turn or zoom it.
     */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        account().requireToken();
        return account().ptz(deviceSerial, cameraNo);
    }

    /** Nothing is cached between calls here. */
    public void clearStreamInfoCache() {
    }

    static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}
