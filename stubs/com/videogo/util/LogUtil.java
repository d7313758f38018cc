// Stand-in for the EZVIZ camera SDK (com.videogo): the SDK's log helper.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
