/*
 * Provides one shared converter, reached through getInstance, that turns planar YUV pictures into
 * packed ARGB ints for building bitmaps; it keeps no state between calls.
 */
package com.sylato.vr;

/**
 * Picture conversions for the video views.
 */
public class VRConfig {
	/** Colour format 19: planar YUV 4:2:0 (I420). */
	public static final int FORMAT_I420 = 19;

	private static final VRConfig INSTANCE = new VRConfig();

	public static VRConfig getInstance() {
		return INSTANCE;
	}

	/** Converts a width x height I420 picture to ARGB pixels (BT.601); returns 0, or -1 if it does not fit. */
	public int YUV2BmpARGB(int width, int height, int format, byte[] yuv, int[] argb) {
		// In I420 the Y plane is width * height bytes and U and V take a quarter each; for
		// example, a 4 x 2 picture needs 12 bytes, with U at 8 and V at 10.
		int ySize = width * height;
		if (yuv == null || argb == null || yuv.length < ySize * 3 / 2 || argb.length < ySize) {
			return -1;
		}
		int uStart = ySize;
		int vStart = ySize + ySize / 4;
		int cw = width / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int yy = (yuv[y * width + x] & 0xFF) - 16;
				// Each 2 x 2 block of pixels shares one U and one V sample, found at row y / 2,
				// column x / 2 of the chroma planes.
				int ci = (y / 2) * cw + x / 2;
				int u = (yuv[uStart + ci] & 0xFF) - 128;
				int v = (yuv[vStart + ci] & 0xFF) - 128;
				// Integer BT.601 arithmetic with 8 fractional bits: Y 16 with U and V 128 gives 0,
				// which is black; Y 235 gives c = 65262, and r = (65262 + 128) >> 8 = 255.
				int c = 298 * Math.max(0, yy);
				int r = clamp((c + 409 * v + 128) >> 8);
				int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
				int b = clamp((c + 516 * u + 128) >> 8);
				argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
			}
		}
		return 0;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
