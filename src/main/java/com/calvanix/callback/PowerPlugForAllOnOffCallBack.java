/*
 * Singleton relay that passes power-plug on/off and data callbacks, unchanged, to a single
 * replaceable listener, and ignores them while no listener is set.
 */
package com.calvanix.callback;

public class PowerPlugForAllOnOffCallBack implements PowerPlugForAllOnOffInterface {

	private static PowerPlugForAllOnOffCallBack instance;
	private PowerPlugForAllOnOffInterface listener = null;

	public static PowerPlugForAllOnOffCallBack getInstance() {
		if (instance == null) {
			instance = new PowerPlugForAllOnOffCallBack();
		}
		return instance;
	}

	private PowerPlugForAllOnOffCallBack() {
	}

	@Override
	public void onPowerPlugOnOff(int index, int status) {
		if (listener != null) {
			listener.onPowerPlugOnOff(index, status);
		}
	}

	/**
	 * Arguments are forwarded by position. The interface names them sensorindex, doorsensor,
	 * results and flagStatus, so sidx maps to sensorindex and dataLen to flagStatus.
	 */
	@Override
	public void onPowerPlugData(int sidx, int index, byte[] data, int dataLen) {
		if (listener != null) {
			listener.onPowerPlugData(sidx, index, data, dataLen);
		}
	}

	public void setListener(PowerPlugForAllOnOffInterface listener) {
		this.listener = listener;
	}
}
