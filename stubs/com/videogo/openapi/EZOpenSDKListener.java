// Stand-in for the EZVIZ camera SDK (com.videogo): the callback types of the SDK.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi;

public class EZOpenSDKListener {

    /** Told of each step while a device joins a Wi-Fi network (see EZConstants.EZWifiConfigStatus). */
    public static abstract class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus status);
    }
}
