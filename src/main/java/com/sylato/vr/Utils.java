/*
 * Holds integer code constants and a log tag, and writes messages to the Android log at error
 * level under that tag.
 */
package com.sylato.vr;

import android.util.Log;

public class Utils {
    public static final int CODE_419425 = 419425;
    public static final int CODE_419426 = 419426;
    public static final int CODE_419427 = 419427;
    public static final int CODE_419428 = 419428;
    public static final int CODE_419429 = 419429;
    public static final int CODE_419430 = 419430;
    public static final int CODE_419432 = 419432;
    public static final int CODE_419433 = 419433;
    static String TAG = "DONG_YUV";

    public static final int NONE = 0;

    /**
     * logError and logErrorMessage behave the same, both passing str to Log.e with TAG.
     */
    public static void logError(String str) {
        Log.e(TAG, str);
    }

    public static void logErrorMessage(String str) {
        Log.e(TAG, str);
    }
}
