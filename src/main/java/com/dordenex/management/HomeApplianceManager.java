/*
 * Manages remote-controller entries on a device: list, create, delete, rename, read and send keys,
 * and learn key codes. Each call is forwarded to the ChannelManagement instance cached when the
 * singleton is built. Several methods pass their parameters to ChannelManagement in a different
 * order from their own signature, so the order inside each call matters.
 */
package com.dordenex.management;

import com.tutk.IOTC.ChannelManagement;

public class HomeApplianceManager {
	private ChannelManagement mChannelManagement;
	
	private static HomeApplianceManager manager;
	
	private HomeApplianceManager() {
		mChannelManagement = ChannelManagement.getInstance();
	}
	
	public static synchronized HomeApplianceManager getInstance() {
		if(manager == null) {
			synchronized (HomeApplianceManager.class) {
				manager = new HomeApplianceManager();
			}
		}
		return manager;
	}

	public void getHomeApplianceDeviceList(String mUID){
		mChannelManagement.getAllRemoteControler(mUID);
	}
	
	public void addHomeApplianceDevice(String mUID, String nameStr, int controllerNum, int deviceIndex){
		// The forwarded order is controllerNum, deviceIndex, then the name, unlike this method's
		// name-first signature.
		mChannelManagement.createRemoteControler(mUID, controllerNum, deviceIndex, nameStr);
	}
	
	public void deleteHomeApplianceDevice(String mUID, int key) {
		mChannelManagement.deloneRemoteControlerByListIndex(mUID, key);
	}
	
	public void editHomeApplianceDevice(String mUID, int keyIndex, String nameStr){
		// The name is sent as bytes in the platform default charset, and a null name throws.
		ChannelManagement.getInstance().reNameRemoteControler(mUID, keyIndex, nameStr.getBytes());
	}
	
	public void getHomeApplianceDeviceKeyInfo(String mUID, int controllerNum){
		mChannelManagement.getRemoteControlerKeyInfo(mUID, controllerNum);
	}
	
	public void sendRemoteControlerKeyInfo(String mUID, int controllerNum, int keyIndex){
		mChannelManagement.sendRemoteControlerKeyInfo(mUID, controllerNum, keyIndex);
	}
	
	public void startLearn(String mUID, int deviceIndex, int keyName) {
		mChannelManagement.learnRemoteControlerKeyInfo(mUID, deviceIndex, keyName);
	}
	
	public void stopLearn(String mUID, int deviceIndex, int keyName) {
		mChannelManagement.stopLearnRemoteControlerKeyInfo(mUID, deviceIndex, keyName);
	}
	
	public void setCustomerName(String mUID, int deviceIndex, int keyName, String nameStr) {
		// A keyName of 13 or 4 sends 0 and any other value sends 1; keyName itself is not passed
		// on.
		mChannelManagement.changeRemoteControlerKeyInfoName(mUID, deviceIndex, keyName==13 || keyName==4 ? 0 : 1, nameStr);
	}
}
