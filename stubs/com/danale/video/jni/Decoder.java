package com.danale.video.jni;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Danale H.264 decoder library (native, not available). It does not decode
 * H.264: each consumed unit becomes one plain YUV 4:2:0 (I420) picture. The P2P stand-in camera's
 * placeholder units (start code, NAL type, width and height as big-endian shorts, frame number)
 * give a picture of that size whose brightness follows the frame number; any other data gives a
 * grey picture of the last size (640x360 at first). Recording (startRecordv) writes the raw
 * pictures to the file.
 */
public class Decoder {
	private final int type;
	private int format;
	private int width = 640;
	private int height = 360;
	private int frameNo;
	private boolean frameReady;
	private boolean destroyed;
	private java.io.FileOutputStream record;

	public Decoder(Context context, int type) {
		this.type = type;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public boolean canUse() {
		return !destroyed;
	}

	public ByteBuffer allocDecodeBuffer(int size) {
		return ByteBuffer.allocateDirect(Math.max(0, size));
	}

	public void freeDecodeBuffer(ByteBuffer buffer) {
		if (buffer != null) {
			buffer.clear();
		}
	}

	/** Takes len bytes from the start of buf as one unit; a picture is ready afterwards. */
	public int consumeNalUnitsFromDirectBuffer(ByteBuffer buf, int len, long timestamp, boolean keyFrame) {
		if (destroyed || buf == null) {
			return -1;
		}
		if (len >= 13 && buf.get(0) == 0 && buf.get(1) == 0 && buf.get(2) == 0 && buf.get(3) == 1) {
			int w = ((buf.get(5) & 0xFF) << 8) | (buf.get(6) & 0xFF);
			int h = ((buf.get(7) & 0xFF) << 8) | (buf.get(8) & 0xFF);
			if (w > 0 && h > 0 && w <= 4096 && h <= 4096) {
				width = w & ~1;
				height = h & ~1;
			}
			frameNo = ((buf.get(9) & 0xFF) << 24) | ((buf.get(10) & 0xFF) << 16) | ((buf.get(11) & 0xFF) << 8) | (buf.get(12) & 0xFF);
		} else {
			frameNo = 0;
		}
		frameReady = true;
		return len;
	}

	public boolean isFrameReady() {
		return frameReady;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getOutputByteSize() {
		return width * height * 3 / 2;
	}

	public void changeResolution() {
	}

	/** Writes the ready picture into out at offset (and into copy); returns its size or -1. */
	public long decodeFrameToDirectBuffer(ByteBuffer out, int offset, ByteBuffer copy, int flags) {
		if (!frameReady || out == null || out.capacity() < offset + getOutputByteSize()) {
			return -1;
		}
		frameReady = false;
		byte[] yuv = picture();
		out.position(offset);
		out.put(yuv);
		out.position(offset);
		if (copy != null && copy.capacity() >= yuv.length) {
			copy.clear();
			copy.put(yuv);
			copy.rewind();
		}
		return yuv.length;
	}

	byte[] picture() {
		int ySize = width * height;
		byte[] yuv = new byte[ySize * 3 / 2];
		int level = 40 + (frameNo * 4) % 160;
		int bar = (frameNo * 8) % Math.max(1, width);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				yuv[y * width + x] = (byte) (Math.abs(x - bar) < 8 ? 235 : level);
			}
		}
		java.util.Arrays.fill(yuv, ySize, yuv.length, (byte) 128);
		return yuv;
	}

	public void writeVideoData(byte[] yuv) {
		if (record != null && yuv != null) {
			try {
				record.write(yuv);
			} catch (java.io.IOException e) {
				stopRecordv();
			}
		}
	}

	/** Starts writing the pictures to filePath; returns 1 (pictures are taken by writeVideoData) or -1. */
	public int startRecordv(String filePath, int fps, int sampleRate, int channels, int bits, int w, int h) {
		try {
			record = new java.io.FileOutputStream(filePath);
			return 1;
		} catch (java.io.IOException e) {
			return -1;
		}
	}

	public void stopRecordv() {
		if (record != null) {
			try {
				record.close();
			} catch (java.io.IOException ignored) {
			}
			record = null;
		}
	}

	public void destroy() {
		destroyed = true;
		stopRecordv();
	}
}
