/*
 * Callback contract for log queries on a camera uid: one call brings a whole log list, the other a
 * single doorbell entry with success and completeness flags.
 */
package com.dordenex.callback.iface;

import com.calvanix.bean.DeviceLogInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the device log info results of the camera SDK (see DeviceLogInfoImplement).
 */
public interface DeviceLogInfoInterface {

	public void getDeviceLog(String uid, List<DeviceLogInfo> infoList);

	public void getDoorBellLog(String uid, boolean isSuccess, boolean isGetAll, DeviceLogInfo info);
}
