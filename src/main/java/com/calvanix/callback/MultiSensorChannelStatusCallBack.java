/*
 * Lazily created singleton that forwards each onChannelStatus call to the listener last given to
 * setListener, and drops the call while no listener is set.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs.sSensorInfoType;

public class MultiSensorChannelStatusCallBack implements
		MultiSensorChannelStatusInterface {

	private static MultiSensorChannelStatusCallBack instance = null;

	private MultiSensorChannelStatusInterface listener;

	/**
	 * The instance is created on the first call and reused afterwards; this method takes no lock.
	 */
	public static MultiSensorChannelStatusCallBack getInstance() {
		if (instance == null) {
			instance = new MultiSensorChannelStatusCallBack();
		}
		return instance;
	}

	private MultiSensorChannelStatusCallBack() {

	}


    public void setListener(MultiSensorChannelStatusInterface callBack) {
		listener = callBack;
	}

	@Override
	public void onChannelStatus(sSensorInfoType roomInfo, boolean success) {
		if (listener != null) {
			listener.onChannelStatus(roomInfo, success);
		}
	}

	/**
	 * Returns the current listener, or null when none is set, which is the same value either
	 * branch gives.
	 */
	public MultiSensorChannelStatusInterface getListener() {
		if (listener != null) {
			return listener;
		}
		return null;
	}

}
