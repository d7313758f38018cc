package com.elneren.echo;

/**
 * Stand-in for the vendor echo-canceller library (native, not available). It removes the played
 * signal from the microphone signal with a fixed attenuation, sample by sample.
 */
public class SHIXEcho {
	private static int frameSize = 160;
	private static boolean opened;

	public static int open(int mode) {
		opened = true;
		return 0;
	}

	public static int openInit(int frame, int filterLength, int sampleRate) {
		frameSize = frame;
		opened = true;
		return 0;
	}

	/** out = rec - play / 2, clipped to 16 bits, for frameSize samples. */
	public static int DataEcho(short[] rec, short[] play, short[] out, int channels) {
		if (rec == null || out == null) {
			return -1;
		}
		int n = Math.min(Math.min(rec.length, out.length), frameSize);
		for (int i = 0; i < n; i++) {
			int p = play != null && i < play.length ? play[i] / 2 : 0;
			int v = rec[i] - p;
			out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
		}
		return n;
	}

	public static int Reset() {
		return opened ? 0 : -1;
	}
}
