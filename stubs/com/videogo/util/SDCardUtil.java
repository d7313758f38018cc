// Stand-in for the EZVIZ camera SDK (com.videogo): whether shared storage can be written and how
// much room it has. Own code written from the app's calls, not the vendor's code.
package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {

    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on shared storage; 0 when it cannot be read. */
    public static long getSDCardRemainSize() {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return fs.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
