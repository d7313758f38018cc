/*
 * Wi-Fi entries arrive one per call and are gathered in pending, which belongs to the single uid
 * in pendingUid. Nothing is delivered until a call brings isEnd with sendState other than 1. That
 * call copies and clears the buffer, then hands the list to the callback and, converted to beans,
 * to DeviceAdvancedInfoImplement. The method is synchronized because the buffer and uid are shared
 * between calls.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.WifiCallBackInterface;
import com.dordenex.bean.SWifiAp;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the Wi-Fi networks a device lists (IOCtrl 10241, possibly over several packets) and
 * hands the whole list on when its last packet has arrived: to the WifiCallBackInterface and, as
 * app beans, to DeviceAdvancedInfoImplement.
 */
public class WifiApCallbackManager {
	private static WifiApCallbackManager instance;
	private WifiCallBackInterface callback;
	private final List<AVIOCTRLDEFs.SWifiAp> pending = new ArrayList<AVIOCTRLDEFs.SWifiAp>();
	private String pendingUid;

	public static synchronized WifiApCallbackManager getInstance() {
		if (instance == null) {
			instance = new WifiApCallbackManager();
		}
		return instance;
	}

	public void setCallback(WifiCallBackInterface callback) {
		this.callback = callback;
	}

	/**
	 * One network of the list (ap), or with isEnd the end of a packet. sendState 1 means more
	 * packets follow.
	 */
	public synchronized void onWifiAp(String uid, AVIOCTRLDEFs.SWifiAp ap, byte sendState, int index, boolean isEnd) {
		// An entry from a different device throws away the unfinished list of the previous one, so
		// two devices' lists never mix.
		if (pendingUid != null && !pendingUid.equals(uid)) {
			pending.clear();
		}
		pendingUid = uid;
		if (ap != null) {
			pending.add(ap);
		}
		// A packet end with sendState 1 only closes that packet. Its entries stay in pending until
		// the last packet ends.
		if (!isEnd || sendState == 1) {
			return;
		}
		// The delivered list is a copy, so clearing pending for the next device does not empty
		// what the receivers hold.
		List<AVIOCTRLDEFs.SWifiAp> list = new ArrayList<AVIOCTRLDEFs.SWifiAp>(pending);
		pending.clear();
		pendingUid = null;
		WifiCallBackInterface cb = callback;
		if (cb != null) {
			cb.onWifiApListReceived(list);
		}
		List<SWifiAp> beans = new ArrayList<SWifiAp>();
		for (AVIOCTRLDEFs.SWifiAp a : list) {
			beans.add(new SWifiAp(a.ssid, a.mode, a.enctype, a.signal, a.status));
		}
		// DeviceAdvancedInfoImplement is always called, even when no callback is set and even when
		// the list is empty.
		DeviceAdvancedInfoImplement.getInstance().getWifiApList(uid, beans);
	}
}
