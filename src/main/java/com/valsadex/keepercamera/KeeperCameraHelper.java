/*
 * Does the work behind KeeperCameraManager: owns the three SDK listeners, installs them on the
 * SDK's callback singletons, and turns each device request into a call on
 * DeviceAdvancedInfoManager or ConnectionManager. Calls must follow init, because setPushInfo and
 * the observer methods use listeners that init creates, and run installs whatever the fields hold
 * at that moment. Setting operations register their KeeperOperationCallback with the device-info
 * listener before sending the request, so results come back asynchronously rather than as return
 * values. startClient and stopClient also track one camera being connected.
 */
package com.valsadex.keepercamera;

import com.valsadex.keepercamera.callback.AddCameraCallback;
import com.valsadex.keepercamera.callback.KeeperOperationCallback;
import com.valsadex.keepercamera.listener.ConnectStateListener;
import com.valsadex.keepercamera.listener.DeviceAdvancedInfoListener;
import com.valsadex.keepercamera.listener.PushInfoListener;
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver;
import com.valsadex.keepercamera.observer.KeeperDeviceInfoObserver;
import com.valsadex.keepercamera.task.AddCameraThread;
import com.valsadex.keepercamera.utils.ErrorCode;
import com.dordenex.callback.ConnectionImplement;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.callback.PushInfoImplement;
import com.dordenex.management.ConnectionManager;
import com.dordenex.management.DeviceAdvancedInfoManager;

public class KeeperCameraHelper {

    /**
     * Push settings kept alongside the copies given to pushInfoListener; both start empty.
     */
    private String pushAddress = "";
    private String key = "";
    private ConnectStateListener connectStateListener;
    private PushInfoListener pushInfoListener;
    private DeviceAdvancedInfoListener deviceAdvancedInfoListener;
    /**
     * Camera from the latest startClient call, or null before any start and after stopClient.
     */
    private KeeperCamera connectingCamera = null;

    public KeeperCameraHelper() {
    }

    /**
     * 初始化
     */
    public void init() {
        // Each listener is created only when missing, so calling init twice keeps the existing
        // listeners and the observers registered with them.
        if (this.connectStateListener == null) {
            this.connectStateListener = new ConnectStateListener(this);
        }
        if (this.pushInfoListener == null) {
            this.pushInfoListener = new PushInfoListener();
        }
        if (this.deviceAdvancedInfoListener == null) {
            this.deviceAdvancedInfoListener = new DeviceAdvancedInfoListener();
        }
    }

    /**
     * 配置
     *
     * @param pushAddress 推送地址
     * @param key         密钥
     */
    public void setPushInfo(String pushAddress, String key) {
        // Needs init first: pushInfoListener is null until then, and the calls below would throw
        // NullPointerException.
        this.pushAddress = pushAddress;
        this.key = key;
        this.pushInfoListener.setPushAddress(pushAddress);
        this.pushInfoListener.setKey(key);
    }

    /**
     * 启动
     */
    public void run() {
        // Hands the listeners to the SDK callback singletons; if init has not run, these fields
        // are still null and null is installed.
        ConnectionImplement.getInstance().setmCallback(this.connectStateListener);
        PushInfoImplement.getInstance().setmCallback(this.pushInfoListener);
        DeviceAdvancedInfoImplement.getInstance().setmCallback(this.deviceAdvancedInfoListener);
    }

    /**
     * 销毁解除回调
     */
    public void destroy() {
        // Only detaches the callbacks; the listeners and their observers stay in this helper, so a
        // later run attaches them again.
        ConnectionImplement.getInstance().setmCallback(null);
        PushInfoImplement.getInstance().setmCallback(null);
        DeviceAdvancedInfoImplement.getInstance().setmCallback(null);
    }

    /**
     * 注册连接观察对象
     *
     * @param connectStateObserver 观察对象
     */
    public void registerConnectStateObserver(KeeperConnectStateObserver connectStateObserver) {
        this.connectStateListener.registerConnectStateObserver(connectStateObserver);
    }

    /**
     * 解除连接观察对象
     *
     * @param connectStateObserver 观察对象
     */
    public void unregisterConnectStateObserver(KeeperConnectStateObserver connectStateObserver) {
        this.connectStateListener.unregisterConnectStateObserver(connectStateObserver);
    }

    /**
     * 注册设备信息观察对象
     *
     * @param deviceInfoObserver 观察对象
     */
    public void registerDeviceInfoObserver(KeeperDeviceInfoObserver deviceInfoObserver) {
        this.deviceAdvancedInfoListener.registerDeviceInfoObserver(deviceInfoObserver);
    }

    /**
     * 解注册设备信息观察对象
     *
     * @param deviceInfoObserver 观察对象
     */
    public void unregisterDeviceInfoObserver(KeeperDeviceInfoObserver deviceInfoObserver) {
        this.deviceAdvancedInfoListener.unregisterDeviceInfoObserver(deviceInfoObserver);
    }

    /**
     * 添加新设备
     *
     * @param nikeName 昵称
     * @param uid      uid
     * @param password 密码
     * @param type     设备类型
     * @param callback 回调地址
     */
    public void addNewCamera(String nikeName, String uid, String password, int type, AddCameraCallback callback) {
        // A uid must be exactly 20 characters: a 19-character uid reports UID_FORMAT_ERROR and
        // starts no thread. A null uid throws NullPointerException here.
        if (uid.length() != 20) {
            if (callback != null) {
                callback.onFail(ErrorCode.UID_FORMAT_ERROR);
            }
            return;
        }
        // The add runs on its own thread, so this method returns at once; AddCameraThread receives
        // both the callback and the connection listener.
        new AddCameraThread(nikeName, uid, password, type, callback, this.connectStateListener).start();
    }

    /**
     * 修改设备密码
     *
     * @param uid         uid
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param callback    回调
     */

    public void changePassword(String uid, String oldPassword, String newPassword, KeeperOperationCallback callback) {
        // Wraps the caller's callback in a forwarder, where the other setters register it
        // directly; callback must be non-null or the forwarder throws when a result arrives.
        this.deviceAdvancedInfoListener.registerOperationCallback(new KeeperOperationCallback() {
            @Override
            public void operatingResult(String uid, Boolean result) {
                callback.operatingResult(uid, result);
            }
        });
        // Sent only after the callback is registered, so a result that comes back quickly still
        // finds a receiver.
        DeviceAdvancedInfoManager.getInstance().setNewPassword(uid, oldPassword, newPassword);
    }

    public void setTimeZone(String uid, int daylight_savings, int timezone_name, int timezone_offset, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        DeviceAdvancedInfoManager.getInstance().setTimeZone(uid, daylight_savings, timezone_name, timezone_offset);
    }

    /**
     * 获取设备高级参数
     *
     * @param uid uid
     */
    public void getDeviceInfo(String uid) {
        // Sends the request only; nothing is returned and no operation callback is registered.
        DeviceAdvancedInfoManager.getInstance().getDeviceAdvancedInfo(uid);
    }

    /**
     * 获取WIFI热点信息
     *
     * @param uid uid
     */
    public void getWifiApList(String uid) {
        DeviceAdvancedInfoManager.getInstance().getWifiApList(uid);
    }

    /**
     * 获取当前热点
     *
     * @param uid uid
     */
    public void getCurrentWifiState(String uid) {
        DeviceAdvancedInfoManager.getInstance().getCurrentWifiState(uid);
    }

    /**
     * 获取局域网IP地址
     *
     * @param uid uid
     */
    public void getIPAddress(String uid) {
        DeviceAdvancedInfoManager.getInstance().getIPAddress(uid);
    }

    /**
     * 获取录像时间
     *
     * @param uid     uid
     * @param channel 通道
     */
    public void getRecordTime(String uid, int channel) {
        DeviceAdvancedInfoManager.getInstance().getRecordTime(uid, channel);
    }

    /**
     * 连接WIFI
     *
     * @param uid          uid
     * @param SSID         SSID名称
     * @param wifiPassword WIFI密码
     * @param callback     回调
     */
    public void setWifiConnection(String uid, String SSID, String wifiPassword, int wifiSecurity, int wifiMode, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        // SSID, password, security and mode are passed through unchanged, with no check made here.
        DeviceAdvancedInfoManager.getInstance().setWifiConnection(uid, SSID, wifiPassword, wifiSecurity, wifiMode);
    }

    /**
     * 设置移动帧测
     *
     * @param uid      uid
     * @param channel  通道
     * @param level    等级
     * @param callback 回调
     */
    public void setMotionEnableInfo(String uid, int channel, int level, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        DeviceAdvancedInfoManager.getInstance().setMotionEnableInfo(uid, channel, level);
    }

    /**
     * 设置录像模式
     *
     * @param uid      uid
     * @param channel  通道
     * @param data     录像模式
     * @param callback 回调
     */
    public void setRecordModelInfo(String uid, int channel, byte[] data, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        // data is handed to the SDK as given, with no length check.
        DeviceAdvancedInfoManager.getInstance().setRecordModelInfo(uid, channel, data);
    }

    /**
     * 格式化sd卡
     *
     * @param uid      uid
     * @param callback 回调
     */
    public void formatSDCard(String uid, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        // Registers callback before sending, in the same order as the other setters.
        DeviceAdvancedInfoManager.getInstance().formatSDCard(uid);
    }

    /**
     * 设置画面翻转模式
     *
     * @param uid      uid
     * @param flip     翻转模式
     * @param callback 回调
     */
    public void setVideoFlipMode(String uid, int flip, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        DeviceAdvancedInfoManager.getInstance().setVedioFlipMode(uid, flip);
    }

    /**
     * 设置音量
     *
     * @param uid      uid
     * @param volume   音量
     * @param callback 回调
     */
    public void setVolumeValue(String uid, int volume, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        DeviceAdvancedInfoManager.getInstance().setVolumeValue(uid, volume);
    }

    /**
     * 设置麦克风音量
     *
     * @param uid         uid
     * @param microVolume 麦克风音量
     * @param callback    回调
     */
    public void setMicroValue(String uid, int microVolume, KeeperOperationCallback callback) {
        this.deviceAdvancedInfoListener.registerOperationCallback(callback);
        DeviceAdvancedInfoManager.getInstance().setMicroValue(uid, microVolume);
    }

    /**
     * 开启
     *
     * @param userName 用户名
     * @param uid      uid
     * @param password 密码
     * @param type     设备类型
     */
    public void startClient(String userName, String uid, String password, int type) {
        // The camera is recorded before connecting. Type 1 (TYPE_CAMERA) uses startClient, and
        // every other value, TYPE_RING 2 included, uses startClientLowPower. userName goes first
        // and the account argument is always "admin".
        this.connectingCamera = new KeeperCamera(uid, password, type);
        if (KeeperCameraType.TYPE_CAMERA == type) {
            ConnectionManager.getInstance().startClient(userName, uid, "admin", password);
        } else {
            ConnectionManager.getInstance().startClientLowPower(userName, uid, "admin", password);
        }
    }

    /**
     * 关闭
     *
     * @param uid uid
     */
    public void stopClient(String uid) {
        // connectingCamera is cleared whatever uid is passed, since the helper tracks only one
        // camera.
        ConnectionManager.getInstance().stopClient(uid);
        this.connectingCamera = null;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    /**
     * Unlike setPushInfo, these setters change only the stored field, not pushInfoListener.
     */
    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public KeeperCamera getConnectingCamera() {
        return connectingCamera;
    }

}
