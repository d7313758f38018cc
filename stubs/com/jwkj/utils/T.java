// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): toast helpers.
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.utils;

import android.content.Context;
import android.widget.Toast;

public class T {

    public static void showShort(Context context, int resId) {
        if (context != null) Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, CharSequence text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** duration: Toast.LENGTH_LONG for a long toast, anything else (e.g. a time in ms) for a short one. */
    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
