/*
 * Connects the P2P layer for the stored camera account and switches MainThread polling on or off
 * with the service's life. Each start command loads the account and rebuilds the shared camera
 * list only when the account differs from NpcCommon.mThreeNum. It then initialises P2PHandler with
 * new listeners, asks the list once for online and mode states, and enables MainThread. onDestroy
 * disables MainThread again.
 */
package com.cyterel.smarthome.camera.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.jwkj.P2PListener;
import com.jwkj.SettingListener;
import com.jwkj.entity.Account;
import com.jwkj.global.AccountPersist;
import com.jwkj.global.FList;
import com.jwkj.global.NpcCommon;
import com.jwkj.thread.MainThread;
import com.p2p.core.P2PHandler;

/**
 * The P2P camera service, started by CameraOperation.connect() after the camera account's login
 * (action com.cyterel.smarthome.service.MAINSERVICE). It connects the P2P layer for the saved
 * account (AccountPersist) and keeps the camera list (FList) fresh: the cameras' online and
 * defence states are asked at once and then every few seconds by MainThread while the service runs.
 * Without a saved account there is nothing to connect, and the service stops.
 */
public class MainService extends Service {

    private static final String TAG = "MainService";

    public static final String ACTION = "com.cyterel.smarthome.service.MAINSERVICE";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; it offers no binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Account account = AccountPersist.getInstance().getActiveAccountInfo(this);
        if (account == null) {
            Log.i(TAG, "no camera account, nothing to connect");
            // Stops only for this startId. START_NOT_STICKY keeps the system from recreating the
            // service when there is no account.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Log.i(TAG, "connect " + account.three_number);
        // a new account (or a new process) gets its own camera list
        if (!account.three_number.equals(NpcCommon.mThreeNum)) {
            NpcCommon.mThreeNum = account.three_number;
            new FList();
        }
        // Runs on every start command, not only the first, so each repeated start initialises
        // P2PHandler again with new listener objects.
        P2PHandler.getInstance().p2pInit(getApplicationContext(), new P2PListener(), new SettingListener());
        FList list = FList.getInstance();
        list.updateOnlineState();
        list.getModeState();
        MainThread.setOpenThread(true);
        // START_STICKY lets the system recreate the service after it is killed; the intent is
        // never read, so a null restart intent changes nothing here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns off the polling that onStartCommand turned on, so it does not outlive the service.
        MainThread.setOpenThread(false);
    }
}
