/*
 * Answers whether the phone is on Wi-Fi and, if so, gives the SSID and BSSID of that network. Both
 * getters need two things: WifiManager's connection info, and ConnectivityManager reporting the
 * Wi-Fi network as connected. If either is missing, they return null.
 */
package com.cyterel.smarthome.xiaobai.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi network the phone is connected to.
 */
public class WifiAdminSimple {

    private final Context mContext;

    public WifiAdminSimple(Context context) {
        mContext = context;
    }

    private WifiInfo getConnectionInfo() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // This asks about the Wi-Fi network by type, so the answer concerns Wi-Fi whether or not
        // it is the active network.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * The SSID of the connected Wi-Fi without the quotes Android puts around it, or null when
     * not connected to Wi-Fi.
     */
    public String getWifiConnectedSsid() {
        WifiInfo mWifiInfo = getConnectionInfo();
        String ssid = null;
        if (mWifiInfo != null && isWifiConnected()) {
            ssid = mWifiInfo.getSSID();
            // Quotes are stripped only when both ends have one; "Home" in quotes gives Home. The
            // length check stops a lone quote character from counting as both ends, where
            // substring(1, 0) would throw.
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // The placeholder Android returns when the SSID cannot be read is mapped to null, the
            // same as not connected.
            if ("<unknown ssid>".equals(ssid)) {
                ssid = null;
            }
        }
        return ssid;
    }

    /**
     * The BSSID of the connected Wi-Fi, or null when not connected to Wi-Fi.
     */
    public String getWifiConnectedBssid() {
        WifiInfo mWifiInfo = getConnectionInfo();
        if (mWifiInfo != null && isWifiConnected()) {
            return mWifiInfo.getBSSID();
        }
        return null;
    }
}
