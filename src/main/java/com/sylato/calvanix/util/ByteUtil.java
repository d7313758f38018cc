/*
 * Swaps 32-bit values between byte orders by reversing their four bytes, so 0x11223344 becomes
 * 0x44332211.
 */
package com.sylato.calvanix.util;

/**
 * Byte-order helpers.
 */
public class ByteUtil {

	/** Host (little-endian) to network (big-endian) byte order of a 32-bit value. */
	public static int htonl(int value) {
		return Integer.reverseBytes(value);
	}
}
