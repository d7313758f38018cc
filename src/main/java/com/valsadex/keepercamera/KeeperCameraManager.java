/*
 * Singleton entry point for device management. Every method forwards its arguments to the one
 * KeeperCameraHelper it holds, so listeners, push settings and the connecting camera all live
 * there. Expected order is init, then setPushInfo and observer registration, then run to attach
 * the SDK callbacks, and destroy to detach them. Device requests return nothing, and settings
 * report through the KeeperOperationCallback passed in. KeepConnectThread reaches this class
 * through getInstance to restart clients.
 */
package com.valsadex.keepercamera;

import com.valsadex.keepercamera.callback.AddCameraCallback;
import com.valsadex.keepercamera.callback.KeeperOperationCallback;
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver;
import com.valsadex.keepercamera.observer.KeeperDeviceInfoObserver;

/**
 * 设备管理	接口类
 */
public class KeeperCameraManager {
    /**
     * Created with the manager, so every caller of getInstance shares this one helper and its
     * state.
     */
    private KeeperCameraHelper helper = new KeeperCameraHelper();
    private static KeeperCameraManager instance;
    /**
     * Lazy singleton; the method lock makes concurrent first calls see one instance.
     */
    public synchronized static KeeperCameraManager getInstance() {
        if(instance  == null) {
            instance =  new KeeperCameraManager();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Must come before setPushInfo and the observer methods, which use listeners the helper
        // creates here.
        this.helper.init();
    }

    /**
     * 设置推送服务器各项参数
     * @param pushAddress 地址
     * @param key 密钥
     */
    public void setPushInfo(String pushAddress,String key) {
        this.helper.setPushInfo(pushAddress, key);
    }

    /**
     * 运行SDK
     */
    public void run() {
        // Attaches the helper's listeners to the SDK; call it after init so non-null listeners are
        // installed.
        this.helper.run();
    }

    /**
     * 销毁SDK
     */
    public void destroy() {
        // Detaches the SDK callbacks but keeps listeners and observers, so run can attach them
        // again.
        this.helper.destroy();
    }

    /**
     * 注册连接状态观察对象
     */
    public void registerConnectStateObserver(KeeperConnectStateObserver connectStateObserver) {
        this.helper.registerConnectStateObserver(connectStateObserver);
    }

    /**
     * 解注册连接状态观察对象
     */
    public void unregisterConnectStateObserver(KeeperConnectStateObserver connectStateObserver) {
        this.helper.unregisterConnectStateObserver(connectStateObserver);
    }

    /**
     * 注册设备信息观察对象
     */
    public void registerDeviceInfoObserver(KeeperDeviceInfoObserver deviceInfoObserver) {
        this.helper.registerDeviceInfoObserver(deviceInfoObserver);
    }

    /**
     * 解注册设备信息观察对象
     */
    public void unregisterDeviceInfoObserver(KeeperDeviceInfoObserver deviceInfoObserver) {
        this.helper.unregisterDeviceInfoObserver(deviceInfoObserver);
    }

    /**
     * 添加设备
     * @param nikeName 昵称
     * @param uid uid
     * @param password 密码
     * @param type 类型
     * @param callback 回调地址
     */
    public void addCamera(String nikeName,String uid,String password,int type, AddCameraCallback callback) {
        // Rejects a uid that is not exactly 20 characters through callback; otherwise the add
        // continues on a separate thread.
        this.helper.addNewCamera(nikeName, uid, password, type, callback);
    }

    /**
     * 设置设备密码
     * @param uid uid
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param callback 回调地址
     */
    public void setCameraPassword(String uid,String oldPassword,String newPassword, KeeperOperationCallback callback) {
        // Forwards to changePassword, which wraps callback in a forwarder.
        this.helper.changePassword(uid, oldPassword, newPassword, callback);
    }

    /**
     * Sends a request only; no callback is taken or registered.
     */
    public void getDeviceInfo(String uid) {
        this.helper.getDeviceInfo(uid);
    }

    /**
     * 获取WiFi网络信息
     * @param uid uid
     */
    public void getWifiApList(String uid) {
        this.helper.getWifiApList(uid);
    }

    /**
     * 获取WiFi连接状态
     * @param uid uid
     */
    public void getCurrentWifiState(String uid) {
        this.helper.getCurrentWifiState(uid);
    }

    /**
     * 获取局域网IP地址
     * @param uid uid
     */
    public void getIPAddress(String uid) {
        this.helper.getIPAddress(uid);
    }

    public void getRecordTime(String uid,int channel) {
        this.helper.getRecordTime(uid, channel);
    }

    public void setWifiConnection(String uid,String SSID,String wifiPassword,int wifiSecurity,int wifiMode, KeeperOperationCallback callback) {
        this.helper.setWifiConnection(uid, SSID, wifiPassword, wifiSecurity, wifiMode, callback);
    }

    /**
     * Like the other setters that take a callback, this registers callback before the request is
     * sent.
     */
    public void setMotionEnableInfo(String uid,int channel,int level, KeeperOperationCallback callback) {
        this.helper.setMotionEnableInfo(uid, channel, level, callback);
    }

    public void setTimeZone(String uid, int daylight_savings, int timezone_name, int timezone_offset, KeeperOperationCallback callback) {
        this.helper.setTimeZone(uid, daylight_savings, timezone_name, timezone_offset, callback);
    }

    public void setRecordModelInfo(String uid,int channel,byte[] data, KeeperOperationCallback callback) {
        this.helper.setRecordModelInfo(uid, channel, data, callback);
    }

    public void formatSDCard(String uid, KeeperOperationCallback callback) {
        this.helper.formatSDCard(uid, callback);
    }

    public void setVideoFlipMode(String uid, int flip, KeeperOperationCallback callback) {
        this.helper.setVideoFlipMode(uid, flip, callback);
    }

    public void setVolumeValue(String uid,int volume, KeeperOperationCallback callback) {
        this.helper.setVolumeValue(uid, volume, callback);
    }

    public void setMicroValue(String uid,int microVolume, KeeperOperationCallback callback) {
        this.helper.setMicroValue(uid, microVolume, callback);
    }

    /**
     * 开启客户端连接
     * @param userName 用户名
     * @param uid uid
     * @param password 密码
     * @param type 设备类型
     */
    public void startClient(String userName,String uid,String password,int type) {
        // Type 1 connects as a normal camera and any other value as low power; the helper also
        // records this camera as the one connecting.
        this.helper.startClient(userName, uid, password, type);
    }

    /**
     * 停止客户端连接
     * @param uid uid
     */
    public void stopClient(String uid) {
        // Also clears the helper's connecting camera, whatever uid is given.
        this.helper.stopClient(uid);
    }

}
