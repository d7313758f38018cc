// Stand-in for the Gwell P2P camera SDK (com.p2p.core): the request side of the SDK. Requests go to
// the cameras played on this machine (P2PLocalCameras); the answers reach the listeners given to
// p2pInit, on the main thread: an acknowledgement first, then the result. A camera that does not
// answer is acknowledged with ACK_NET_ERROR after a 3 s wait, as a timeout would be.
// Own code written from the app's calls, not the vendor's code.
package com.p2p.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public class P2PHandler {

    static final long TIMEOUT_MS = 3000;

    private static final P2PHandler INSTANCE = new P2PHandler();

    private IP2P p2pListener;
    private ISetting settingListener;

    public static P2PHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void p2pInit(Context context, IP2P p2pListener, ISetting settingListener) {
        this.p2pListener = p2pListener;
        this.settingListener = settingListener;
    }

    private static P2PLocalCameras cams() {
        return P2PLocalCameras.getInstance();
    }

    private interface SettingCall {
        void on(ISetting l);
    }

    private interface P2PCall {
        void on(IP2P l);
    }

    private void setting(long delay, final SettingCall call) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ISetting l;
                synchronized (P2PHandler.this) {
                    l = settingListener;
                }
                if (l != null) call.on(l);
            }
        }, delay);
    }

    private void p2p(final P2PCall call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IP2P l;
                synchronized (P2PHandler.this) {
                    l = p2pListener;
                }
                if (l != null) call.on(l);
            }
        });
    }

    /**
     * The form in which passwords travel to the cameras: a password of up to 9 digits stays as it
     * is (without leading zeros), any other text becomes a number computed from its characters.
     */
    public String EntryPassword(String password) {
        if (password == null) return null;
        if (!password.isEmpty() && password.length() <= 9 && P2PLocalCameras.isCameraId(password)) {
            return String.valueOf(Long.parseLong(password));
        }
        long h = 1125899906842597L;
        for (int i = 0; i < password.length(); i++) {
            h = 31 * h + password.charAt(i);
        }
        return String.valueOf((h & 0x7fffffffL) | 0x40000000L);
    }

    /** Acks ACK_NET_ERROR (late) for an unreachable camera, ACK_PASSWORD_ERROR for a wrong password. */
    private P2PLocalCameras.Cam checked(final String id, String password, final AckSender ack) {
        P2PLocalCameras.Cam c = cams().reachable(id);
        if (c == null) {
            setting(TIMEOUT_MS, new SettingCall() {
                @Override
                public void on(ISetting l) {
                    ack.send(l, id, ISetting.ACK_NET_ERROR);
                }
            });
            return null;
        }
        if (!cams().open(c, password)) {
            setting(0, new SettingCall() {
                @Override
                public void on(ISetting l) {
                    ack.send(l, id, ISetting.ACK_PASSWORD_ERROR);
                }
            });
            return null;
        }
        setting(0, new SettingCall() {
            @Override
            public void on(ISetting l) {
                ack.send(l, id, ISetting.ACK_OK);
            }
        });
        return c;
    }

    private interface AckSender {
        void send(ISetting l, String id, int result);
    }

    public void setDevicePassword(final String contactId, String oldPassword, String newPassword,
                                  String newPasswordText, String newPasswordTextAgain, int index) {
        P2PLocalCameras.Cam c = checked(contactId, oldPassword, new AckSender() {
            @Override
            public void send(ISetting l, String id, int result) {
                l.onAckSetDevicePassword(id, result);
            }
        });
        if (c == null) return;
        final int result;
        synchronized (cams()) {
            if (newPassword == null || newPassword.isEmpty()) {
                result = 1;
            } else {
                c.password = newPassword;
                result = 0;
            }
        }
        setting(0, new SettingCall() {
            @Override
            public void on(ISetting l) {
                l.onSetDevicePassword(contactId, result);
            }
        });
    }

    /** Reads the settings back: video format, volume and picture orientation. */
    public void getNpcSettings(final String contactId, String password, int index) {
        final P2PLocalCameras.Cam c = checked(contactId, password, new AckSender() {
            @Override
            public void send(ISetting l, String id, int result) {
                l.onAckGetNpcSettings(id, result);
            }
        });
        if (c == null) return;
        final int format;
        final int volume;
        final int reverse;
        synchronized (cams()) {
            format = c.videoFormat;
            volume = c.volume;
            reverse = c.imageReverse;
        }
        setting(0, new SettingCall() {
            @Override
            public void on(ISetting l) {
                l.onVideoFormat(contactId, format);
                l.onVideoVolume(contactId, volume);
                l.onImageReverse(contactId, reverse);
            }
        });
    }

    /** type 1 turns the picture, 0 sets it upright. */
    public void setImageReverse(String contactId, String password, int type, int index) {
        P2PLocalCameras.Cam c = checked(contactId, password, new AckSender() {
            @Override
            public void send(ISetting l, String id, int result) {
                l.onAckSetImageReverse(id, result);
            }
        });
        if (c == null) return;
        synchronized (cams()) {
            c.imageReverse = type == 1 ? 1 : 0;
        }
    }

    public void getBindAlarmId(final String contactId, String password, int index) {
        P2PLocalCameras.Cam c = checked(contactId, password, new AckSender() {
            @Override
            public void send(ISetting l, String id, int result) {
                l.onAckGetBindAlarmId(id, result);
            }
        });
        if (c == null) return;
        final String[] ids;
        synchronized (cams()) {
            ids = c.bindIds.toArray(new String[0]);
        }
        setting(0, new SettingCall() {
            @Override
            public void on(ISetting l) {
                l.onBindAlarmId(contactId, ids, P2PLocalCameras.MAX_BIND_IDS);
            }
        });
    }

    /** Stores the first count ids as the accounts alarms are pushed to; more than the device holds fails. */
    public void setBindAlarmId(final String contactId, String password, int count, String[] ids, int index) {
        P2PLocalCameras.Cam c = checked(contactId, password, new AckSender() {
            @Override
            public void send(ISetting l, String id, int result) {
                l.onAckSetBindAlarmId(id, result);
            }
        });
        if (c == null) return;
        final int result;
        synchronized (cams()) {
            int n = ids == null ? 0 : Math.min(count, ids.length);
            if (n > P2PLocalCameras.MAX_BIND_IDS) {
                result = 1;
            } else {
                c.bindIds.clear();
                for (int i = 0; i < n; i++) {
                    if (ids[i] != null) c.bindIds.add(ids[i]);
                }
                result = 0;
            }
        }
        setting(0, new SettingCall() {
            @Override
            public void on(ISetting l) {
                l.onSetBindAlarmId(contactId, result);
            }
        });
    }

    /** Asks the camera for its defence state; the answer is one onDefenceState call. */
    public void getDefenceStates(final String contactId, String password, int index) {
        P2PLocalCameras.Cam c = cams().reachable(contactId);
        if (c == null) {
            setting(TIMEOUT_MS, new SettingCall() {
                @Override
                public void on(ISetting l) {
                    l.onDefenceState(contactId, ISetting.DEFENCE_NET_ERROR);
                }
            });
            return;
        }
        final int state;
        synchronized (cams()) {
            state = cams().open(c, password) ? (c.defence != 0 ? ISetting.DEFENCE_ON : ISetting.DEFENCE_OFF)
                    : ISetting.DEFENCE_PASSWORD_ERROR;
        }
        setting(0, new SettingCall() {
            @Override
            public void on(ISetting l) {
                l.onDefenceState(contactId, state);
            }
        });
    }

    /** Sets the defence state (0 off, 1 on); the answer is one onDefenceState call. */
    public void setRemoteDefence(String contactId, String password, int state, int index) {
        P2PLocalCameras.Cam c = cams().reachable(contactId);
        if (c != null) {
            synchronized (cams()) {
                if (cams().open(c, password)) c.defence = state != 0 ? 1 : 0;
            }
        }
        getDefenceStates(contactId, password, index);
    }

    /** Asks which of the cameras are online; the answer is one onFriendStatus call. */
    public void getFriendStatus(final String[] contactIds) {
        final String[] ids = contactIds == null ? new String[0] : contactIds.clone();
        final int[] states = new int[ids.length];
        final int[] types = new int[ids.length];
        synchronized (cams()) {
            for (int i = 0; i < ids.length; i++) {
                P2PLocalCameras.Cam c = cams().reachable(ids[i]);
                states[i] = c == null ? 0 : 1;
                types[i] = c == null ? 0 : c.type;
            }
        }
        p2p(new P2PCall() {
            @Override
            public void on(IP2P l) {
                l.onFriendStatus(ids, states, types);
            }
        });
    }

    /** Lists the camera's recordings between the two times; the answer is one onRecordFiles call. */
    public void getRecordFiles(final String contactId, String password, Date startDate, Date endDate) {
        P2PLocalCameras.Cam c = cams().reachable(contactId);
        final int result;
        final String[] files;
        synchronized (cams()) {
            if (c == null) {
                result = ISetting.ACK_NET_ERROR;
                files = new String[0];
            } else if (!cams().open(c, password)) {
                result = ISetting.ACK_PASSWORD_ERROR;
                files = new String[0];
            } else {
                result = 0;
                files = cams().recordFiles(c, startDate, endDate);
            }
        }
        p2p(new P2PCall() {
            @Override
            public void on(IP2P l) {
                l.onRecordFiles(contactId, result, files);
            }
        });
    }
}
