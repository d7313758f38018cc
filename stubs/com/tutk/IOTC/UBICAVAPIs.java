package com.tutk.IOTC;

/**
 * Stand-in for the P2P vendor SDK's AV API object (native library not available). AV clients are
 * channels of the simulated devices of {@link P2PSimNetwork}: IOCtrl commands go to the device,
 * its replies, video and audio frames come back through the recv calls.
 */
public class UBICAVAPIs {
	/** No data ready yet. */
	public static final int AV_ER_DATA_NOREADY = -20012;
	/** Wrong account or password. */
	public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
	/** The AV client was stopped or its session closed. */
	public static final int AV_ER_INVALID_SID = -20010;
	public static final int AV_ER_TIMEOUT = -20011;

	public String p4plibver = P2PSimNetwork.LIB_VERSION;

	/** Starts the AV client on channel of session sid; returns its AV index or a negative error. */
	public int avClientStart(int sid, String account, String password, int timeoutSec, int[] servType, int channel) {
		// timeoutSec is ignored here, so the result comes back at once, while the real
		// avClientStart waits up to that many seconds for the device to answer.
		return P2PSimNetwork.get().avClientStart(sid, account, password, servType, channel);
	}

	public void avClientStop(int avIndex) {
		P2PSimNetwork.get().avClientStop(avIndex);
	}

	public int avSendIOCtrl(int avIndex, int type, byte[] data, int len) {
		P2PSimDevice.Client c = P2PSimNetwork.get().client(avIndex);
		if (c == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] buf = new byte[Math.max(0, Math.min(len, data == null ? 0 : data.length))];
		if (buf.length > 0) {
			System.arraycopy(data, 0, buf, 0, buf.length);
		}
		c.device.onIOCtrl(c, type, buf);
		return 0;
	}

	/** Waits up to timeoutMs for the next IOCtrl reply; returns its length, the type in type[0]. */
	public int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int maxLen, int timeoutMs) {
		P2PSimDevice.Client c = P2PSimNetwork.get().client(avIndex);
		if (c == null) {
			return AV_ER_INVALID_SID;
		}
		P2PSimDevice.Msg m = c.takeReply(timeoutMs);
		if (m == null) {
			return AV_ER_TIMEOUT;
		}
		int n = Math.min(m.data.length, Math.min(maxLen, buf.length));
		System.arraycopy(m.data, 0, buf, 0, n);
		type[0] = m.type;
		return n;
	}

	/** The next video frame: payload into buf, header into frameInfo, its number into frameNo[0]. */
	public int avRecvFrameData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int infoSize, int[] frameNo) {
		P2PSimDevice.Client c = P2PSimNetwork.get().client(avIndex);
		if (c == null) {
			return AV_ER_INVALID_SID;
		}
		P2PSimDevice.Frame f = c.nextVideoFrame();
		return f == null ? AV_ER_DATA_NOREADY : f.copyTo(buf, bufSize, frameInfo, infoSize, frameNo);
	}

	public int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int infoSize, int[] frameNo) {
		P2PSimDevice.Client c = P2PSimNetwork.get().client(avIndex);
		if (c == null) {
			return AV_ER_INVALID_SID;
		}
		P2PSimDevice.Frame f = c.nextAudioFrame();
		return f == null ? AV_ER_DATA_NOREADY : f.copyTo(buf, bufSize, frameInfo, infoSize, frameNo);
	}

	/** Talk-back audio to the device. */
	public int avSendAudioData(int avIndex, byte[] data, int len) {
		P2PSimDevice.Client c = P2PSimNetwork.get().client(avIndex);
		if (c == null) {
			return AV_ER_INVALID_SID;
		}
		c.device.onTalkAudio(len);
		return 0;
	}
}
