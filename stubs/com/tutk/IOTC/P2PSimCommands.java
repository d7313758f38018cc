/*
 * Answers the app's IOCtrl commands for a simulated camera by reading and changing fields of its
 * P2PSimState in memory and queuing any reply on the calling client before handle returns. In this
 * stub no command reaches a device or a network, so settings last only as long as the process.
 * With the vendor SDK, a real camera applies each command and answers over the P2P connection.
 */
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Part of the stand-in for the P2P vendor SDK: how a simulated camera answers the IOCtrl commands
 * of the app, from the state it keeps ({@link P2PSimState}). Payloads are little-endian C structs,
 * laid out as the app's AVIOCTRLDEFs builds and parses them. Setters answer with the next type
 * number and a result int (0 = done).
 */
final class P2PSimCommands {
	static final int START_STREAM = 511;
	static final int STREAM_QUALITY = 512;
	static final int STOP_SHOW = 513;
	static final int STOP_STREAM = 767;
	static final int AUDIO_START = 770;
	static final int AUDIO_STOP = 771;
	static final int TALK_START = 848;
	static final int TALK_STOP = 849;
	static final int PLAYBACK_CONTROL = 796;
	static final int LIST_WIFI = 832;
	static final int SET_WIFI = 834;
	static final int SET_MOTION = 804;
	static final int SET_PASSWORD = 818;
	static final int SET_ENVIRONMENT = 864;
	static final int SET_VIDEO_MODE = 880;
	static final int FORMAT_SD = 896;
	static final int SET_SPEAKER = 902;
	static final int SET_MIC = 906;
	static final int SET_OSD = 948;
	static final int SET_ENVIRONMENT2 = 1030;
	static final int SET_PIR = 4673;
	static final int SET_IR = 4689;
	static final int SET_TIMEZONE = 8484;
	static final int SET_RECORD_TIME = 8486;
	static final int GET_RECORD_TIME = 8488;
	static final int SET_IR_LED = 8490;
	static final int PLAYBACK_END = 8493;
	static final int GET_DEVICE_INFO = 8494;
	static final int LOGIN_REQ = 8508;
	static final int SET_ADMIN_PASSWORD = 8544;
	static final int GET_IP = 8576;
	static final int GET_CURRENT_WIFI = 8672;
	static final int PUSH_REGISTER = 8984;
	static final int LIST_WIFI2 = 10240;
	static final int GET_PUSH_NAME = 10248;
	static final int SET_PUSH_NAME = 10250;
	static final int RECORD_BITMAP = 10259;
	static final int PLAYBACK_BITMAP = 10261;
	static final int STOP_ALL = 10263;
	static final int SET_DST = 10282;
	static final int SET_PIR_LEVEL = 10493;
	static final int DOORBELL_LOGS = 10508;
	static final int DOORBELL_SLEEP = 10516;
	static final int SET_PUSH_INFO = 10558;
	static final int GET_PUSH_INFO = 10560;
	static final int SET_PIR_SENSITIVE = 10566;
	static final int NVR_LOGIN = 16402;
	static final int GET_LOW_POWER_INFO = 16754;

	private P2PSimCommands() {
	}

	static void handle(P2PSimDevice dev, P2PSimDevice.Client c, int type, byte[] d) {
		P2PSimState s = dev.state;
		switch (type) {
		case START_STREAM:
			c.streaming = true;
			break;
		case STREAM_QUALITY:
			s.videoQuality = getInt(d, 0);
			c.streaming = true;
			break;
		case STOP_SHOW:
		case STOP_STREAM:
		case STOP_ALL:
			c.streaming = false;
			c.playbackTime = -1L;
			break;
		case AUDIO_START:
			c.audioOn = true;
			break;
		case AUDIO_STOP:
			c.audioOn = false;
			break;
		case TALK_START:
			s.talking = true;
			break;
		case TALK_STOP:
			s.talking = false;
			break;
		case LOGIN_REQ:
		case NVR_LOGIN: {
			boolean ok = s.checkPassword(string(d, 0, 32), string(d, 32, 32));
			byte[] r = new byte[72];
			putInt(r, 0, ok ? 0 : -1);
			r[70] = 1;
			c.reply(type + 1, r);
			break;
		}
		case GET_DEVICE_INFO:
			c.reply(type + 1, deviceInfo(s));
			break;
		case SET_MOTION:
			s.motionLevel = getInt(d, 4);
			s.motionState = getInt(d, 8);
			ok(c, type);
			break;
		case SET_PASSWORD:
		case SET_ADMIN_PASSWORD: {
			String old = string(d, 0, 32);
			boolean match = s.password == null || s.password.equals(old);
			if (match) {
				s.password = string(d, 32, 32);
			}
			c.reply(type + 1, intBytes(match ? 0 : -1));
			break;
		}
		case SET_WIFI: {
			String ssid = string(d, 0, 32);
			s.wifiSsid = ssid;
			s.wifiPassword = string(d, 32, 32);
			for (P2PSimState.WifiAp ap : s.wifiAps) {
				if (ap.ssid.equals(ssid)) {
					s.wifiSignal = ap.signal;
				}
			}
			ok(c, type);
			break;
		}
		case SET_ENVIRONMENT:
		case SET_ENVIRONMENT2:
			s.environmentMode = byteAt(d, 4);
			ok(c, type);
			break;
		case SET_VIDEO_MODE:
			s.videoFlip = byteAt(d, 4);
			ok(c, type);
			break;
		// Formatting in this stub touches no card: it only sets the free space equal to the total
		// and empties the in-memory recording list, all at once.
		case FORMAT_SD: {
			s.sdFreeMB = s.sdTotalMB;
			s.recordings.clear();
			c.reply(type + 1, new byte[8]);
			break;
		}
		case SET_SPEAKER:
			s.volume = byteAt(d, 4);
			ok(c, type);
			break;
		case SET_MIC:
			s.micVolume = byteAt(d, 4);
			s.micOn = s.micVolume > 0;
			ok(c, type);
			break;
		case SET_OSD:
			s.osdItem = byteAt(d, 4);
			c.reply(type + 1, new byte[8]);
			break;
		case SET_PIR:
			s.pirSensitivity = byteAt(d, 4);
			ok(c, type);
			break;
		case SET_IR:
			s.irMode = byteAt(d, 4);
			ok(c, type);
			break;
		case SET_IR_LED:
			s.irLedMode = byteAt(d, 4);
			ok(c, type);
			break;
		case SET_TIMEZONE:
			s.timeZoneIndex = byteAt(d, 0);
			s.timeZoneMinutes = (byteAt(d, 1) - 12) * 60 + byteAt(d, 2) * 60 / 100; // hours come as offset + 12, minutes as hundredths of an hour
			s.timeZoneName = String.format("GMT%s%02d:%02d", s.timeZoneMinutes < 0 ? "-" : "+", Math.abs(s.timeZoneMinutes) / 60,
					Math.abs(s.timeZoneMinutes) % 60);
			ok(c, type);
			break;
		case SET_RECORD_TIME:
			if (d != null && d.length > 0) {
				System.arraycopy(d, 0, s.recordTime, 0, Math.min(d.length, s.recordTime.length));
				int flags = getInt(s.recordTime, 0);
				s.recordMode = flags == 0 ? 0 : (flags == 7 ? 1 : 2);
			}
			ok(c, type);
			break;
		case GET_RECORD_TIME:
			c.reply(type + 1, s.recordTime.clone());
			break;
		case PUSH_REGISTER:
			s.pushAccount = string(d, 0, 64);
			s.pushToken = string(d, 64, 128);
			s.pushEnabled = getInt(d, 192) != 0;
			c.reply(type + 1, intBytes(0));
			break;
		case GET_IP: {
			byte[] r = new byte[12];
			putInt(r, 4, s.ipAddress);
			putInt(r, 8, s.dhcp ? 1 : 0);
			c.reply(type + 1, r);
			break;
		}
		case GET_CURRENT_WIFI: {
			byte[] r = new byte[36];
			putString(r, 0, 32, s.wifiSsid);
			// link state: 1 not connected, 3 connected to the network named before it
			r[32] = (byte) (s.wifiSsid == null || s.wifiSsid.length() == 0 ? 1 : 3);
			r[33] = 0;
			r[34] = (byte) s.wifiSignal;
			c.reply(type + 1, r);
			break;
		}
		case LIST_WIFI: {
			byte[] r = new byte[4 + 36 * s.wifiAps.size()];
			putInt(r, 0, s.wifiAps.size());
			for (int i = 0; i < s.wifiAps.size(); i++) {
				putAp(r, 4 + 36 * i, s.wifiAps.get(i), s);
			}
			c.reply(type + 1, r);
			break;
		}
		case LIST_WIFI2: {
			int n = s.wifiAps.size();
			byte[] r = new byte[24 + 36 * n];
			putInt(r, 0, 36 * n);
			r[16] = 2;
			for (int i = 0; i < n; i++) {
				putAp(r, 24 + 36 * i, s.wifiAps.get(i), s);
			}
			c.reply(type + 1, r);
			break;
		}
		case GET_PUSH_NAME: {
			byte[] r = new byte[36];
			putString(r, 4, 32, s.deviceName);
			c.reply(type + 1, r);
			break;
		}
		case SET_PUSH_NAME:
			s.deviceName = string(d, 0, 64);
			c.reply(type + 1, new byte[8]);
			break;
		case SET_DST:
			s.summerTime = byteAt(d, 0) != 0;
			c.reply(type + 1, new byte[4]);
			break;
		case SET_PIR_LEVEL:
			s.pirSensitivity = byteAt(d, 5);
			s.pirDelaySeconds = (short) ((d != null && d.length >= 8) ? ((d[6] & 0xFF) | (d[7] << 8)) : s.pirDelaySeconds);
			ok(c, type);
			break;
		case SET_PIR_SENSITIVE:
			s.pirSensitivity = getInt(d, 4);
			ok(c, type);
			break;
		case GET_LOW_POWER_INFO: {
			byte[] r = new byte[16];
			r[5] = 8;
			r[8 + 2] = (byte) s.battery;
			r[8 + 3] = (byte) s.pirSensitivity;
			putShort(r, 8 + 4, s.pirDelaySeconds);
			putShort(r, 8 + 6, s.motionState != 0 ? 1 : 0);
			c.reply(type + 1, r);
			break;
		}
		case SET_PUSH_INFO:
			s.pushAddress = string(d, 4, 128);
			s.pushKey = string(d, 132, 128);
			c.reply(type + 1, intBytes(0));
			break;
		case GET_PUSH_INFO: {
			byte[] r = new byte[264];
			putString(r, 8, 128, s.pushAddress);
			putString(r, 136, 128, s.pushKey);
			c.reply(type + 1, r);
			break;
		}
		case DOORBELL_LOGS:
			doorbellLogs(c, s, getInt(d, 4), getInt(d, 8));
			break;
		case DOORBELL_SLEEP:
			s.doorBellSleep = true;
			c.reply(type + 1, intBytes(0));
			break;
		case RECORD_BITMAP:
			c.reply(10260, bitmap(s, getInt(d, 0), getInt(d, 4), byteAt(d, 8), byteAt(d, 9)));
			break;
		case PLAYBACK_BITMAP:
		case PLAYBACK_CONTROL:
			playback(dev, c, type, d);
			break;
		default:
			break;
		}
	}

	private static void ok(P2PSimDevice.Client c, int type) {
		c.reply(type + 1, intBytes(0));
	}

	/** Playback control (796 and 10261): 0 pause, 1 stop, 6 seek, 8 resume, 16 start. */
	private static void playback(P2PSimDevice dev, P2PSimDevice.Client c, int type, byte[] d) {
		int command = getInt(d, 4);
		long time = getInt(d, 12) & 0xFFFFFFFFL;
		switch (command) {
		case 0:
			c.playbackPaused = true;
			break;
		case 8:
			c.playbackPaused = false;
			break;
		case 1:
			c.playbackTime = -1L;
			break;
		case 6:
		case 16: {
			dev.state.playbackRequested = time;
			P2PSimState.Recording r = dev.state.recordingAtOrAfter(time);
			if (d != null && d.length >= 17) {
				c.playbackSerial = d[16] & 0xFF;
			}
			c.playbackPaused = false;
			c.playbackTime = r == null ? -1L : Math.max(time, r.start);
			byte[] res = new byte[8];
			putInt(res, 0, r == null ? -1 : 0);
			putInt(res, 4, (int) (r == null ? 0 : c.playbackTime));
			c.reply(797, res);
			break;
		}
		default:
			break;
		}
	}

	private static void putAp(byte[] r, int off, P2PSimState.WifiAp ap, P2PSimState s) {
		putString(r, off, 32, ap.ssid);
		r[off + 32] = (byte) ap.mode;
		r[off + 33] = (byte) ap.enctype;
		r[off + 34] = (byte) ap.signal;
		r[off + 35] = (byte) (ap.ssid.equals(s.wifiSsid) ? 1 : 0);
	}

	/** The device information reply (8495); see the app's reading of it in Camera$ThreadIOCtrlDeal. */
	static byte[] deviceInfo(P2PSimState s) {
		byte[] r = new byte[260];
		putInt(r, 32, 1);
		putInt(r, 40, s.sdFreeMB);
		putInt(r, 44, s.sdTotalMB);
		r[48] = (byte) s.sdState;
		r[50] = (byte) s.videoFlip;
		r[52] = (byte) s.motionLevel;
		r[54] = (byte) s.recordMode;
		r[56] = (byte) s.pirSensitivity;
		r[58] = (byte) s.volume;
		r[59] = (byte) s.micVolume;
		r[70] = (byte) s.environmentMode;
		r[71] = (byte) s.motionState;
		r[72] = (byte) s.timeZoneIndex;
		r[74] = (byte) s.irMode;
		r[79] = 1;
		putInt(r, 100, 0x0000000F);
		r[105] = (byte) (1 | (s.summerTime ? 0x80 : 0));
		putString(r, 108, 32, s.firmware);
		putString(r, 140, 32, s.timeZoneName);
		putInt(r, 240, s.firmwareCode);
		putInt(r, 244, s.firmwareCode);
		putInt(r, 248, 0x01000000);
		putInt(r, 252, 0x00000001);
		putInt(r, 256, s.firmwareCode);
		return r;
	}

	/**
	 * The recording bitmap (10260) of [start, end): one bit a minute (unit 60) or one bit a day of
	 * the month (unit 0x98: day d is bit 7 - ((d - 1) % 8) of byte (d - 1) / 8).
	 */
	static byte[] bitmap(P2PSimState s, int start, int end, int unit, int event) {
		byte[] bits;
		if ((unit & 0xFF) == 0x98) {
			bits = new byte[4];
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis((start & 0xFFFFFFFFL) * 1000L);
			int month = cal.get(Calendar.MONTH);
			for (P2PSimState.Recording r : s.recordings) {
				Calendar rc = Calendar.getInstance();
				rc.setTimeInMillis(r.start * 1000L);
				if (rc.get(Calendar.MONTH) != month || !matches(r, event)) {
					continue;
				}
				int day = rc.get(Calendar.DAY_OF_MONTH);
				int i = (day - 1) / 8;
				int j = (day - 1) % 8 + 1;
				if (i < bits.length) {
					bits[i] |= (byte) (1 << (8 - j));
				}
			}
		} else {
			long from = start & 0xFFFFFFFFL;
			long to = end & 0xFFFFFFFFL;
			int minutes = (int) Math.max(0, Math.min(24 * 60 * 2, (to - from + 59) / 60));
			bits = new byte[(minutes + 7) / 8];
			for (int m = 0; m < minutes; m++) {
				long t = from + 60L * m;
				for (P2PSimState.Recording r : s.recordings) {
					if (matches(r, event) && t + 60 > r.start && t < r.end) {
						bits[m / 8] |= (byte) (0x80 >> (m % 8));
						break;
					}
				}
			}
		}
		byte[] reply = new byte[16 + bits.length];
		putInt(reply, 0, start);
		putInt(reply, 4, end);
		reply[8] = (byte) unit;
		reply[9] = (byte) event;
		putInt(reply, 12, bits.length);
		System.arraycopy(bits, 0, reply, 16, bits.length);
		return reply;
	}

	/** Event 13 selects alarm recordings, 2 continuous ones, 0 and 0xff all. */
	private static boolean matches(P2PSimState.Recording r, int event) {
		if (event == 13) {
			return r.kind == 1;
		}
		if (event == 2) {
			return r.kind == 0;
		}
		return true;
	}

	/** Doorbell logs between start and end (10509): 8 bytes each, sensor, type, reserved, time. */
	private static void doorbellLogs(P2PSimDevice.Client c, P2PSimState s, int start, int end) {
		List<long[]> found = new ArrayList<long[]>();
		for (long[] log : s.logs) {
			if (log[0] >= (start & 0xFFFFFFFFL) && log[0] <= (end & 0xFFFFFFFFL)) {
				found.add(log);
			}
		}
		byte[] r = new byte[24 + 8 * found.size()];
		putInt(r, 0, 8 * found.size());
		r[16] = 1;
		for (int i = 0; i < found.size(); i++) {
			int off = 24 + 8 * i;
			r[off + 1] = (byte) found.get(i)[1];
			putInt(r, off + 4, (int) found.get(i)[0]);
		}
		c.reply(10509, r);
	}

	static int byteAt(byte[] b, int off) {
		return b != null && off < b.length ? b[off] & 0xFF : 0;
	}

	static byte[] intBytes(int v) {
		byte[] b = new byte[4];
		putInt(b, 0, v);
		return b;
	}

	static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >>> 8);
		b[off + 2] = (byte) (v >>> 16);
		b[off + 3] = (byte) (v >>> 24);
	}

	static void putShort(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >>> 8);
	}

	static int getInt(byte[] b, int off) {
		if (b == null || off + 4 > b.length) {
			return 0;
		}
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	static void putString(byte[] b, int off, int max, String s) {
		if (s == null) {
			return;
		}
		byte[] t;
		try {
			t = s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			t = s.getBytes();
		}
		System.arraycopy(t, 0, b, off, Math.min(t.length, max - 1));
	}

	static String string(byte[] b, int off, int max) {
		if (b == null || off >= b.length) {
			return "";
		}
		int end = off;
		int lim = Math.min(b.length, off + max);
		while (end < lim && b[end] != 0) {
			end++;
		}
		try {
			return new String(b, off, end - off, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return new String(b, off, end - off);
		}
	}
}
