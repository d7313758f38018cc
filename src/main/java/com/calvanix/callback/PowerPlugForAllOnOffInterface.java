/*
 * Reports a power plug's on/off state, or its raw data bytes, by sensor index.
 */
package com.calvanix.callback;

public interface PowerPlugForAllOnOffInterface {

	void onPowerPlugOnOff(int sensorindex, int onoff);

	void onPowerPlugData(int sensorindex, int doorsensor,byte[] results, int flagStatus);



}
