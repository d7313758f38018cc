/*
 * Holds one frame's payload together with the fields of its 24-byte frame-info header. Received
 * frames use the five-argument constructor, which decodes the header once. Decoded pictures use
 * the two-argument form, which has no header and counts as a key frame. makeFrameInfo writes the
 * same layout, so codec, flags, size and channel read back by the constructor match what was
 * written.
 */
package com.tutk.IOTC;

/**
 * One audio or video frame received from the device (or decoded from it), with the fields of its
 * frame-info header. Frame-info layout, little-endian: codec id (short, 0), flags (byte, 2; bit 0 =
 * key frame), online number (byte, 3), head type (byte, 4), option index (byte, 5), frame-rate ratio
 * (byte, 6), reserved (byte, 7), timestamp (int, 8), width (short, 12), height (short, 14), channel
 * (int, 16).
 */
public class AVFrame {
	/**
	 * Minimum header length the constructor accepts; byte 7 and bytes 20-23 are neither read nor
	 * written.
	 */
	public static final int FRAMEINFO_SIZE = 24;
	public static final int MEDIA_CODEC_VIDEO_H264 = 78;
	public static final int MEDIA_CODEC_AUDIO_G711A = 138;
	public static final int MEDIA_CODEC_AUDIO_AMR = 139;
	public static final int MEDIA_CODEC_AUDIO_PCM = 140;
	public static final int FLAG_IFRAME = 1;

	/** Number of frames played out so far by the decoder, stamped on each delivered frame. */
	public static long playoutBufferFramesCount;

	/**
	 * The array is stored as given, so frmSize, not frmData.length, tells how many bytes belong to
	 * the frame.
	 */
	public byte[] frmData;
	private int frmSize;
	private int frmNo;
	private short codecId;
	private byte flags;
	private byte onlineNum;
	private byte bHeadType;
	private byte bOptionIdex;
	private byte bFramesradio;
	private long timeStamp;
	private int videoWidth;
	private int videoHeight;
	private int channel;
	private int colorFormat;

	public AVFrame() {
	}

	/** A decoded picture (YUV) of the given size. */
	public AVFrame(byte[] data, int size) {
		this.frmData = data;
		this.frmSize = size;
		// With no header, the key-frame bit is set directly, so every frame built this way reports
		// isIFrame true.
		this.flags = FLAG_IFRAME;
	}

	/** A received frame: its number, the frame-info header and the payload. */
	public AVFrame(int frameNo, byte frameFlag, byte[] frameInfo, byte[] data, int size) {
		this.frmNo = frameNo;
		this.frmData = data;
		this.frmSize = size;
		// A missing or shorter header leaves codec, flags, size and channel at zero, so such a
		// frame is not a key frame.
		if (frameInfo != null && frameInfo.length >= FRAMEINFO_SIZE) {
			codecId = Packet.byteArrayToShort_Little(frameInfo, 0);
			flags = frameInfo[2];
			onlineNum = frameInfo[3];
			bHeadType = frameInfo[4];
			bOptionIdex = frameInfo[5];
			bFramesradio = frameInfo[6];
			timeStamp = Packet.byteArrayToLong_Little(frameInfo, 8);
			// Masking to unsigned 16 bits makes a stored short of -1 read as 65535 rather than as
			// a negative size.
			videoWidth = Packet.byteArrayToShort_Little(frameInfo, 12) & 0xFFFF;
			videoHeight = Packet.byteArrayToShort_Little(frameInfo, 14) & 0xFFFF;
			channel = Packet.byteArrayToInt_Little(frameInfo, 16);
		}
	}

	/** Builds the frame-info header the device puts before a frame. */
	public static byte[] makeFrameInfo(int codecId, boolean keyFrame, int onlineNum, int headType, int optionIndex,
			int framesRatio, long timeStamp, int width, int height, int channel) {
		byte[] info = new byte[FRAMEINFO_SIZE];
		// Written little-endian: codec 78 becomes bytes 0x4E 0x00, and a width of 1280 (0x0500)
		// becomes 0x00 0x05 at offsets 12-13.
		System.arraycopy(Packet.shortToByteArray_Little((short) codecId), 0, info, 0, 2);
		info[2] = (byte) (keyFrame ? FLAG_IFRAME : 0);
		info[3] = (byte) onlineNum;
		info[4] = (byte) headType;
		info[5] = (byte) optionIndex;
		info[6] = (byte) framesRatio;
		// Only the low 32 bits of timeStamp are written.
		System.arraycopy(Packet.intToByteArray_Little((int) timeStamp), 0, info, 8, 4);
		System.arraycopy(Packet.shortToByteArray_Little((short) width), 0, info, 12, 2);
		System.arraycopy(Packet.shortToByteArray_Little((short) height), 0, info, 14, 2);
		System.arraycopy(Packet.intToByteArray_Little(channel), 0, info, 16, 4);
		return info;
	}

	public int getFrmSize() {
		return frmSize;
	}

	public int getFrmNo() {
		return frmNo;
	}

	public int getCodecId() {
		return codecId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public boolean isIFrame() {
		// Only bit 0 of the flags byte decides; the other bits are ignored.
		return (flags & FLAG_IFRAME) == FLAG_IFRAME;
	}

	public int getOnlineNum() {
		return onlineNum;
	}

	/** The frame's sequence number on its channel. */
	public int getCam_index() {
		// Same value as getFrmNo.
		return frmNo;
	}

	public int getChannel() {
		return channel;
	}

	public int getbHeadType() {
		// These option bytes are masked to 0-255, so 0xFF reads as 255, not -1.
		return bHeadType & 0xFF;
	}

	public int getbOptionIdex() {
		return bOptionIdex & 0xFF;
	}

	public int getbFramesradio() {
		return bFramesradio & 0xFF;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	/**
	 * Width, height and colour format can also be set after construction, which is the only way a
	 * frame built without a header gets them.
	 */
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public int getColorFormat() {
		return colorFormat;
	}

	public void setColorFormat(int colorFormat) {
		this.colorFormat = colorFormat;
	}
}
