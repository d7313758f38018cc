/*
 * Checks byte for byte that the AVIOCTRLDEFs request builders produce the layouts a device
 * expects. It also checks that the reply parsers (the return-data heads, BitMapTimeData,
 * DeviceLogInfo) read their fields back from bytes built the same way. Every expected array comes
 * from wire, which writes Integer parts as four little-endian bytes and copies byte[] parts
 * unchanged, and from text, which NUL-pads a UTF-8 string to a fixed width. The tests share no
 * state and may run in any order.
 */
package com.cyterel.smarthome.p2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calvanix.bean.DeviceLogInfo;
import com.sylato.calvanix.bean.BitMapTimeData;
import com.tutk.IOTC.AVIOCTRLDEFs;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * The IOCtrl structs of AVIOCTRLDEFs (and the reply beans beside them) as they go over the wire:
 * requests built by the app's builders, replies parsed from bytes laid out as the device sends
 * them (little-endian C structs, NUL-padded text).
 */
public class IoCtrlStructsTest {

    /** Bytes as a device writes them: ints little-endian, byte[] as is, Integer lists as bytes. */
    static byte[] wire(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof Integer) {
                int v = (Integer) p;
                // write(int) keeps only the low eight bits of its argument, so each shift emits
                // the next byte up: 0x0102 gives 02 01 00 00, and -1 gives four 0xff bytes.
                out.write(v);
                out.write(v >>> 8);
                out.write(v >>> 16);
                out.write(v >>> 24);
            } else {
                // Any part that is not an Integer must be a byte[]; any other type fails this
                // cast.
                byte[] b = (byte[]) p;
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * Builds a fixed-width field: the UTF-8 bytes of s, cut to size if longer, then zeros.
     * text("Home", 32) is four letters and 28 NULs, while a string of exactly size bytes gets no
     * terminating NUL.
     */
    static byte[] text(String s, int size) {
        byte[] b = new byte[size];
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(t, 0, b, 0, Math.min(t.length, size));
        return b;
    }

    @Test
    public void motionDetectionRequestIsChannelThenTwoInts() {
        // IOCtrl 804 as the keeper sends it: channel, level, state (DeviceAdvancedInfoManager passes level first)
        assertArrayEquals(wire(0, 3, 1), AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, 3, 1));
        assertArrayEquals(wire(2, 0x01000000, -1), AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(2, 0x01000000, -1));
    }

    /**
     * Each expected array's length is the struct size, so a builder that adds or drops padding
     * fails here, not only one that misplaces a value.
     */
    @Test
    public void recordAndTimeZoneRequests() {
        // 8488 record times of a channel: channel int and 4 reserved bytes
        assertArrayEquals(wire(0x0102, 0), AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0x0102));
        // 8484 time zone: list index, hours, minutes (hundredths) as the keeper time zone screen computes them
        assertArrayEquals(new byte[] { 40, 5, 50, 0 }, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone1.parseContent((byte) 40, (byte) 5, (byte) 50));
        // 10282 daylight saving
        assertArrayEquals(new byte[] { 1, 0, 0, 0 }, AVIOCTRLDEFs.SMsgAVIoctrlSetSummerTimeReq.getData((byte) 1));
        // 902/906 volume, 880 flip: channel int, value byte, 3 reserved
        assertArrayEquals(wire(0, new byte[] { (byte) 200, 0, 0, 0 }), AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(0, (byte) 200));
        assertArrayEquals(wire(0, new byte[] { 3, 0, 0, 0 }), AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, (byte) 3));
    }

    @Test
    public void wifiJoinRequestKeepsTextFieldsNulTerminated() {
        // Forty characters, longer than the 32-byte password field, so the builder's truncation is
        // exercised.
        String longPassword = "0123456789012345678901234567890123456789";
        // Layout checked below: a 32-byte SSID, a 32-byte password, then single bytes at 64 and
        // 65. The total of 76 leaves ten trailing bytes this test does not inspect.
        byte[] b = AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent("Home".getBytes(), longPassword.getBytes(), (byte) 1, (byte) 4);
        assertEquals(76, b.length);
        assertArrayEquals(text("Home", 32), java.util.Arrays.copyOfRange(b, 0, 32));
        // 31 characters of the password, the 32nd byte stays NUL
        assertArrayEquals(text(longPassword.substring(0, 31), 32), java.util.Arrays.copyOfRange(b, 32, 64));
        assertEquals(1, b[64]);
        assertEquals(4, b[65]);
    }

    /**
     * The reply head is six ints and a four-byte group (data size 72, packet index 1, command
     * serial 5, an unasserted 0, send state 2 in the first byte of the group, iRet -3), making 24
     * bytes. Two 36-byte access points (32-byte SSID plus four bytes) follow.
     */
    @Test
    public void wifiListReplyHeadAndEntries() {
        // 10241 as the device sends it: 24-byte list head, then 36-byte access points
        byte[] reply = wire(72, 1, 5, 0, new byte[] { 2, 0, 0, 0 }, -3,
                text("Home-Network", 32), new byte[] { 0, 4, 80, 1 },
                text("Guest", 32), new byte[] { 0, 0, 30, 0 });
        AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT head =
                new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT(reply, 10241);
        assertEquals(72, head.uDataSize);
        assertEquals(1, head.uSendPacketIndex);
        assertEquals(5, head.uCmdSerial);
        assertEquals(2, head.bSendState);
        assertEquals(-3, head.iRet);
        // Entries are counted as data size over per-entry size: 72 / 36 = 2 for the entries built
        // above.
        assertEquals(2, head.uDataSize / AVIOCTRLDEFs.SWifiAp.getTotalSize());
        // make rebuilds the head from the same field values, so builder and parser must agree on
        // every offset.
        assertArrayEquals(AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead.P2P_RESP_HEAD_INFO_STRUCT.make(72, 1, 5, 0, 2, -3),
                java.util.Arrays.copyOfRange(reply, 0, AVIOCTRLDEFs.RESP_HEAD_SIZE));
    }

    /**
     * The reply is eight ints followed by eight data bytes. The asserts tie five of the ints to
     * EditCmd, DataSize, CurIndex, AllCounts and iRet, and one of the two 1s to EndFlag.
     */
    @Test
    public void returnDataHeadClipsDataToWhatArrived() {
        // a gateway reply announcing 100 data bytes of which only 8 arrived
        byte[] reply = wire(8450, 2, 100, 3, 9, 1, 1, -1, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead head = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(reply);
        assertEquals(2, head.EditCmd);
        assertEquals(100, head.DataSize);
        assertEquals(3, head.CurIndex);
        assertEquals(9, head.AllCounts);
        assertEquals(1, head.EndFlag);
        assertEquals(-1, head.iRet);
        // DataSize announces 100, yet data holds only the eight bytes after the head, so parsing
        // stops at the end of the array instead of reading past it.
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, head.data);
    }

    @Test
    public void recordBitmapRequestsAndReply() {
        // An epoch second and the instant one day (86400 s) later.
        int start = 1_700_000_000;
        int end = start + 86400;
        // All three request variants share one layout (start int, end int, four bytes) and differ
        // only in those trailing bytes, which the expected arrays give literally.
        assertArrayEquals(wire(start, end, new byte[] { 60, 2, 0, 0 }), AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(start, end));
        assertArrayEquals(wire(start, end, new byte[] { 60, 13, 0, 0 }), AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseAlarmContent(start, end));
        assertArrayEquals(wire(start, end, new byte[] { (byte) 0x98, (byte) 0xff, 0, 0 }),
                AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseMonthContent(start, end));

        // 10260: the request fields again, the bitmap size, the bitmap (minutes 0-7 and 9 recorded)
        BitMapTimeData minutes = new BitMapTimeData(wire(start, end, new byte[] { 60, 13, 0, 0 }, 2, new byte[] { (byte) 0xff, 0x40 }));
        // The reply repeats the request's 12 bytes, then a size int of 2 and two bitmap bytes;
        // unit and event are the first two of the four bytes.
        assertEquals(start, minutes.starttime);
        assertEquals(end, minutes.endtime);
        assertEquals(60, minutes.unit);
        assertEquals(13, minutes.event);
        assertArrayEquals(new byte[] { (byte) 0xff, 0x40 }, minutes.dataBitMap);
        // a size larger than what arrived keeps only the bytes that did
        BitMapTimeData days = new BitMapTimeData(wire(start, end, new byte[] { (byte) 0x98, (byte) 0xff, 0, 0 }, 4, new byte[] { 0x20, 0 }));
        // unit compares as a signed byte, so a value with the high bit set reads back negative.
        assertEquals((byte) 0x98, days.unit);
        // bytes is 2, not the announced 4, because only two bitmap bytes follow the size.
        assertEquals(2, days.bytes);
        assertArrayEquals(new byte[] { 0x20, 0 }, days.dataBitMap);
    }

    /**
     * Both builders take time first, then channel and command, yet they write channel, command, a
     * param slot, time, then a tail. parsebitmapContent fills the param slot with 0 and ends with
     * the two given bytes padded to four. parseContent copies the given param bytes (wire(7)) and
     * ends with a zero int.
     */
    @Test
    public void playbackControlRequest() {
        int t = 1_700_003_600;
        // 10261 start at t: channel, command 16, param, time, option index, event type
        assertArrayEquals(wire(0, 16, 0, t, new byte[] { 3, 13, 0, 0 }),
                AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parsebitmapContent(t, 0, 16, (byte) 3, (byte) 13));
        // 796 seek keeps the param bytes the app passes
        assertArrayEquals(wire(0, 6, 7, t, 0), AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(t, 0, 6, wire(7)));
    }

    @Test
    public void loginAndPasswordRequests() {
        // Login is two 32-byte NUL-padded fields, user then password.
        assertArrayEquals(wire(text("admin", 32), text("secret", 32)), AVIOCTRLDEFs.SMsguser.getData("admin", "secret"));
        String tooLong = "abcdefghijklmnopqrstuvwxyz0123456789";
        // The 36-character new password is cut to 31 bytes so its 32-byte field keeps a final NUL,
        // while the short old one is only padded.
        byte[] change = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent("old", tooLong);
        assertArrayEquals(wire(text("old", 32), text(tooLong.substring(0, 31), 32)), change);
    }

    @Test
    public void pushRegistrationRequest() {
        // Layout: a 64-byte id field, a 128-byte token field, then the boolean as the
        // little-endian int 1.
        byte[] b = AVIOCTRLDEFs.SMsgPushInfo.getData("phone-1", "token-xyz", true);
        assertArrayEquals(wire(text("phone-1", 64), text("token-xyz", 128), 1), b);
        // The device name alone fills one 64-byte field with no header.
        assertArrayEquals(text("Porch", 64), AVIOCTRLDEFs.SMsgPushInfoDeviceName.getData("Porch"));
    }

    @Test
    public void doorbellLogEntryFromTheDevice() {
        // one 8-byte entry of the 10509 list: sensor, type, 2 reserved, time
        DeviceLogInfo log = new DeviceLogInfo(wire(new byte[] { 2, (byte) 0x81, 0, 0 }, 1_700_000_123));
        assertEquals(2, log.getbSensorIndex());
        // 0x81 has its high bit set, yet the getter equals the int 0x81, so the type reads back
        // unsigned rather than as -127.
        assertEquals(0x81, log.getbAlarmType());
        assertEquals(1_700_000_123, log.getDwAlarmTime());
    }
}
