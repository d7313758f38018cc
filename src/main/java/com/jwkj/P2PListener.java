/*
 * Each callback turns one answer into a package-limited broadcast through send. Friend states are
 * stored in the FList singleton first, so receivers can read them when notified, and record file
 * answers travel wholly in the extras.
 */
package com.jwkj;

import android.content.Context;
import android.content.Intent;

import com.cyterel.smarthome.MyApplication;
import com.jwkj.global.FList;
import com.p2p.core.IP2P;

/**
 * The app's listener for the P2P camera SDK's connection answers (handed to P2PHandler.p2pInit by
 * CameraOperation.login). Online states are written into FList, then the screens are told by the
 * broadcasts they register for ("com.cyterel.smarthome.GET_FRIENDS_STATE").
 */
public class P2PListener implements IP2P {

    /**
     * Package-visible, so SettingListener builds its actions on the same prefix.
     */
    static final String ACTION_PREFIX = "com.cyterel.smarthome.";

    @Override
    public void onFriendStatus(String[] contactIds, int[] onlineStates, int[] contactTypes) {
        FList list = FList.getInstance();
        // The arrays are parallel: index i of each belongs to one contact, so onlineStates and
        // contactTypes need at least as many entries as contactIds.
        for (int i = 0; i < contactIds.length; i++) {
            list.setState(contactIds[i], onlineStates[i], contactTypes[i]);
        }
        // One broadcast after the loop, so receivers see all the states updated together.
        send(new Intent(ACTION_PREFIX + "GET_FRIENDS_STATE"));
    }

    @Override
    public void onRecordFiles(String contactId, int result, String[] fileNames) {
        Intent intent = new Intent(ACTION_PREFIX + "RET_GET_PLAYBACK_FILES");
        intent.putExtra("contactId", contactId);
        intent.putExtra("result", result);
        intent.putExtra("recordList", fileNames);
        send(intent);
    }

    /** Sends the broadcast inside the app only, so receivers registered as not exported get it too. */
    static void send(Intent intent) {
        Context context = MyApplication.getInstance();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
