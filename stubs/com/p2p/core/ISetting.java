// Stand-in for the Gwell P2P camera SDK (com.p2p.core): the listener for device settings. The app
// implements it (com.jwkj.SettingListener) and hands it to P2PHandler.p2pInit. Every request is
// first acknowledged (an "ack" with ACK_OK, ACK_NET_ERROR or ACK_PASSWORD_ERROR), then, when it
// went through, answered; both come on the main thread. Own code, not the vendor's code.
package com.p2p.core;

public interface ISetting {

    int ACK_OK = 9997;
    int ACK_NET_ERROR = 9998;
    int ACK_PASSWORD_ERROR = 9999;

    /** Defence states given to onDefenceState. */
    int DEFENCE_OFF = 0;
    int DEFENCE_ON = 1;
    int DEFENCE_PASSWORD_ERROR = 3;
    int DEFENCE_NET_ERROR = 4;

    void onAckSetDevicePassword(String contactId, int result);

    /** result 0: the new password is set. */
    void onSetDevicePassword(String contactId, int result);

    void onAckGetNpcSettings(String contactId, int result);

    /** 0 = picture upright, 1 = picture turned. */
    void onImageReverse(String contactId, int type);

    /** 0 = PAL, 1 = NTSC. */
    void onVideoFormat(String contactId, int type);

    /** 0..9. */
    void onVideoVolume(String contactId, int value);

    void onAckSetImageReverse(String contactId, int result);

    void onAckGetBindAlarmId(String contactId, int result);

    /** The accounts alarms are pushed to, and how many the device can hold. */
    void onBindAlarmId(String contactId, String[] ids, int maxCount);

    void onAckSetBindAlarmId(String contactId, int result);

    /** result 0: the list is stored. */
    void onSetBindAlarmId(String contactId, int result);

    /** The device's defence state (DEFENCE_*). */
    void onDefenceState(String contactId, int state);

    /** The device does not support the request. */
    void onDeviceNotSupport(String contactId);
}
