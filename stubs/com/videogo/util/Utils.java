// Stand-in for the EZVIZ camera SDK (com.videogo): small helpers of the SDK (time strings, dp, the
// size of the play window). Own code written from the app's calls, not the vendor's code.
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    /** "yyyyMMddHHmmss" to a Calendar; null when the text is not such a time. */
    public static Calendar convert14Calender(String time) {
        if (time == null || time.length() != 14) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        f.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(time));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time shown in the picture as "yyyy-MM-dd HH:mm:ss"; "" for null. */
    public static String OSD2Time(Calendar osd) {
        if (osd == null) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(osd.getTime());
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The size of the play window for a picture of the given height/width ratio: in portrait it
     * fits inside localWidth x localHeight, in landscape inside screenWidth x screenHeight, keeping
     * the ratio.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation, int localWidth,
                                                            int localHeight, int screenWidth, int screenHeight) {
        int boxW = orientation == Configuration.ORIENTATION_LANDSCAPE ? screenWidth : localWidth;
        int boxH = orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : localHeight;
        if (ratio <= 0) ratio = 0.5625f;
        int w = boxW;
        int h = (int) (w * ratio);
        if (boxH > 0 && h > boxH) {
            h = boxH;
            w = (int) (h / ratio);
        }
        return new RelativeLayout.LayoutParams(w, h);
    }
}
