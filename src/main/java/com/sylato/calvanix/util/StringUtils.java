/*
 * Converts raw byte fields to text for display and logs.
 */
package com.sylato.calvanix.util;

/**
 * String helpers for the fixed-size, NUL-terminated text fields of the device structs.
 */
public class StringUtils {

	/** The text before the first NUL byte, as UTF-8. */
	public static String getStringFromByte(byte[] data) {
		if (data == null) {
			return "";
		}
		int len = 0;
		// Without a NUL the whole array is used; null gives an empty string.
		while (len < data.length && data[len] != 0) {
			len++;
		}
		try {
			return new String(data, 0, len, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return new String(data, 0, len);
		}
	}

	/** The first {@code len} bytes as spaced upper-case hex. */
	public static String getHex(byte[] raw, int len) {
		if (raw == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder();
		// len is clamped to the array. For example, {0x0A, 0xFF} gives 0A FF with a trailing
		// space, and a negative len gives an empty string.
		int n = Math.min(len, raw.length);
		for (int i = 0; i < n; i++) {
			hex.append(String.format("%02X ", raw[i] & 0xFF));
		}
		return hex.toString();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
