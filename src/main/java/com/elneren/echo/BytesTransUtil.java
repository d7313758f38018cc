/*
 * One shared instance converts whole arrays both ways, low byte first; a null input gives an empty
 * array.
 */
package com.elneren.echo;

/**
 * Conversions between 16-bit PCM samples and little-endian bytes.
 */
public class BytesTransUtil {
	private static final BytesTransUtil INSTANCE = new BytesTransUtil();

	public static BytesTransUtil getInstance() {
		return INSTANCE;
	}

	public byte[] shortsToBytes(short[] samples) {
		if (samples == null) {
			return new byte[0];
		}
		byte[] out = new byte[samples.length * 2];
		for (int i = 0; i < samples.length; i++) {
			out[2 * i] = (byte) samples[i];
			// E.g. 0x1234 is written as 0x34 and then 0x12.
			out[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		return out;
	}

	public short[] bytesToShorts(byte[] bytes) {
		if (bytes == null) {
			return new short[0];
		}
		short[] out = new short[bytes.length / 2];
		for (int i = 0; i < out.length; i++) {
			// The low byte is masked and the high byte keeps its sign, so {0x00, 0x80} gives
			// -32768. An odd final byte is ignored.
			out[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
		}
		return out;
	}
}
