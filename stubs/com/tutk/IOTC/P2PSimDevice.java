package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Part of the stand-in for the P2P vendor SDK: one camera/doorbell played on this machine and
 * reached by its UID through {@link P2PSimNetwork}. It keeps its own state, answers the IOCtrl
 * commands the app sends (see {@link P2PSimCommands}) and, while a stream is on, produces plain
 * placeholder video frames (and silent audio frames while listening).
 */
public class P2PSimDevice {

	/** A message from the device: IOCtrl type and payload. */
	public static final class Msg {
		public final int type;
		public final byte[] data;

		Msg(int type, byte[] data) {
			this.type = type;
			this.data = data;
		}
	}

	/** A produced frame: header and payload. */
	static final class Frame {
		final byte[] info;
		final byte[] data;
		final int no;

		Frame(byte[] info, byte[] data, int no) {
			this.info = info;
			this.data = data;
			this.no = no;
		}

		int copyTo(byte[] buf, int bufSize, byte[] frameInfo, int infoSize, int[] frameNo) {
			int n = Math.min(data.length, Math.min(bufSize, buf.length));
			System.arraycopy(data, 0, buf, 0, n);
			if (frameInfo != null) {
				System.arraycopy(info, 0, frameInfo, 0, Math.min(info.length, Math.min(infoSize, frameInfo.length)));
			}
			if (frameNo != null && frameNo.length > 0) {
				frameNo[0] = no;
			}
			return n;
		}
	}

	/** One AV client (an app channel) connected to the device. */
	public final class Client {
		final P2PSimDevice device = P2PSimDevice.this;
		final int sid;
		final int channel;
		private final LinkedList<Msg> replies = new LinkedList<Msg>();
		private volatile boolean closed;
		/** live stream on */
		volatile boolean streaming;
		/** playback stream on: the recording time (seconds, UTC) of the next frame */
		volatile long playbackTime = -1L;
		volatile boolean playbackPaused;
		volatile int playbackSerial;
		volatile boolean audioOn;
		private int videoNo;
		private int audioNo;
		private long nextVideoAt;
		private long nextAudioAt;

		Client(int sid, int channel) {
			this.sid = sid;
			this.channel = channel;
		}

		/** Queues a reply for the app. */
		public void reply(int type, byte[] data) {
			synchronized (replies) {
				replies.addLast(new Msg(type, data == null ? new byte[0] : data));
				replies.notifyAll();
			}
		}

		Msg takeReply(int timeoutMs) {
			synchronized (replies) {
				if (replies.isEmpty() && !closed && timeoutMs > 0) {
					try {
						replies.wait(timeoutMs);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				return replies.isEmpty() ? null : replies.removeFirst();
			}
		}

		void close() {
			closed = true;
			streaming = false;
			playbackTime = -1L;
			audioOn = false;
			synchronized (replies) {
				replies.notifyAll();
			}
			synchronized (clients) {
				clients.remove(this);
			}
		}

		boolean isClosed() {
			return closed;
		}

		/**
		 * A frame every 1/FPS s while playback or the live stream is on (playback first), else
		 * null. Playback frames carry the recording time in seconds and advance one second per
		 * key frame, skipping the gaps between recordings.
		 */
		synchronized Frame nextVideoFrame() {
			boolean playback = playbackTime >= 0;
			if (closed || (!streaming && !playback) || (playback && playbackPaused)) {
				return null;
			}
			long now = System.currentTimeMillis();
			if (now < nextVideoAt) {
				return null;
			}
			nextVideoAt = now + 1000L / FPS;
			boolean key = videoNo % FPS == 0;
			int no = videoNo++;
			if (!playback) {
				return new Frame(frameInfo(CODEC_H264, key, 1, HEAD_LIVE, 0, FPS, now / 1000L, WIDTH, HEIGHT, channel),
						placeholderNal(key, no), no);
			}
			long t = playbackTime;
			if (key && no > 0) {
				P2PSimState.Recording next = state.recordingAtOrAfter(t + 1);
				if (next == null) {
					playbackTime = -1L;
					reply(P2PSimCommands.PLAYBACK_END, P2PSimCommands.intBytes(0));
				} else {
					playbackTime = Math.max(t + 1, next.start);
				}
			}
			return new Frame(frameInfo(CODEC_H264, key, 1, HEAD_PLAYBACK, playbackSerial, FPS, t, WIDTH, HEIGHT, channel),
					placeholderNal(key, no), no);
		}

		/** 20 ms of silence (8 kHz, 16-bit PCM) every 20 ms while audio is on or playback runs. */
		synchronized Frame nextAudioFrame() {
			boolean playback = playbackTime >= 0 && !playbackPaused;
			if (closed || (!audioOn && !playback)) {
				return null;
			}
			long now = System.currentTimeMillis();
			if (now < nextAudioAt) {
				return null;
			}
			nextAudioAt = now + 20L;
			int no = audioNo++;
			return new Frame(frameInfo(CODEC_PCM, false, 1, HEAD_LIVE, 0, 50, now / 1000L, 0, 0, channel), new byte[320], no);
		}
	}

	public static final int WIDTH = 640;
	public static final int HEIGHT = 360;
	public static final int FPS = 10;
	static final int CODEC_H264 = 78;
	static final int CODEC_PCM = 140;
	/** Head type of live frames (timestamps in seconds). */
	static final int HEAD_LIVE = 10;
	/** Head type of playback frames (timestamps in seconds). */
	static final int HEAD_PLAYBACK = 14;

	private final String uid;
	private volatile boolean online = true;
	final List<Client> clients = new ArrayList<Client>();
	final P2PSimState state;
	private long talkBytes;

	P2PSimDevice(String uid) {
		this.uid = uid;
		this.state = new P2PSimState(uid);
	}

	public String getUid() {
		return uid;
	}

	public boolean isOnline() {
		return online;
	}

	/** Switches the camera on line or off line (off line closes its clients). */
	public void setOnline(boolean online) {
		this.online = online;
		if (!online) {
			List<Client> copy;
			synchronized (clients) {
				copy = new ArrayList<Client>(clients);
			}
			for (Client c : copy) {
				c.close();
			}
		}
	}

	public P2PSimState getState() {
		return state;
	}

	public long getTalkBytes() {
		return talkBytes;
	}

	/** A viewer may open a channel with the device account and its password. */
	synchronized boolean checkViewer(String account, String password) {
		return state.checkPassword(account, password);
	}

	Client newClient(int sid, int channel) {
		Client c = new Client(sid, channel);
		synchronized (clients) {
			clients.add(c);
		}
		return c;
	}

	void onIOCtrl(Client client, int type, byte[] data) {
		synchronized (this) {
			P2PSimCommands.handle(this, client, type, data);
		}
	}

	synchronized void onTalkAudio(int len) {
		talkBytes += Math.max(0, len);
	}

	/** Sends a push (alarm, doorbell press) to every client of the device. */
	public void push(int type, byte[] data) {
		List<Client> copy;
		synchronized (clients) {
			copy = new ArrayList<Client>(clients);
		}
		for (Client c : copy) {
			c.reply(type, data);
		}
	}

	static byte[] frameInfo(int codecId, boolean keyFrame, int onlineNum, int headType, int optionIndex, int framesRatio,
			long timeStamp, int width, int height, int channel) {
		byte[] info = new byte[24];
		info[0] = (byte) codecId;
		info[1] = (byte) (codecId >> 8);
		info[2] = (byte) (keyFrame ? 1 : 0);
		info[3] = (byte) onlineNum;
		info[4] = (byte) headType;
		info[5] = (byte) optionIndex;
		info[6] = (byte) framesRatio;
		P2PSimCommands.putInt(info, 8, (int) timeStamp);
		info[12] = (byte) width;
		info[13] = (byte) (width >> 8);
		info[14] = (byte) height;
		info[15] = (byte) (height >> 8);
		P2PSimCommands.putInt(info, 16, channel);
		return info;
	}

	/**
	 * A placeholder H.264-style unit: start code, NAL type (5 key, 1 other), then width, height
	 * (big-endian shorts) and the frame number. The stand-in decoder turns it into a plain picture.
	 */
	static byte[] placeholderNal(boolean key, int no) {
		return new byte[] { 0, 0, 0, 1, (byte) (key ? 0x65 : 0x41), (byte) (WIDTH >> 8), (byte) WIDTH, (byte) (HEIGHT >> 8),
				(byte) HEIGHT, (byte) (no >> 24), (byte) (no >> 16), (byte) (no >> 8), (byte) no };
	}
}
