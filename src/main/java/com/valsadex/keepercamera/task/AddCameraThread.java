/*
 * Runs one add-camera attempt on a background thread. It registers a connection state observer,
 * restarts the client for the camera, then waits a fixed 15 seconds. The observer acts on state
 * codes for this uid. Some codes trigger a login or a retry, and others end the attempt with
 * success or a specific error. If nothing has ended the attempt when the wait is over, a timeout
 * error is reported. Results reach the AddCameraCallback on the main thread through a Handler.
 */
package com.valsadex.keepercamera.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valsadex.keepercamera.KeeperCameraManager;
import com.valsadex.keepercamera.callback.AddCameraCallback;
import com.valsadex.keepercamera.listener.ConnectStateListener;
import com.valsadex.keepercamera.observer.KeeperConnectStateObserver;
import com.valsadex.keepercamera.utils.ErrorCode;
import com.dordenex.management.ConnectionManager;

/**
 *
 * 添加摄像头connect过程
 */
public class AddCameraThread extends Thread {

    private String name;
    private String uid;
    private String password;
    private int type;
    private ConnectStateListener connectStateListener;

    //添加流程是否已结束
    private Boolean isFinish = false;

    private AddCameraCallback callback;

    /**
     * A message what of 0 means success, and any other value is passed to onFail as the error
     * code; because the handler uses the main looper, the callback runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(callback != null){
                if(msg.what == 0){
                    callback.onSuccess();
                }else {
                    callback.onFail(msg.what);
                }
            }
        }
    };

    public AddCameraThread(String name, String uid, String password, int type,
                           AddCameraCallback callback, ConnectStateListener connectStateListener){
        this.name = name;
        this.uid = uid;
        this.password = password;
        this.type = type;
        this.callback = callback;
        this.connectStateListener = connectStateListener;
    }


    @Override
    public void run() {
        super.run();
        //链接状态监听
        KeeperConnectStateObserver stateObserver = new KeeperConnectStateObserver() {
            @Override
            public void onConnectStateChange(String uid, int state) {
                if(uid.equalsIgnoreCase(AddCameraThread.this.uid)){
                    // Code 10 calls loginGateWay with account admin and the stored password, and
                    // the attempt keeps waiting. Code 7 restarts the client and keeps waiting.
                    // Codes 2, 5 and 8 end the attempt: each stops the client, reports success,
                    // device missing or wrong password respectively, and unregisters this
                    // observer.
                    switch (state){
                        case 10:
                            ConnectionManager.getInstance()
                                    .loginGateWay(uid, "admin", password);
                            break;
                        case 2:
                            isFinish = true;
                            ConnectionManager.getInstance().stopClient(uid);
                            mainHandler.sendEmptyMessage(0);
                            connectStateListener.unregisterConnectStateObserver(this);
                            break;
                        case 7:
                            KeeperCameraManager.getInstance().stopClient(uid);
                            KeeperCameraManager.getInstance().startClient(name, uid, password, type);
                            break;
                        case 5:
                            isFinish = true;
                            ConnectionManager.getInstance().stopClient(uid);
                            mainHandler.sendEmptyMessage(ErrorCode.DEVICE_NO_EXIST);
                            connectStateListener.unregisterConnectStateObserver(this);
                            break;
                        case 8:
                            isFinish = true;
                            ConnectionManager.getInstance().stopClient(uid);
                            mainHandler.sendEmptyMessage(ErrorCode.PASSWORD_ERROR);
                            connectStateListener.unregisterConnectStateObserver(this);
                            break;
                    }
                }
            }
        };
        // The observer is registered before the client starts so that no state change from the new
        // connection is missed.
        connectStateListener.registerConnectStateObserver(stateObserver);
        KeeperCameraManager.getInstance().stopClient(uid);
        KeeperCameraManager.getInstance().startClient(name, uid, password, type);
        try {
            // The thread always sleeps the full wait, even after an early result; an interrupt
            // cuts it short and then falls through to the timeout check.
            Thread.sleep(15000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(!isFinish){
            //摄像头连接超时
            isFinish = true;
            ConnectionManager.getInstance().stopClient(uid);
            connectStateListener.unregisterConnectStateObserver(stateObserver);
            mainHandler.sendEmptyMessage(ErrorCode.OVER_TIME);
        }
    }
}
