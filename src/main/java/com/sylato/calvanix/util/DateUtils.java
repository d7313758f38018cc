/*
 * Formats times for display using the device's default time zone and locale.
 */
package com.sylato.calvanix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts of the playback screens.
 */
public class DateUtils {

	/** The local date of a UTC time in milliseconds, as yyyy-MM-dd. */
	public static String getLocalTime(long utcMillis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(utcMillis));
	}

	/** Seconds since midnight as HH:mm:ss. */
	public static String secToTime(int seconds) {
		// Wraps into one day, negatives included: 90061 gives 01:01:01, and -1 gives 23:59:59.
		int s = ((seconds % 86400) + 86400) % 86400;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** The local time of day of a UTC time in seconds, as HH:mm:ss. */
	public static String utc_SecToTime(int utcSeconds) {
		// Multiplying by 1000L in long arithmetic avoids int overflow for current epoch seconds.
		return new SimpleDateFormat("HH:mm:ss").format(new Date(utcSeconds * 1000L));
	}
}
