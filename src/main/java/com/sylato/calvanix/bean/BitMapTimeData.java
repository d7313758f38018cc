/*
 * Parses a recording-bitmap reply into its span, unit, event kind and bitmap, and otherwise only
 * holds that data.
 */
package com.sylato.calvanix.bean;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

/**
 * A recording bitmap of a camera (IOCtrl 10260): the span it covers, its unit (60 = one bit a
 * minute, 0x98 = one bit a day of the month), the event kind (0/2 recordings, 13 alarms, 0xff
 * everything) and the bitmap, most significant bit first. Reply layout: start (int), end (int),
 * unit (byte), event (byte), reserved (2), bitmap size (int), bitmap.
 */
public class BitMapTimeData implements Serializable {
	public String mDevUid;
	public int starttime;
	public int endtime;
	public byte unit;
	public byte event;
	/** number of bytes in dataBitMap */
	public int bytes;
	public byte[] dataBitMap = new byte[0];

	public BitMapTimeData() {
	}

	public BitMapTimeData(byte[] data) {
		// Fewer than 16 bytes leaves every field at its default and the bitmap empty.
		if (data == null || data.length < 16) {
			return;
		}
		// Integers are read with Packet.byteArrayToInt_Little at offsets 0, 4 and 12; bytes 10-11
		// are skipped.
		starttime = Packet.byteArrayToInt_Little(data, 0);
		endtime = Packet.byteArrayToInt_Little(data, 4);
		unit = data[8];
		event = data[9];
		// The declared size is clamped to the bytes actually present after the 16-byte header, so
		// a 40-byte reply declaring 100 yields 24, and a negative value yields 0.
		bytes = Math.max(0, Math.min(Packet.byteArrayToInt_Little(data, 12), data.length - 16));
		dataBitMap = new byte[bytes];
		System.arraycopy(data, 16, dataBitMap, 0, bytes);
	}
}
