/*
 * Every callback builds an intent on the shared prefix with contactId set, adds its own extras and
 * broadcasts it through P2PListener.send. result serves plain acknowledgements and results,
 * alarmResult adds srcID for the alarm-binding answers, and the rest put their own values
 * directly. Only onDefenceState also changes shared state.
 */
package com.jwkj;

import android.content.Intent;

import com.jwkj.global.FList;
import com.p2p.core.ISetting;

/**
 * The app's listener for the P2P camera SDK's setting answers (handed to P2PHandler.p2pInit by
 * CameraOperation.login). Each answer becomes the broadcast the screens register for, with the
 * extras they read: "result" for acknowledgements (9997 ok, 9998 network error, 9999 wrong
 * password) and results, "type" for settings read back, "srcID"/"data"/"max_count" for the alarm
 * account binding, "contactId"/"state" for the defence state (also written into FList).
 */
public class SettingListener implements ISetting {

    /**
     * The same prefix as P2PListener, so receivers match one action namespace.
     */
    private static final String P = P2PListener.ACTION_PREFIX;

    private static Intent intent(String action, String contactId) {
        Intent intent = new Intent(P + action);
        intent.putExtra("contactId", contactId);
        // Every broadcast from this class carries contactId, including those built by result and
        // alarmResult.
        return intent;
    }

    private static void result(String action, String contactId, int result) {
        Intent intent = intent(action, contactId);
        intent.putExtra("result", result);
        P2PListener.send(intent);
    }

    private static void alarmResult(String action, String contactId, int result) {
        Intent intent = intent(action, contactId);
        // srcID repeats contactId, so alarm receivers can read either key.
        intent.putExtra("srcID", contactId);
        intent.putExtra("result", result);
        P2PListener.send(intent);
    }

    @Override
    public void onAckSetDevicePassword(String contactId, int result) {
        // Acknowledgements and final results of the same setting share an action stem; the ACK_
        // prefix tells them apart.
        result("ACK_RET_SET_DEVICE_PASSWORD", contactId, result);
    }

    @Override
    public void onSetDevicePassword(String contactId, int result) {
        result("RET_SET_DEVICE_PASSWORD", contactId, result);
    }

    @Override
    public void onAckGetNpcSettings(String contactId, int result) {
        result("ACK_RET_GET_NPC_SETTINGS", contactId, result);
    }

    @Override
    public void onImageReverse(String contactId, int type) {
        // type is passed on as the device sent it; no mapping happens here.
        Intent intent = intent("RET_GET_IMAGE_REVERSE", contactId);
        intent.putExtra("type", type);
        P2PListener.send(intent);
    }

    @Override
    public void onVideoFormat(String contactId, int type) {
        Intent intent = intent("RET_GET_VIDEO_FORMAT", contactId);
        intent.putExtra("type", type);
        P2PListener.send(intent);
    }

    @Override
    public void onVideoVolume(String contactId, int value) {
        Intent intent = intent("RET_GET_VIDEO_VOLUME", contactId);
        // The volume travels under "value", not under "type" like the other settings read back.
        intent.putExtra("value", value);
        P2PListener.send(intent);
    }

    @Override
    public void onAckSetImageReverse(String contactId, int result) {
        result("ACK_VRET_SET_IMAGEREVERSE", contactId, result);
    }

    @Override
    public void onAckGetBindAlarmId(String contactId, int result) {
        alarmResult("ACK_RET_GET_BIND_ALARM_ID", contactId, result);
    }

    @Override
    public void onBindAlarmId(String contactId, String[] ids, int maxCount) {
        Intent intent = intent("RET_GET_BIND_ALARM_ID", contactId);
        // ids keeps the order and length the SDK delivered, and maxCount is passed on unchanged.
        intent.putExtra("srcID", contactId);
        intent.putExtra("data", ids);
        intent.putExtra("max_count", maxCount);
        P2PListener.send(intent);
    }

    @Override
    public void onAckSetBindAlarmId(String contactId, int result) {
        alarmResult("ACK_RET_SET_BIND_ALARM_ID", contactId, result);
    }

    @Override
    public void onSetBindAlarmId(String contactId, int result) {
        alarmResult("RET_SET_BIND_ALARM_ID", contactId, result);
    }

    @Override
    public void onDefenceState(String contactId, int state) {
        // FList is updated before the broadcast, so a receiver reading FList sees the new state.
        FList.getInstance().setDefenceState(contactId, state);
        Intent intent = intent("RET_GET_REMOTE_DEFENCE", contactId);
        intent.putExtra("state", state);
        P2PListener.send(intent);
    }

    @Override
    public void onDeviceNotSupport(String contactId) {
        // Carries only contactId, with no result or value.
        P2PListener.send(intent("RET_DEVICE_NOT_SUPPORT", contactId));
    }
}
