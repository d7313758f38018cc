/*
 * Reports one sensor's channel status as its sSensorInfoType plus a boolean.
 */
package com.calvanix.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;

public interface MultiSensorChannelStatusInterface {

	void onChannelStatus(AVIOCTRLDEFs.sSensorInfoType sourceSensorInfoType, boolean isFlag); //NOPMD

}
