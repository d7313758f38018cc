/*
 * The UID, password and type are fixed at construction; only onlineStatus changes.
 */
package com.valsadex.keepercamera;

/**
 * A keeper camera or doorbell being connected: its UID, password, kind (KeeperCameraType) and
 * the last connection status reported for it (KeeperDeviceState).
 */
public class KeeperCamera {
    private final String uid;
    private final String password;
    private final int type;
    /**
     * Stays -1 until setOnlineStatus is first called, so readers can tell that no status has been
     * set yet.
     */
    private int onlineStatus = -1;

    public KeeperCamera(String uid, String password, int type) {
        this.uid = uid;
        this.password = password;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
