// Stand-in for the EZVIZ camera SDK (com.videogo): tells the media store about a saved picture or
// recording. Own code written from the app's calls, not the vendor's code.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** type: the file's extension ("jpg", "mp4", ...). */
    public void scanFile(String path, String type) {
        String mime = null;
        if (type != null) {
            switch (type.toLowerCase(java.util.Locale.US)) {
                case "jpg":
                case "jpeg":
                    mime = "image/jpeg";
                    break;
                case "png":
                    mime = "image/png";
                    break;
                case "mp4":
                    mime = "video/mp4";
                    break;
                default:
                    break;
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, mime == null ? null : new String[]{mime}, null);
    }
}
