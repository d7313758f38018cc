/*
 * Keeps private copies of the latest SPS and PPS NAL units seen. A later one of the same type
 * replaces the earlier one, isReady turns true once both exist, and Clear forgets both before a
 * new stream.
 */
package com.mp4;

/**
 * Picks the sequence and picture parameter sets (SPS, NAL type 7; PPS, NAL type 8) out of an
 * H.264 stream, for the avcC box of an MP4 file.
 */
public class H264HeaderParser {
	private byte[] sps;
	private byte[] pps;

	/** Looks at one NAL unit (without start code); keeps it if it is an SPS or PPS. */
	public void parseNal(byte[] buf, int offset, int len) {
		if (buf == null || len <= 0) {
			return;
		}
		// The low five bits of the NAL header byte are nal_unit_type.
		int type = buf[offset] & 0x1F;
		if (type == 7 || type == 8) {
			byte[] nal = new byte[len];
			// Copied so the stored unit stays the same when the caller reuses its buffer.
			System.arraycopy(buf, offset, nal, 0, len);
			if (type == 7) {
				sps = nal;
			} else {
				pps = nal;
			}
		}
	}

	public byte[] getSps() {
		return sps;
	}

	public byte[] getPps() {
		return pps;
	}

	public boolean isReady() {
		return sps != null && pps != null;
	}

	public void Clear() {
		sps = null;
		pps = null;
	}
}
