/*
 * Builds request payloads as fresh zero-filled byte arrays and reads replies into plain fields,
 * using small helpers that write little-endian ints and shorts and copy capped runs of bytes. Any
 * field a builder does not write stays zero, which is how reserved bytes and absent text go out.
 * Text keeps a NUL in the last byte of its field unless a builder passes the full field size.
 * Slices taken from replies are zero-padded when the input is short. sSensorInfoType keeps the raw
 * struct, so it can be sent back with its undecoded bytes intact.
 */
package com.tutk.IOTC;

import com.sylato.calvanix.bean.DevIpInfo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The binary layout of the IOCtrl commands exchanged with the camera and the gateway: request
 * builders and reply structs, all little-endian C structs. Text fields are fixed-size,
 * NUL-padded UTF-8.
 */
public class AVIOCTRLDEFs {

	/** Size of the common reply/edit head {@link SMsgAVIoctrl_ReturnDataHead}. */
	public static final int RETURN_HEAD_SIZE = 32;
	/** Size of the list reply head {@link SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT}. */
	public static final int RESP_HEAD_SIZE = 24;

	static void putInt(byte[] b, int off, int v) {
		// Writes 4 little-endian bytes at off, so 258 becomes 02 01 00 00; the caller must leave 4
		// bytes of room.
		System.arraycopy(Packet.intToByteArray_Little(v), 0, b, off, 4);
	}

	static void putShort(byte[] b, int off, int v) {
		// Only the low 16 bits of v are written: 70000 (0x11170) goes out as 0x1170, bytes 70 11.
		System.arraycopy(Packet.shortToByteArray_Little((short) v), 0, b, off, 2);
	}

	/** Copies src into b at off, at most max bytes (the rest of the field stays zero). */
	static void putBytes(byte[] b, int off, int max, byte[] src) {
		// A null source writes nothing, a longer one is cut to max bytes, and a shorter one leaves
		// the rest of the field as it was, which is zero in the fresh arrays every builder uses.
		if (src != null) {
			System.arraycopy(src, 0, b, off, Math.min(max, src.length));
		}
	}

	static void putString(byte[] b, int off, int max, String s) {
		if (s != null) {
			// Copies at most max - 1 bytes, so the field's last byte stays zero as a terminator; a
			// 40-byte account in a 32-byte field keeps its first 31 bytes.
			putBytes(b, off, max - 1, utf8(s));
		}
	}

	static byte[] utf8(String s) {
		// The catch branch exists only because getBytes(String) declares a checked exception;
		// every Java platform supports UTF-8.
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	static byte[] slice(byte[] src, int off, int len) {
		byte[] out = new byte[len];
		// Always returns len bytes: with a null source, or an offset past its end, all are zero; a
		// 10-byte source read at 8 for 4 gives 2 copied bytes and 2 zeros.
		if (src != null && off < src.length) {
			System.arraycopy(src, off, out, 0, Math.min(len, src.length - off));
		}
		return out;
	}

	static String text(byte[] b) {
		return com.sylato.calvanix.util.StringUtils.getStringFromByte(b);
	}

	/** IOCtrl 511/767: start or stop the AV stream of a channel. */
	public static class SMsgAVIoctrlAVStream {
		public static byte[] parseContent(int channel) {
			// 8 bytes: the channel, then 4 zero bytes.
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			return b;
		}
	}

	/** IOCtrl 896: format the SD card of a channel. */
	public static class SMsgAVIoctrlFormatExtStorageReq {
		public static byte[] parseContent(int storage) {
			// 8 bytes: the storage number, then 4 zero bytes.
			byte[] b = new byte[8];
			putInt(b, 0, storage);
			return b;
		}
	}

	/** IOCtrl 913: acknowledge of the flow figure the device reported (912). */
	public static class SMsgAVIoctrlGetFlowInfoResp {
		public static byte[] parseContent(int channel, int collectInterval) {
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			putInt(b, 4, collectInterval);
			return b;
		}
	}

	/** IOCtrl 786/8488: read the recording mode (or record times) of a channel. */
	public static class SMsgAVIoctrlGetRecordReq {
		public static byte[] parseContent(int channel) {
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			return b;
		}
	}

	/** A date and time as the device sends it; here only the formatting of UTC milliseconds. */
	public static class STimeDay {
		public static String getLocalTime(long utcMillis) {
			// Uses the device's default time zone and locale; a new formatter each call avoids
			// sharing SimpleDateFormat, which is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(utcMillis));
		}
	}

	/**
	 * IOCtrl 8480: list the events between two times. Layout: channel (int), start (int, UTC s),
	 * end (int, UTC s), event type (byte), status (byte), reserved (2).
	 */
	public static class SMsgAVIoctrlListEventReq {
		public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
			byte[] b = new byte[16];
			putInt(b, 0, channel);
			// Only the low 32 bits of each time are written; bytes 14-15 stay zero.
			putInt(b, 4, (int) startTime);
			putInt(b, 8, (int) endTime);
			b[12] = event;
			b[13] = status;
			return b;
		}
	}

	/** One event of the 8481 list: time (int), duration (int), event (byte), status (byte), reserved (2), extra (int). */
	public static class SAvEvent {
		public static int getTotalSize() {
			// Fixed entry size, so a list of n events takes 16 * n bytes.
			return 16;
		}
	}

	/** IOCtrl 832/10240: list the Wi-Fi networks the device sees. */
	public static class SMsgAVIoctrlListWifiApReq {
		public static byte[] parseContent() {
			// Four zero bytes; the request carries no data.
			return new byte[4];
		}
	}

	/** One Wi-Fi network of a list reply: ssid[32], mode, enctype, signal (0-100), status. */
	public static class SWifiAp implements Serializable {
		public byte[] ssid = new byte[32];
		public byte mode;
		public byte enctype;
		public byte signal;
		public byte status;

		public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
			// Pads or cuts the given ssid to exactly 32 bytes, replacing the field's initial
			// array; ssid must not be null.
			this.ssid = Arrays.copyOf(ssid, 32);
			this.mode = mode;
			this.enctype = enctype;
			this.signal = signal;
			this.status = status;
		}

		public static int getTotalSize() {
			// 32 bytes of ssid plus the four single-byte fields.
			return 36;
		}
	}

	/**
	 * IOCtrl 834: join a Wi-Fi network. Layout: ssid[32], password[32], mode (byte), enctype (byte),
	 * reserved (10).
	 */
	public static class SMsgAVIoctrlSetWifiReq {
		public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
			byte[] b = new byte[76];
			// Both texts are capped at 31 bytes so each keeps a terminator; a null array leaves
			// its field zero, and bytes 66-75 stay zero.
			putBytes(b, 0, 31, ssid);
			putBytes(b, 32, 31, password);
			b[64] = mode;
			b[65] = enctype;
			return b;
		}
	}

	/** IOCtrl 818/8544: change the device password. Layout: old[32], new[32]. */
	public static class SMsgAVIoctrlSetPasswdReq {
		public static byte[] parseContent(String oldPwd, String newPwd) {
			byte[] b = new byte[64];
			// Each password keeps at most 31 bytes of UTF-8 and a terminating zero.
			putString(b, 0, 32, oldPwd);
			putString(b, 32, 32, newPwd);
			return b;
		}
	}

	/** IOCtrl 902/906: speaker or microphone volume. Layout: channel (int), volume (byte), reserved (3). */
	public static class SMsgAVIoctrlSetVolumeReq {
		public static byte[] parseContent(int channel, byte volume) {
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			// Bytes 5-7 stay zero.
			b[4] = volume;
			return b;
		}
	}

	/** IOCtrl 880: picture flip/mirror mode. Layout: channel (int), mode (byte), reserved (3). */
	public static class SMsgAVIoctrlSetVideoModeReq {
		public static byte[] parseContent(int channel, byte mode) {
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			b[4] = mode;
			return b;
		}
	}

	/** IOCtrl 804: motion detection. Layout: channel (int), enable (int), sensitivity (int). */
	public static class SMsgAVIoctrlSetMotionDetectReq {
		public static byte[] parseContent(int channel, int enable, int sensitivity) {
			// Three ints with no reserved bytes, 12 in all.
			byte[] b = new byte[12];
			putInt(b, 0, channel);
			putInt(b, 4, enable);
			putInt(b, 8, sensitivity);
			return b;
		}
	}

	/** IOCtrl 864/1030: environment (indoor/outdoor, 50/60 Hz) mode. Layout: channel (int), mode (byte), reserved (3). */
	public static class SMsgAVIoctrlSetEnvironmentReq {
		public static byte[] parseContent(int channel, byte mode) {
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			b[4] = mode;
			return b;
		}
	}

	/** IOCtrl 10282: daylight saving on/off. Layout: enable (byte), reserved (3). */
	public static class SMsgAVIoctrlSetSummerTimeReq {
		public static byte[] getData(byte enable) {
			byte[] b = new byte[4];
			// Bytes 1-3 stay zero.
			b[0] = enable;
			return b;
		}
	}

	/** IOCtrl 8490: IR LED mode. Layout: channel (int), mode (byte), reserved (3). */
	public static class SMsgIoctrlGSetIRLEDModeCtrlReq {
		public static byte[] parseContent(int channel, byte mode) {
			// These three requests share SMsgAVIoctrlSetVideoModeReq's 8-byte layout, so they
			// delegate to it.
			return SMsgAVIoctrlSetVideoModeReq.parseContent(channel, mode);
		}
	}

	/** IOCtrl 4689: IR (night vision) mode. Layout: channel (int), mode (byte), reserved (3). */
	public static class SMsgIoctrlGSetIRModeCtrlReq {
		public static byte[] parseContent(int channel, byte mode) {
			return SMsgAVIoctrlSetVideoModeReq.parseContent(channel, mode);
		}
	}

	/** IOCtrl 4673: PIR sensitivity. Layout: channel (int), level (byte), reserved (3). */
	public static class SMsgIoctrlGSetPIRCtrlReq {
		public static byte[] parseContent(int channel, byte level) {
			return SMsgAVIoctrlSetVideoModeReq.parseContent(channel, level);
		}
	}

	/**
	 * IOCtrl 8484: time zone. Layout: zone index (byte, into the app's time zone list), offset
	 * hours (byte, signed), offset minutes (byte), reserved (1).
	 */
	public static class SMsgAVIoctrlTimeZone1 {
		public static byte[] parseContent(byte zoneIndex, byte hours, byte minutes) {
			// hours is signed, so an offset of -5 is sent as 0xFB.
			return new byte[] { zoneIndex, hours, minutes, 0 };
		}
	}

	/** IOCtrl 948: OSD item. Layout: channel (int), item (byte), reserved (3). */
	public static class OSDItem {
		public static byte[] setData(int channel, char item) {
			byte[] b = new byte[8];
			putInt(b, 0, channel);
			// Only the low 8 bits of the char are kept: 'A' becomes 0x41.
			b[4] = (byte) item;
			return b;
		}
	}

	/** IOCtrl 4097: PTZ command. Layout: control, speed, point, limit, aux, channel (bytes), reserved (2). */
	public static class SMsgAVIoctrlPtzCmd {
		public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
			// 8 bytes; the last two stay zero.
			return new byte[] { control, speed, point, limit, aux, channel, 0, 0 };
		}
	}

	/**
	 * IOCtrl 796/10261: playback control. Layout: channel (int), command (int), param (int), time
	 * (int, UTC s), option index (byte), event type (byte), reserved (2). Commands: 0 pause, 1 stop,
	 * 6 seek/start at time, 8 resume, 16 start.
	 */
	public static class SMsgAVIoctrlPlayRecord {
		public static final int CMD_PAUSE = 0;
		public static final int CMD_STOP = 1;
		public static final int CMD_SEEK = 6;
		public static final int CMD_RESUME = 8;
		public static final int CMD_START = 16;

		public static byte[] parseContent(int time, int channel, int command, byte[] param) {
			// time comes first in the signature but lands at offset 12. param fills at most 4
			// bytes at offset 8, a null param leaves them zero, and bytes 16-19 stay zero.
			byte[] b = new byte[20];
			putInt(b, 0, channel);
			putInt(b, 4, command);
			putBytes(b, 8, 4, param);
			putInt(b, 12, time);
			return b;
		}

		public static byte[] parsebitmapContent(int time, int channel, int command, byte optionIndex, byte type) {
			// The param field is left zero; the option index and event type fill bytes 16-17.
			byte[] b = parseContent(time, channel, command, null);
			b[16] = optionIndex;
			b[17] = type;
			return b;
		}
	}

	/**
	 * IOCtrl 10259: recording bitmap of a time span. Request layout: start (int), end (int), unit
	 * (byte: 60 = one bit a minute, 0x98 = one bit a day), event (byte: 0/2 recordings, 13 alarms,
	 * 0xff everything), reserved (2). The reply (10260) repeats the request fields, then the number
	 * of bitmap bytes (int, offset 12) and the bitmap (offset 16, most significant bit first).
	 */
	public static class UBIA_IO_RecordBitmapReqRsp {
		public static final byte UNIT_MINUTE = 60;
		public static final byte UNIT_DAY = (byte) 0x98;

		static byte[] request(int start, int end, byte unit, byte event) {
			// 12 bytes; bytes 10-11 stay zero. UNIT_DAY is stored as the byte value -104.
			byte[] b = new byte[12];
			putInt(b, 0, start);
			putInt(b, 4, end);
			b[8] = unit;
			b[9] = event;
			return b;
		}

		public static byte[] parseContent(int start, int end) {
			// The four builders differ only in unit and event: recordings, alarms and everything
			// by minute, and everything by day.
			return request(start, end, UNIT_MINUTE, (byte) 2);
		}

		public static byte[] parseAlarmContent(int start, int end) {
			return request(start, end, UNIT_MINUTE, (byte) 13);
		}

		public static byte[] parseAllContent0xff(int start, int end) {
			return request(start, end, UNIT_MINUTE, (byte) 0xff);
		}

		public static byte[] parseMonthContent(int start, int end) {
			return request(start, end, UNIT_DAY, (byte) 0xff);
		}
	}

	/** IOCtrl 10250: the device name shown in pushes. Layout: name[64]. */
	public static class SMsgPushInfoDeviceName {
		public static byte[] getData(String deviceName) {
			byte[] b = new byte[64];
			// Up to 63 bytes of name plus a terminator.
			putString(b, 0, 64, deviceName);
			return b;
		}
	}

	/** IOCtrl 8984: register the phone for pushes. Layout: account[64], token[128], enable (int). */
	public static class SMsgPushInfo {
		public static byte[] getData(String account, String token, boolean enable) {
			// 64 + 128 + 4 = 196 bytes; the token keeps at most 127 bytes of UTF-8, and the enable
			// flag goes out as an int 1 or 0.
			byte[] b = new byte[196];
			putString(b, 0, 64, account);
			putString(b, 64, 128, token);
			putInt(b, 192, enable ? 1 : 0);
			return b;
		}
	}

	/** IOCtrl 8508/16402: log in to the device. Layout: account[32], password[32]. */
	public static class SMsguser {
		public static byte[] getData(String account, String password) {
			byte[] b = new byte[64];
			// Account and password each keep at most 31 bytes of UTF-8.
			putString(b, 0, 32, account);
			putString(b, 32, 32, password);
			return b;
		}
	}

	/**
	 * A gateway user (68 bytes): name[32], key[32], role (byte), enable (byte), edit (byte), list
	 * index (byte).
	 */
	public static class SMsguserInfo {
		public static final int SIZE = 68;

		public static byte[] getData(String name, String key, byte role, byte enable, byte edit, byte index) {
			// 32 + 32 + 4 = 68 bytes; the four single-byte fields fill 64-67.
			byte[] b = new byte[SIZE];
			putString(b, 0, 32, name);
			putString(b, 32, 32, key);
			b[64] = role;
			b[65] = enable;
			b[66] = edit;
			b[67] = index;
			return b;
		}

		public static byte[] getDataNew(String name) {
			// Name-only form: role, enable, edit and list index all 0.
			return getData(name, "", (byte) 0, (byte) 0, (byte) 0, (byte) 0);
		}

		public static byte[] getDataNew(String name, byte enable, byte edit) {
			// As above, but with the given enable and edit bytes.
			return getData(name, "", (byte) 0, enable, edit, (byte) 0);
		}
	}

	/** IOCtrl 8546: alarm detection state for a user. Layout: user[32], state (int). */
	public static class P2P_MISC_SET_ALARM_DETECTE_STATE_REQ {
		public static byte[] parseContent(String userName, int state) {
			byte[] b = new byte[36];
			// The user name is at most 31 bytes; the state int follows at 32.
			putString(b, 0, 32, userName);
			putInt(b, 32, state);
			return b;
		}
	}

	/**
	 * The common head of gateway edit requests (8450, 8496, 8498, 8504, 8520, 8528, 8548 ...):
	 * type (int), edit command (int), data size (int), index (int), count (int), save flag (int),
	 * end flag (int), result (int), then the data.
	 */
	public static class SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT {
		public static byte[] parseContent(int editCmd, int dataSize, int index, int saveIndex, byte[] data) {
			// A negative dataSize becomes 0, giving just the 32-byte head. Type (offset 0) and
			// result (28) stay zero, while count (16) and end flag (24) are always 1. For a
			// 68-byte SMsguserInfo the whole request is 100 bytes, and data longer than dataSize
			// is cut.
			int size = Math.max(0, dataSize);
			byte[] b = new byte[RETURN_HEAD_SIZE + size];
			putInt(b, 4, editCmd);
			putInt(b, 8, size);
			putInt(b, 12, index);
			putInt(b, 16, 1);
			putInt(b, 20, saveIndex);
			putInt(b, 24, 1);
			putBytes(b, RETURN_HEAD_SIZE, size, data);
			return b;
		}
	}

	/** The common head of gateway replies; the same layout as the edit request head. */
	public static class SMsgAVIoctrl_ReturnDataHead {
		public int Type;
		public int EditCmd;
		public int DataSize;
		public int CurIndex;
		public int AllCounts;
		public int SaveIndex;
		public int EndFlag;
		public int iRet;
		public byte[] data;

		public SMsgAVIoctrl_ReturnDataHead(byte[] buf) {
			Type = Packet.byteArrayToInt_Little(buf, 0);
			EditCmd = Packet.byteArrayToInt_Little(buf, 4);
			DataSize = Packet.byteArrayToInt_Little(buf, 8);
			CurIndex = Packet.byteArrayToInt_Little(buf, 12);
			AllCounts = Packet.byteArrayToInt_Little(buf, 16);
			SaveIndex = Packet.byteArrayToInt_Little(buf, 20);
			EndFlag = Packet.byteArrayToInt_Little(buf, 24);
			iRet = Packet.byteArrayToInt_Little(buf, 28);
			// The data length is the smaller of DataSize and what the buffer holds past the head,
			// never below 0: a 100-byte reply claiming 200 bytes yields 68, and a negative
			// DataSize yields none.
			int n = buf == null ? 0 : Math.max(0, Math.min(DataSize, buf.length - RETURN_HEAD_SIZE));
			data = slice(buf, RETURN_HEAD_SIZE, n);
		}

		/**
		 * The head of list replies (10241, 8961 ...): data size (int), packet index (int), command
		 * serial (int), list index (int), send state (byte: 1 more follows, 2 last), reserved (3),
		 * result (int), then the data.
		 */
		public static class P2P_RESP_HEAD_INFO_STRUCT {
			public int cmd;
			public int uDataSize;
			public int uSendPacketIndex;
			public int uCmdSerial;
			public int uListIndex;
			public byte bSendState;
			public int iRet;

			public P2P_RESP_HEAD_INFO_STRUCT(byte[] buf, int cmd) {
				// cmd is not in the bytes; the caller passes the command the reply belongs to.
				this.cmd = cmd;
				uDataSize = Packet.byteArrayToInt_Little(buf, 0);
				uSendPacketIndex = Packet.byteArrayToInt_Little(buf, 4);
				uCmdSerial = Packet.byteArrayToInt_Little(buf, 8);
				uListIndex = Packet.byteArrayToInt_Little(buf, 12);
				// The send state is read only when the buffer reaches past offset 16, otherwise it
				// is 0; bytes 17-19 are skipped.
				bSendState = buf != null && buf.length > 16 ? buf[16] : 0;
				iRet = Packet.byteArrayToInt_Little(buf, 20);
			}

			public static byte[] make(int dataSize, int packetIndex, int cmdSerial, int listIndex, int sendState, int ret) {
				// Writes the same 24-byte layout the constructor reads, with sendState cut to one
				// byte.
				byte[] b = new byte[RESP_HEAD_SIZE];
				putInt(b, 0, dataSize);
				putInt(b, 4, packetIndex);
				putInt(b, 8, cmdSerial);
				putInt(b, 12, listIndex);
				b[16] = (byte) sendState;
				putInt(b, 20, ret);
				return b;
			}
		}
	}

	/** Kinds of gateway devices: their names and how many switch channels they have. */
	public static class DeviceType {
		public static int getDeviceChannelNum(int type) {
			// For example, type 22 has 3 channels; any type not listed here has 1.
			switch (type) {
			case 21:
			case 31:
				return 2;
			case 22:
			case 32:
				return 3;
			case 23:
			case 33:
				return 4;
			default:
				return 1;
			}
		}

		public static String getDeviceName(int type) {
			// Type 27 is named a switch but has 1 channel in getDeviceChannelNum, and types 31-33
			// have channel counts but the generic name; unlisted types, 8 among them, are
			// "Device".
			switch (type) {
			case 1:
				return "Door sensor";
			case 2:
				return "PIR sensor";
			case 3:
				return "Smoke sensor";
			case 4:
				return "Gas sensor";
			case 5:
				return "Water sensor";
			case 6:
				return "Remote";
			case 7:
				return "Siren";
			case 9:
				return "Camera";
			case 20:
				return "IR remote";
			case 21:
			case 22:
			case 23:
			case 27:
				return "Switch";
			default:
				return "Device";
			}
		}
	}

	/**
	 * A gateway sensor/device (40 bytes): type (byte), index (byte), defence area (byte), channel
	 * count or key flag (byte), name[32], reserved (4). Cameras carry the longer form with uid[20],
	 * key[32] after it ({@link SMsgIoctrlSetCamera}).
	 */
	public static class sSensorInfoType implements Serializable {
		public static final int SIZE = 40;
		private byte bSensorType;
		private byte bSensorIndex;
		public byte bDefenceIndex;
		private byte bChannel;
		private byte[] name = new byte[32];
		private byte[] uid = new byte[20];
		private byte[] key = new byte[32];
		/**
		 * The whole 40-byte struct as received or built, so getsSensorInfoType can send back bytes
		 * this class does not decode; the setters keep it in step.
		 */
		private byte[] raw = new byte[SIZE];
		/**
		 * When set, it is preferred over the uid bytes by getUidText.
		 */
		private String uidText;
		private String newVersion = "";
		private String updateInfo = "";
		/** 1 marks the first entry of a list answered again (backup). */
		public int backid;
		public String hongwaiName;
		public boolean isCollected;
		public boolean isIRkey;
		/** Channel count of a multi-channel reply ({@link #sSensorInfoType(byte[], int)}). */
		public int num;

		public sSensorInfoType() {
		}

		public sSensorInfoType(byte[] data) {
			parse(data, 0);
		}

		/** An entry of a channel reply with its number of channels. */
		public sSensorInfoType(byte[] data, int num) {
			// num comes from the caller, not from the bytes.
			parse(data, 0);
			this.num = num;
		}

		/** From a whole reply; withoutHead false means the 32-byte head comes first. */
		public sSensorInfoType(byte[] data, boolean withoutHead) {
			// For example, a reply of 124 bytes with the head gives the 40-byte struct at 32
			// followed by uid and key.
			parse(data, withoutHead ? 0 : RETURN_HEAD_SIZE);
		}

		/** A camera of the gateway's camera list (type 9). */
		public sSensorInfoType(com.sylato.calvanix.bean.DeviceInfo camera) {
			// Built through the setters, so raw carries type 9, the index, the defence area and
			// the name; each index is cut to one byte.
			setbSensorType((byte) 9);
			setbSensorIndex((byte) camera.devIndex);
			setbDefenceIndex((byte) camera.unitId);
			setName(camera.name == null ? null : utf8(camera.name));
			// The UTF-8 uid is padded or cut to exactly 20 bytes and the key to 32, while uidText
			// keeps the exact string.
			uid = Arrays.copyOf(camera.uid == null ? new byte[0] : utf8(camera.uid), 20);
			uidText = camera.uid;
			key = Arrays.copyOf(camera.password == null ? new byte[0] : utf8(camera.password), 32);
			backid = camera.backid;
		}

		/** A device or key entry of a room. */
		public sSensorInfoType(com.sylato.calvanix.bean.RoomDeviceInfo info) {
			// uid and key keep their zero-filled defaults; the text id is held in uidText instead.
			setbSensorType((byte) info.sensorType);
			setbSensorIndex((byte) info.sensorIndex);
			setbDefenceIndex((byte) info.defenceIndex);
			setName(info.name == null ? null : utf8(info.name));
			uidText = info.deviceId;
			backid = info.backid;
			isIRkey = info.isKey;
		}

		public sSensorInfoType(sSensorInfoType o) {
			// The arrays are cloned, so changing the copy's name, uid, key or raw leaves the
			// original untouched.
			bSensorType = o.bSensorType;
			bSensorIndex = o.bSensorIndex;
			bDefenceIndex = o.bDefenceIndex;
			bChannel = o.bChannel;
			name = o.name.clone();
			uid = o.uid.clone();
			key = o.key.clone();
			raw = o.raw.clone();
			uidText = o.uidText;
			newVersion = o.newVersion;
			updateInfo = o.updateInfo;
			backid = o.backid;
			hongwaiName = o.hongwaiName;
			isCollected = o.isCollected;
			isIRkey = o.isIRkey;
			num = o.num;
		}

		private void parse(byte[] d, int off) {
			// Fewer than 4 bytes from off leaves the object at its defaults.
			if (d == null || d.length < off + 4) {
				return;
			}
			// slice zero-pads, so a short struct still gives a full raw copy and a 32-byte name.
			raw = slice(d, off, SIZE);
			bSensorType = d[off];
			bSensorIndex = d[off + 1];
			bDefenceIndex = d[off + 2];
			bChannel = d[off + 3];
			name = slice(d, off + 4, 32);
			// A type-20 entry with a non-zero channel byte counts as a key rather than a device.
			isIRkey = bSensorType == 20 && bChannel != 0;
			// uid and key follow only in the camera form, read when at least 40 + 52 = 92 bytes
			// remain from off.
			if (d.length >= off + SIZE + 52) {
				uid = slice(d, off + SIZE, 20);
				key = slice(d, off + SIZE + 20, 32);
			}
		}

		public byte getbSensorType() {
			return bSensorType;
		}

		public void setbSensorType(byte type) {
			bSensorType = type;
			// Each setter also writes raw at the same offset, so raw stays the sendable struct.
			raw[0] = type;
		}

		public byte getbSensorIndex() {
			return bSensorIndex;
		}

		public void setbSensorIndex(byte index) {
			bSensorIndex = index;
			raw[1] = index;
		}

		public byte getbDefenceIndex() {
			return bDefenceIndex;
		}

		public void setbDefenceIndex(byte index) {
			bDefenceIndex = index;
			raw[2] = index;
		}

		public byte[] getName() {
			return name;
		}

		public void setName(byte[] newName) {
			// A null name gives 32 zero bytes; unlike putString, all 32 bytes may be used, with no
			// terminator kept.
			name = Arrays.copyOf(newName == null ? new byte[0] : newName, 32);
			System.arraycopy(name, 0, raw, 4, 32);
		}

		public String getNameStr() {
			return text(name);
		}

		public byte[] getKey() {
			return key;
		}

		public byte[] getUId() {
			return uid;
		}

		public String getUidText() {
			// The stored string wins; otherwise the uid bytes are turned into text.
			return uidText != null ? uidText : text(uid);
		}

		public void setUid(String uid) {
			this.uidText = uid;
		}

		public String getNewVersion() {
			return newVersion;
		}

		public String getUpdateInfo() {
			return updateInfo;
		}

		/** The 40-byte struct to send back to the gateway. */
		public byte[] getsSensorInfoType() {
			// Starts from raw so bytes 36-39 go back as they came, then writes the decoded fields
			// over it, which also picks up a value assigned directly to the public bDefenceIndex.
			byte[] b = raw.clone();
			b[0] = bSensorType;
			b[1] = bSensorIndex;
			b[2] = bDefenceIndex;
			b[3] = bChannel;
			System.arraycopy(name, 0, b, 4, 32);
			return b;
		}
	}

	/**
	 * A camera attached to the gateway: index (byte), defence area (byte), reserved (2), name[32],
	 * uid[20], account[32], key/password[32].
	 */
	public static class SMsgIoctrlSetCamera {
		public static final int Size = 120;

		public static byte[] parseContent(int index, int defence, byte[] name, byte[] uid, byte[] account, byte[] key) {
			// 4 + 32 + 20 + 32 + 32 = 120 bytes. Name, account and key are capped at 31 bytes to
			// keep a terminator, while the uid may fill all 20; byte 2 stays zero here.
			byte[] b = new byte[Size];
			b[0] = (byte) index;
			b[1] = (byte) defence;
			putBytes(b, 4, 31, name);
			putBytes(b, 36, 20, uid);
			putBytes(b, 56, 31, account);
			putBytes(b, 88, 31, key);
			return b;
		}

		public static byte[] parseContent(byte[] uid, byte[] name, byte[] account, byte[] password, int index, int defence, int flag) {
			// Takes uid first, unlike the overload above, and puts flag into byte 2.
			byte[] b = parseContent(index, defence, name, uid, account, password);
			b[2] = (byte) flag;
			return b;
		}
	}

	/** A camera added to a gateway room: index (int), name[32], uid[20], account[32], password[32]. */
	public static class SMsgIoctrlAddCameraToGateway {
		public static final int Size = 120;

		public static byte[] parseContent(int index, byte[] name, byte[] uid, byte[] account, byte[] password) {
			byte[] b = new byte[Size];
			// The index here is a full int at 0, where SMsgIoctrlSetCamera uses two single bytes.
			putInt(b, 0, index);
			putBytes(b, 4, 31, name);
			putBytes(b, 36, 20, uid);
			putBytes(b, 56, 31, account);
			putBytes(b, 88, 31, password);
			return b;
		}
	}

	/** A room: name[32], index (int). */
	public static class Room {
		public static byte[] getRoomData(String name, int index) {
			// The name keeps at most 31 bytes; the index int follows at 32.
			byte[] b = new byte[36];
			putString(b, 0, 32, name);
			putInt(b, 32, index);
			return b;
		}
	}

	/** A device put into a room: device index (int), room index (int). */
	public static class RoomAddDevices {
		public static byte[] getRoomData(int deviceIndex, int roomIndex) {
			byte[] b = new byte[8];
			putInt(b, 0, deviceIndex);
			putInt(b, 4, roomIndex);
			return b;
		}
	}

	/** List request of a gateway table (0 sensors, 1 rooms, 2 scenes, 3 keys): table (byte), reserved (3). */
	public static class getList_CMD {
		public static byte[] getTbale(byte table) {
			// The table number, then three zero bytes.
			return new byte[] { table, 0, 0, 0 };
		}
	}

	/** A preset: name[32], position (int). */
	public static class SMsgAVIoctrlPrestAddCmd {
		public static byte[] parseContent(byte[] name, int position) {
			// The name is capped at 31 bytes; the position int follows at 32.
			byte[] b = new byte[36];
			putBytes(b, 0, 31, name);
			putInt(b, 32, position);
			return b;
		}

		/** A preset that guards a sensor: preset, sensor, channel (bytes), reserved, name[32]. */
		public static byte[] editGuardsPreset(String tag, int presetIndex, int sensorIndex, int sensorChannel, String name) {
			byte[] b = new byte[36];
			// Byte 3 stays zero; the name (at most 31 bytes) starts at 4.
			b[0] = (byte) presetIndex;
			b[1] = (byte) sensorIndex;
			b[2] = (byte) sensorChannel;
			putString(b, 4, 32, name);
			return b;
		}
	}

	/** A sensor bound to a preset: sensor, preset, channel (bytes), reserved. */
	public static class tSENSOR_ADD_PRESET_STRUCT {
		public static byte[] parseContent(int sensorIndex, int presetIndex, int sensorChannel) {
			// Each index is cut to one byte; byte 3 stays zero.
			return new byte[] { (byte) sensorIndex, (byte) presetIndex, (byte) sensorChannel, 0 };
		}
	}

	/**
	 * A new alarm device: type (byte), position (byte), reserved (2), name[32], id[32], then four
	 * text fields of 32 bytes.
	 */
	public static class tSENSOR_ALARM_ADD_INFO_STRUCT {
		public static byte[] newParsesAddInfoType(byte[] name, int position, byte[] id, int type, byte[] extra1, byte[] extra2,
				byte[] extra3, byte[] extra4) {
			// 4 + 6 * 32 = 196 bytes; each of the six text fields keeps at most 31 bytes, and
			// bytes 2-3 stay zero.
			byte[] b = new byte[196];
			b[0] = (byte) type;
			b[1] = (byte) position;
			putBytes(b, 4, 31, name);
			putBytes(b, 36, 31, id);
			putBytes(b, 68, 31, extra1);
			putBytes(b, 100, 31, extra2);
			putBytes(b, 132, 31, extra3);
			putBytes(b, 164, 31, extra4);
			return b;
		}
	}

	/** Switching a device: type (int), data size (int), data. */
	public static class DeviceControl {
		public static byte[] getData(int sensorType, int size, byte[] data) {
			// 8 + size bytes, so size must not be negative; data longer than size is cut and
			// shorter data leaves zeros.
			byte[] b = new byte[8 + size];
			putInt(b, 0, sensorType);
			putInt(b, 4, size);
			putBytes(b, 8, size, data);
			return b;
		}
	}

	/** A switch value: index, state, io select, can seek (bytes). */
	public static class DeviceControl_SwitchValue {
		public static byte[] getData(byte index, byte state, byte ioSelect, byte canSeek) {
			return new byte[] { index, state, ioSelect, canSeek };
		}
	}

	/** IOCtrl 8550: switch colour. Layout: index, mode, red, green, blue (bytes), reserved (3). */
	public static class CreateActionSwitchColor {
		public static byte[] controlSwitchColor(int index, int mode, int red, int green, int blue) {
			// Each value is cut to one byte, so a colour component of 200 goes out as 0xC8.
			return new byte[] { (byte) index, (byte) mode, (byte) red, (byte) green, (byte) blue, 0, 0, 0 };
		}
	}

	/** IOCtrl 8552: switch voice volume. Layout: index (byte), volume (byte), reserved (2). */
	public static class CreateRemoteVoiceSwitch {
		public static byte[] LearnKeyData2(int index, int volume) {
			return new byte[] { (byte) index, (byte) volume, 0, 0 };
		}
	}

	/** A remote controller: index (int), type (int), name[32]. */
	public static class CreateRemoteControler {
		public static byte[] CreateRemoteControlerData(int index, int type, byte[] name) {
			// 40 bytes; the name is capped at 31 bytes at offset 8.
			byte[] b = new byte[40];
			putInt(b, 0, index);
			putInt(b, 4, type);
			putBytes(b, 8, 31, name);
			return b;
		}
	}

	/** An infrared table: index (int), type (int), name[32]. */
	public static class AddInfraredTab {
		public static byte[] getData(int index, int type, String name) {
			// Same 40-byte layout as a remote controller, with the name turned into UTF-8 first.
			return CreateRemoteControler.CreateRemoteControlerData(index, type, name == null ? null : utf8(name));
		}
	}

	/** A key of a remote controller: table (short), key (short), optionally name[16]. */
	public static class CreateRemoteControlerLearnKey {
		public static byte[] LearnKeyData(int tabIndex, int keyIndex) {
			// Table and key are written as shorts, keeping their low 16 bits.
			byte[] b = new byte[4];
			putShort(b, 0, tabIndex);
			putShort(b, 2, keyIndex);
			return b;
		}

		public static byte[] LearnKeyData(int tabIndex, int keyIndex, String keyName) {
			byte[] b = new byte[20];
			putShort(b, 0, tabIndex);
			putShort(b, 2, keyIndex);
			// The key name keeps at most 15 bytes, so the 16-byte field ends in zero.
			putString(b, 4, 16, keyName);
			return b;
		}
	}

	/** IOCtrl 10246: state of a switch of the all-on/off plug. Layout: type (int), index (int), name[32]. */
	public static class tP2P_GET_POWER_PLUG_FOR_ALL_ONOFF_REQ {
		public static byte[] parseContent(int type, int index, byte[] name) {
			byte[] b = new byte[40];
			putInt(b, 0, type);
			putInt(b, 4, index);
			// The name is capped at 31 bytes at offset 8.
			putBytes(b, 8, 31, name);
			return b;
		}
	}

	/**
	 * IOCtrl 10269: network settings of the gateway, laid out as the 10268 reply: ip, mask,
	 * gateway, dns (ints, first octet in the high byte), dhcp (int), net mode (int).
	 */
	public static class IpcInfo {
		static int word(int a, int b, int c, int d) {
			return (a & 0xFF) << 24 | (b & 0xFF) << 16 | (c & 0xFF) << 8 | (d & 0xFF);
		}

		public static byte[] setNetWorkInfo(DevIpInfo info) {
			byte[] b = new byte[24];
			putInt(b, 0, word(info.ip1, info.ip2, info.ip3, info.ip4));
			putInt(b, 4, word(info.mask1, info.mask2, info.mask3, info.mask4));
			putInt(b, 8, word(info.gateway1, info.gateway2, info.gateway3, info.gateway4));
			putInt(b, 12, word(info.dns1, info.dns2, info.dns3, info.dns4));
			// dhcp goes out as the int 1 or 0.
			putInt(b, 16, info.dhcp ? 1 : 0);
			putInt(b, 20, info.netMode);
			return b;
		}
	}

	/**
	 * A scene table: kind (byte: 0 life, 1 defence, 2 chain, 3 timer), enable (byte), repeat flag
	 * (byte), reserved (byte), time (int), name[32], picture or source index (int), then for chain
	 * scenes source type (int), trigger state (int), condition type (int), min (int), max (int).
	 */
	public static class SceneTableInfo {
		public static final int SIZE = 44;
		public static final int CHAIN_SIZE = 64;

		public static byte[] CreateTbale(byte kind, byte enable, byte repeatFlag, int timeValue, String name, int pictureIndex) {
			// Byte 3 stays zero here; the edit forms put the scene id there. The name keeps at
			// most 31 bytes at offset 8.
			byte[] b = new byte[SIZE];
			b[0] = kind;
			b[1] = enable;
			b[2] = repeatFlag;
			putInt(b, 4, timeValue);
			putString(b, 8, 32, name);
			putInt(b, 40, pictureIndex);
			return b;
		}

		public static byte[] CreateChainTbale(byte kind, byte enable, byte repeatFlag, int timeValue, String name, int sourceIndex,
				int sourceType, int triggerState, byte conditionType, int conditionMin, int conditionMax) {
			byte[] b = new byte[CHAIN_SIZE];
			// The first 44 bytes are exactly the plain table, and the chain fields follow at
			// 44-63.
			System.arraycopy(CreateTbale(kind, enable, repeatFlag, timeValue, name, sourceIndex), 0, b, 0, SIZE);
			putInt(b, 44, sourceType);
			putInt(b, 48, triggerState);
			// The byte conditionType is widened with its sign, so 0xFF goes out as the int -1, FF
			// FF FF FF.
			putInt(b, 52, conditionType);
			putInt(b, 56, conditionMin);
			putInt(b, 60, conditionMax);
			return b;
		}

		/** An edited scene: like CreateTbale with the scene id in the reserved byte. */
		public static byte[] editSceneTbale(int sceneId, byte kind, byte enable, byte repeatFlag, int timeValue, String name,
				int pictureIndex) {
			byte[] b = CreateTbale(kind, enable, repeatFlag, timeValue, name, pictureIndex);
			// The scene id is cut to one byte, so only 0-255 can be told apart.
			b[3] = (byte) sceneId;
			return b;
		}

		public static byte[] editChainTable(int sceneId, byte kind, byte enable, byte repeatFlag, int timeValue, String name,
				int sourceIndex, int sourceType, int triggerState, int conditionType, int conditionMin, int conditionMax) {
			byte[] b = CreateChainTbale(kind, enable, repeatFlag, timeValue, name, sourceIndex, sourceType, triggerState,
					(byte) conditionType, conditionMin, conditionMax);
			b[3] = (byte) sceneId;
			return b;
		}
	}

	/** IOCtrl 8962: add a scene. Layout: serial (int), scene table. */
	public static class tP2P_ADD_SCENE_LIST_SOURCE_REQ {
		public static byte[] parseContent(int serial, byte[] table) {
			// A null table gives just the 4-byte serial.
			byte[] t = table == null ? new byte[0] : table;
			byte[] b = new byte[4 + t.length];
			putInt(b, 0, serial);
			System.arraycopy(t, 0, b, 4, t.length);
			return b;
		}
	}

	/** IOCtrl 10300/10302: add targets or a trigger to a scene. Layout: scene (int), data. */
	public static class tP2P_ADD_SCENE_LIST_TARGET_REQ {
		public static byte[] parseContent(int sceneIndex, byte[] data) {
			// Targets and triggers use the same index-then-data layout as adding a scene.
			return tP2P_ADD_SCENE_LIST_SOURCE_REQ.parseContent(sceneIndex, data);
		}
	}

	/** IOCtrl 8964: change a scene. Layout: table index (int), scene table. */
	public static class tP2P_SET_SCENE_LIST_REQ {
		public static byte[] parseContent(int tableIndex, byte[] table) {
			return tP2P_ADD_SCENE_LIST_SOURCE_REQ.parseContent(tableIndex, table);
		}
	}

	/** IOCtrl 8966: delete scenes. Layout: count (int), scene index (int). */
	public static class tP2P_DEL_SCENE_LIST_REQ {
		public static byte[] parseContent(int count, int sceneIndex) {
			// Two ints: the count, then the scene index.
			byte[] b = new byte[8];
			putInt(b, 0, count);
			putInt(b, 4, sceneIndex);
			return b;
		}
	}

	/** A trigger of a scene (8 bytes): scene (short), sensor, channel (bytes), state (int). */
	public static class sceneAddTriggerSource {
		public static byte[] getAddSourceData(int sceneIndex, byte sensorIndex, byte channel, int state) {
			byte[] b = new byte[8];
			// Only the low 16 bits of the scene index are written.
			putShort(b, 0, sceneIndex);
			b[2] = sensorIndex;
			b[3] = channel;
			putInt(b, 4, state);
			return b;
		}
	}

	/**
	 * A target of a scene (16 bytes, 20 with its index first): scene (short), target type (byte),
	 * sensor (byte), state (short), delay (short), channel (byte), reserved (3), action param
	 * (short), action value (short).
	 */
	public static class sceneAddTarget {
		public static byte[] getTableTargetData(int sceneIndex, int targetType, int sensorIndex, short state, short time, byte channel,
				int actionParam, int actionValue) {
			byte[] b = new byte[16];
			// Bytes 9-11 stay zero in this 16-byte form.
			putShort(b, 0, sceneIndex);
			b[2] = (byte) targetType;
			b[3] = (byte) sensorIndex;
			putShort(b, 4, state);
			putShort(b, 6, time);
			b[8] = channel;
			putShort(b, 12, actionParam);
			putShort(b, 14, actionValue);
			return b;
		}

		public static byte[] getTableTargetData(int targetIndex, int sceneIndex, int targetType, int sensorIndex, short state, short time,
				byte channel, int actionParam, int actionValue) {
			byte[] b = new byte[20];
			// The target index as an int, followed by the same 16 bytes as the form above.
			putInt(b, 0, targetIndex);
			System.arraycopy(getTableTargetData(sceneIndex, targetType, sensorIndex, state, time, channel, actionParam, actionValue), 0, b,
					4, 16);
			return b;
		}

		/** A changed target; its 16 bytes carry the target index in the reserved bytes. */
		public static byte[] setTableTargetData(int targetIndex, int sceneIndex, int targetType, int sensorIndex, short state, short time,
				byte channel, int actionParam, int actionValue) {
			byte[] b = getTableTargetData(sceneIndex, targetType, sensorIndex, state, time, channel, actionParam, actionValue);
			// Writes the target index as a short at 9-10, inside the reserved bytes; byte 11 stays
			// zero.
			putShort(b, 9, targetIndex);
			return b;
		}
	}
}
