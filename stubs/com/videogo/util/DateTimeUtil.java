// Stand-in for the EZVIZ camera SDK (com.videogo): date helpers.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.util;

import java.util.Date;

public class DateTimeUtil {

    /** The current time (a Date, which the app passes on as a Serializable extra). */
    public static Date getNow() {
        return new Date();
    }
}
