/*
 * Receives connection state changes from the SDK and forwards each one, as a uid and an integer
 * code, to every registered observer in registration order. Before forwarding, two codes get extra
 * handling. Code 7 restarts the client of the camera the helper is currently connecting. Code 2
 * asks PushInfoManager for that device's push settings. The observer list is a plain ArrayList
 * shared by the register, unregister and dispatch methods.
 */
package com.valsadex.keepercamera.listener;

import android.util.Log;

import com.valsadex.keepercamera.KeeperCamera;
import com.valsadex.keepercamera.KeeperCameraHelper;
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver;
import com.dordenex.callback.iface.ConnectionInterface;
import com.dordenex.management.PushInfoManager;

import java.util.ArrayList;

/**
 * 该类实现了ConnectionInterface接口里面的方法，连接状态变化的监听都放到这个类中。
 */
public class ConnectStateListener implements ConnectionInterface {

    private final String TAG = "KeeperLog";
    private final String account = "admin";
    private KeeperCameraHelper helper;
    private ArrayList<KeeperConnectStateObserver> stateObserverList = new ArrayList<>();

    public ConnectStateListener(KeeperCameraHelper helper) {
        this.helper = helper;
    }

    @Override
    public void startClientCallback(int msgParam, String uid, boolean arg2, int arg3) {
        Log.i(TAG, "uid == " + uid + " msgParam == " + msgParam);
        switch (msgParam) {
            //重新连接正在连接的摄像头
            case 7:
                // Only the camera the helper is connecting to is restarted, matched by uid
                // ignoring case; code 7 for any other uid, or with nothing connecting, leaves
                // clients alone. The restart stops the old client first, then starts it again with
                // an empty name.
                KeeperCamera camera = helper.getConnectingCamera();
                if (camera != null && camera.getUid().equalsIgnoreCase(uid)) {
                    helper.stopClient(camera.getUid());
                    helper.startClient("",camera.getUid(),camera.getPassword(),camera.getType());
                }
                break;
            //登录成功
            case 2:
                PushInfoManager.getInstance().getPushInfo(uid);
                break;
        }

        // Observers are notified for every code, including 7 and 2, after the handling above.
        if(stateObserverList.size() > 0){
            for(int i = 0;i < stateObserverList.size();i++){
                stateObserverList.get(i).onConnectStateChange(uid, msgParam);
            }
        }
    }

    public void registerConnectStateObserver(KeeperConnectStateObserver stateObserver){
        stateObserverList.add(stateObserver);
    }

    public void unregisterConnectStateObserver(KeeperConnectStateObserver stateObserver){
        stateObserverList.remove(stateObserver);
    }

}
