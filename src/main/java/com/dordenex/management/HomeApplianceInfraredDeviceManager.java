/*
 * Lists, deletes and edits infrared home-appliance entries on a device through ChannelManagement.
 * An edit copies the bean's name, room index, device index and type into a new sSensorInfoType and
 * sends it. A delete needs only the bean's device index.
 */
package com.dordenex.management;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.dordenex.bean.HomeApplianceInfraredDevice;

public class HomeApplianceInfraredDeviceManager {
	
	private static HomeApplianceInfraredDeviceManager manager;
	
	public static synchronized HomeApplianceInfraredDeviceManager getInstance() {
		if(manager == null) {
			synchronized (HomeApplianceInfraredDeviceManager.class) {
				manager = new HomeApplianceInfraredDeviceManager();
			}
		}
		return manager;
	}

	public void getHomeApplianceInfraredDeviceList(String mUID){
		ChannelManagement.getInstance().getDevicesByDType(mUID, 20);
	}
	
	public void delHomeApplianceInfraredDevice(String mUID, HomeApplianceInfraredDevice homeApplianceInfraredDevice){
		ChannelManagement.getInstance().delOneDeviceByDeviceIndex(mUID, homeApplianceInfraredDevice.getDeviceIndex());
	}
	public void editHomeApplianceInfraredDevice(String mUID, HomeApplianceInfraredDevice homeApplianceInfraredDevice){
		// Each index and the type are cast to byte, which keeps only the low 8 bits, so 200
		// becomes -56. The name is encoded with the platform default charset, and a null name
		// throws.
		AVIOCTRLDEFs.sSensorInfoType mHomeApplianceInfraredDeviceInfo = new AVIOCTRLDEFs.sSensorInfoType();
		mHomeApplianceInfraredDeviceInfo.setName(homeApplianceInfraredDevice.getName().getBytes());
		mHomeApplianceInfraredDeviceInfo.setbDefenceIndex((byte)homeApplianceInfraredDevice.getRoomIndex());
		mHomeApplianceInfraredDeviceInfo.setbSensorIndex((byte)homeApplianceInfraredDevice.getDeviceIndex());
		mHomeApplianceInfraredDeviceInfo.setbSensorType((byte)homeApplianceInfraredDevice.getDeviceType());	
		ChannelManagement.getInstance().setsSensorInfoTypeDevice(mUID, mHomeApplianceInfraredDeviceInfo);
	}
}
