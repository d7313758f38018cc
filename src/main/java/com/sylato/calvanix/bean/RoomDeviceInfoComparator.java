/*
 * Orders RoomDeviceInfo objects by ascending sort index and, on ties, by deviceId's own compareTo.
 */
package com.sylato.calvanix.bean;

import java.util.Comparator;

public class RoomDeviceInfoComparator   implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		// 先按序号升序排列，序号相等时再按设备标识排列
		RoomDeviceInfo obj1 = (RoomDeviceInfo) arg0;
		RoomDeviceInfo obj2 = (RoomDeviceInfo) arg1;
		if(obj1.getSortIndex() > obj2.getSortIndex()){
			return 1;
		}else if (obj1.getSortIndex() < obj2.getSortIndex()){
			return -1;
		}else {
			 return obj1.deviceId.compareTo(obj2.deviceId);
		}
	}
}
