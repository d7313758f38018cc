/*
 * Inherits every parent helper and adds tirmString for text read from fixed-size device buffers.
 */
package com.dordenex.utils;

/**
 * The SDK's string helpers for app code: the struct text helpers plus trimming of device strings.
 */
public class StringUtils extends com.sylato.calvanix.util.StringUtils {

	/** The text without NUL padding and surrounding blanks. */
	public static String tirmString(String s) {
		if (s == null) {
			return "";
		}
		int nul = s.indexOf('\0');
		if (nul >= 0) {
			// Text after the first NUL is dropped even when it is not padding; e.g. " cam \0x"
			// gives "cam".
			s = s.substring(0, nul);
		}
		return s.trim();
	}
}
