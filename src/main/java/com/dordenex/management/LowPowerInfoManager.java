/*
 * Reads and sets PIR options through ChannelManagement. Its operation codes, 65552 to 65554,
 * continue the run that ends at 65551 in DeviceAdvancedInfoManager.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class LowPowerInfoManager {
	public static final int SETPIRENABLE = 65552;

	public static final int SETPIRSENSITIVITY = 65553;

	public static final int SETPIRDELAYTIMEGAP = 65554;
	
	private static LowPowerInfoManager manager;
	
	public static synchronized LowPowerInfoManager getInstance() {
		if(manager == null) {
			synchronized (ConnectionManager.class) {
				manager = new LowPowerInfoManager();
			}
		}
		return manager;
	}
	
	public void getLowPowerInfo(String uid) {
		ChannelManagement.getInstance().getSettingInfomation(uid);
	}
	
	public void setPirEnable(String uid, int enable) {
		ChannelManagement.getInstance().SetPIRParam(uid, enable);
		
	}
	
	public void setPirSensitive(String uid, int sensitive) {
		ChannelManagement.getInstance().setPirSensitive(uid, sensitive);		
	}
	
	public void setPirDelayTimeGap(String uid, int enable, int timeGap) {
		// timeGap is cast to short, so values above 32767 wrap around. The argument between enable
		// and the gap is always 0.
		ChannelManagement.getInstance().setPIRSensitiveLever(uid, enable, 0, (short) timeGap);
	}
	
}
