/*
 * Callback contract that hands a received list of Wi-Fi access points to its implementer.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs.SWifiAp;

import java.util.List;

public interface WifiCallBackInterface {

	/**
	 * wifi列表
	 * 
	 * @param wifiApList
	 */
	public void onWifiApListReceived(List<SWifiAp> wifiApList);
}
