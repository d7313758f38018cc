/*
 * Formats times for the playback list: second counts as clock durations, Dates as month-day, and
 * 14-digit yyyyMMddHHmmss strings as Calendars or hour-minute text. Bad input gives "", null or
 * "00:00" rather than an exception.
 */
package com.cyterel.smarthome.ezviz.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the playback list.
 */
public class RemoteListUtil {

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String convToUIDuration(int seconds) {
        // Negative input is clamped, so it shows as "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives hour 1, min 2, sec 5, so "01:02:05"; 125 s gives "02:05". Hours
        // are not capped, so 100 hours shows three digits.
        int hour = seconds / 3600;
        int min = seconds % 3600 / 60;
        int sec = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * The date as "MM-dd" (e.g. "03-07").
     */
    public static String converToMonthAndDay(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("MM-dd", Locale.US).format(date);
    }

    /**
     * A yyyyMMddHHmmss time (as the SDK lists give it) as a Calendar, or null when unreadable.
     */
    public static Calendar convert14Calender(String time) {
        if (time == null || time.length() < 14) {
            return null;
        }
        try {
            // Only the first 14 characters are parsed and anything after them is ignored; any
            // parse failure returns null.
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time.substring(0, 14));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "HH:mm" of a yyyyMMddHHmmss time.
     */
    public static String convToHourMinute(String time) {
        Calendar c = convert14Calender(time);
        if (c == null) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
