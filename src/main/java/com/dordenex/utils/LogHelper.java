/*
 * Every method goes through tag, which replaces a null or empty tag with "LogHelper", and logs at
 * its own level; tipOutPut logs at info and tipOutPut_w at warning.
 */
package com.dordenex.utils;

import android.util.Log;

/**
 * Log wrapper for the camera SDK packages: every call goes to android.util.Log while {@link #isLog} is on.
 */
public class LogHelper {

	/**
	 * Public and mutable: setting it to false silences every method at once.
	 */
	public static boolean isLog = true;

	/** A debug line under the default tag. */
	public static void d(String msg) {
		d(null, msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf lets a null message print as the text null instead of reaching Log as
		// null.
		if (isLog) Log.d(tag(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isLog) Log.e(tag(tag), String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isLog) Log.i(tag(tag), String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (isLog) Log.v(tag(tag), String.valueOf(msg));
	}

	/** Trace output of the data-centre and command flow. */
	public static void tipOutPut(String tag, String msg) {
		if (isLog) Log.i(tag(tag), String.valueOf(msg));
	}

	/** Trace output that is worth a warning. */
	public static void tipOutPut_w(String tag, String msg) {
		if (isLog) Log.w(tag(tag), String.valueOf(msg));
	}

	private static String tag(String tag) {
		return tag == null || tag.isEmpty() ? "LogHelper" : tag;
	}
}
