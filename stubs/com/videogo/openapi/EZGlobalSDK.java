// Stand-in for the EZVIZ camera SDK (com.videogo): the entry point for the overseas (global) service.
// It sets up the same account played on this machine as EZOpenSDK; no vendor host is contacted.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi;

import android.app.Application;

public class EZGlobalSDK extends EZOpenSDK {

    private static final EZGlobalSDK INSTANCE = new EZGlobalSDK();

    protected EZGlobalSDK() {
    }

    public static void showSDKLog(boolean show) {
        EZOpenSDK.showSDKLog(show);
    }

    public static void enableP2P(boolean enable) {
        EZOpenSDK.enableP2P(enable);
    }

    public static boolean initLib(Application application, String appKey, String specifiedAddress) {
        EZLocalAccount.getInstance().init(application, appKey, true);
        log("initLib (global) appKey=" + appKey);
        return true;
    }

    public static EZGlobalSDK getInstance() {
        return INSTANCE;
    }
}
