package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Part of the stand-in for the P2P vendor SDK: the settings and media a simulated camera keeps
 * (device info, Wi-Fi, motion detection, time zone, recording and SD card, audio, picture flip,
 * password, recordings by date).
 */
public class P2PSimState {

	/** A Wi-Fi network the camera can see. */
	public static final class WifiAp {
		public final String ssid;
		public final int mode;
		public final int enctype;
		public final int signal;

		public WifiAp(String ssid, int mode, int enctype, int signal) {
			this.ssid = ssid;
			this.mode = mode;
			this.enctype = enctype;
			this.signal = signal;
		}
	}

	/** One recorded span, [start, end) in UTC seconds, with its kind (0 continuous, 1 alarm). */
	public static final class Recording {
		public final long start;
		public final long end;
		public final int kind;

		public Recording(long start, long end, int kind) {
			this.start = start;
			this.end = end;
			this.kind = kind;
		}
	}

	public final String uid;
	public String account = "admin";
	/** null until the first viewer sets it (factory state accepts any password once). */
	public String password;
	public String model = "KC-100";
	public String vendor = "Keeper";
	public String firmware = "1.2.3.4";
	public int firmwareCode = 0x01020304;
	public String pushAddress = "";
	public String pushKey = "";
	public String deviceName = "";
	public final List<WifiAp> wifiAps = new ArrayList<WifiAp>();
	public String wifiSsid = "Home-Network";
	public String wifiPassword = "";
	public int wifiSignal = 80;
	/** Motion detection as the app sets it (IOCtrl 804): state and level. */
	public int motionState = 1;
	public int motionLevel = 2;
	public int pirSensitivity = 2;
	public int pirDelaySeconds = 10;
	/** Index into the app's time zone list, and the offset it stands for. */
	public int timeZoneIndex = 0;
	public int timeZoneMinutes = 0;
	public String timeZoneName = "GMT+00:00";
	public boolean summerTime;
	/** Record schedule block (64 bytes; first int: 0 off, 7 always, 3 on alarm). */
	public byte[] recordTime = new byte[64];
	public int recordMode = 1;
	public int ipAddress = (192 << 24) | (168 << 16) | (1 << 8) | 64;
	public boolean dhcp = true;
	public String pushAccount = "";
	public String pushToken = "";
	public boolean pushEnabled;
	public int environmentMode;
	public int irMode;
	public int irLedMode;
	public int osdItem = 1;
	/** Doorbell presses and alarms: (UTC seconds, type). */
	public final List<long[]> logs = new ArrayList<long[]>();
	public int videoQuality = 1;
	public int sdTotalMB = 30436;
	public int sdFreeMB = 18520;
	public int sdState = 1;
	public int volume = 60;
	public int micVolume = 60;
	public boolean micOn = true;
	public int videoFlip;
	public int battery = 90;
	public boolean doorBellSleep;
	public final List<Recording> recordings = new ArrayList<Recording>();
	/** The talk-back state the app last sent (IOCtrl 848 start, 849 stop). */
	public volatile boolean talking;
	/** The time (UTC s) of the last playback start or seek the app asked for, or -1. */
	public volatile long playbackRequested = -1L;

	P2PSimState(String uid) {
		this.uid = uid;
		wifiAps.add(new WifiAp("Home-Network", 0, 4, 80));
		wifiAps.add(new WifiAp("Office-5G", 0, 4, 55));
		wifiAps.add(new WifiAp("Guest", 0, 0, 30));
		// Recordings of today and the two days before: 08:00-08:30 continuous, 12:10-12:12 alarm,
		// 19:00-20:00 continuous (device local time).
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis() / 1000L - timeZoneMinutes * 60L;
		recordTime[0] = 7;
		for (int d = 2; d >= 0; d--) {
			long base = today - d * 86400L;
			recordings.add(new Recording(base + 8 * 3600, base + 8 * 3600 + 1800, 0));
			recordings.add(new Recording(base + 12 * 3600 + 600, base + 12 * 3600 + 720, 1));
			recordings.add(new Recording(base + 19 * 3600, base + 20 * 3600, 0));
			logs.add(new long[] { base + 12 * 3600 + 600, 1 });
			logs.add(new long[] { base + 18 * 3600 + 1200, 2 });
		}
	}

	synchronized boolean checkPassword(String acc, String pwd) {
		if (acc != null && acc.length() > 0 && !account.equals(acc)) {
			return false;
		}
		if (password == null) {
			password = pwd == null ? "" : pwd;
			return true;
		}
		return password.equals(pwd == null ? "" : pwd);
	}

	synchronized boolean isRecorded(long utcSeconds) {
		for (Recording r : recordings) {
			if (utcSeconds >= r.start && utcSeconds < r.end) {
				return true;
			}
		}
		return false;
	}

	/** The recording covering t, else the first one starting after t, else null. */
	synchronized Recording recordingAtOrAfter(long t) {
		Recording best = null;
		for (Recording r : recordings) {
			if (t >= r.start && t < r.end) {
				return r;
			}
			if (r.start >= t && (best == null || r.start < best.start)) {
				best = r;
			}
		}
		return best;
	}
}
