/*
 * Reads never throw: null input, a negative offset or a short array yields 0 or a partial value.
 * Writes always produce 4 or 2 bytes, lowest byte first.
 */
package com.tutk.IOTC;

/**
 * Little-endian conversions between Java numbers and the byte layout of the device's C structs.
 */
public final class Packet {

	private Packet() {
	}

	/** The int at the start of b; a shorter array gives the value of the bytes it has. */
	public static int byteArrayToInt_Little(byte[] b) {
		return byteArrayToInt_Little(b, 0);
	}

	/** The int at from; bytes past the end of b count as 0. */
	public static int byteArrayToInt_Little(byte[] b, int from) {
		if (b == null || from < 0) {
			return 0;
		}
		int v = 0;
		for (int i = 0; i < 4 && from + i < b.length; i++) {
			// Byte i goes to bits 8*i, and masking with 0xFF stops sign extension, so the bytes
			// 0x01, 0x02 give 0x0201 = 513.
			v |= (b[from + i] & 0xFF) << (8 * i);
		}
		return v;
	}

	/** An unsigned 32-bit value (the device's time_t and counters). */
	public static long byteArrayToLong_Little(byte[] b, int from) {
		// Masking widens to long without sign extension, so the bytes FF FF FF FF give 4294967295
		// rather than -1.
		return byteArrayToInt_Little(b, from) & 0xFFFFFFFFL;
	}

	public static short byteArrayToShort_Little(byte[] b, int from) {
		if (b == null || from < 0 || from + 2 > b.length) {
			return 0;
		}
		return (short) ((b[from] & 0xFF) | ((b[from + 1] & 0xFF) << 8));
	}

	public static byte[] intToByteArray_Little(int value) {
		return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
	}

	public static byte[] shortToByteArray_Little(short value) {
		return new byte[] { (byte) value, (byte) (value >>> 8) };
	}
}
