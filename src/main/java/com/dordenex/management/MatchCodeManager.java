/*
 * Starts or turns off code matching on a device by building a sensor-edit message with
 * parseContent and writing it through Write433Data under 0x210A with length 16. The two methods
 * differ only in the first value given to parseContent: 0x00 starts matching and 0x02 disables it.
 * The other fields and the trailing little-endian zero are the same in both.
 */
package com.dordenex.management;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.Packet;

public class MatchCodeManager {
	private ChannelManagement mChannelManagement;
	
	private static MatchCodeManager manager;
	
	private MatchCodeManager() {
		mChannelManagement = ChannelManagement.getInstance();
	}
	
	public static synchronized MatchCodeManager getInstance() {
		if(manager == null) {
			synchronized(MatchCodeManager.class) {
				manager = new MatchCodeManager();
			}
		}
		return manager;
	}

	public void disableMatchCode(String uid) {
		byte[] sRid = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0x02, 0x00, 0x00, 0x00, Packet.intToByteArray_Little(0));
		mChannelManagement.Write433Data(uid, 0x210A, sRid, 16);
	}

	public void startMatchCode(String uid, boolean isDiscover) {
		byte[] sRid = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(0x00, 0x00, 0x00, 0x00, Packet.intToByteArray_Little(0));
		mChannelManagement.Write433Data(uid, 0x210A, sRid, 16);
	}
}
