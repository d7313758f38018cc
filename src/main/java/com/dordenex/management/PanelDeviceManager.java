/*
 * Forwards panel-sensor operations for a device uid to the ChannelManagement singleton: listing,
 * adding, deleting, editing and setting status. Label renaming goes through
 * DeviceCallback_Manager. The class holds no state besides its lazily created instance.
 */
package com.dordenex.management;

import com.calvanix.pushManager.DeviceCallback_Manager;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.ChannelManagement;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.dordenex.bean.PanelDevice;

import java.util.List;

public class PanelDeviceManager {
	
	private static PanelDeviceManager manager = null;

	/**
	 * 双重synchronized的单例模式
	 * @return 返回单例实例的对象
	 */
	public static synchronized PanelDeviceManager getInstance() {
		if (manager == null) {
			synchronized (PanelDeviceManager.class) {
				if (manager == null) {
					manager = new PanelDeviceManager();
				}
			}
		}
		return manager;
	}
	
	public void getPanelDeviceList(String dev_uid){
		ChannelManagement.getInstance().getAllDeviceFromAllRoom_NoState(dev_uid);
	}
	
	public void addPanelDevice(String dev_uid, int position , String id , String name){
		// Name and id are trimmed before they are packed into the add-info struct. That struct is
		// wrapped in an edit-info struct and written with fixed command and length values.
		byte[] params = AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(17, 200, 0, 1, 
				AVIOCTRLDEFs.tSENSOR_ALARM_ADD_INFO_STRUCT.newParsesAddInfoType(name.trim().getBytes(), position, id.trim().getBytes(), 0, "".getBytes(), "".getBytes(), "".getBytes(), "".getBytes()));
		ChannelManagement.getInstance().Write433Data(dev_uid, 8450, params, 216);
	}
	
	public void delPanelDevice(String dev_uid , PanelDevice device){
		ChannelManagement.getInstance().delOneDeviceByDeviceIndex(dev_uid, device.getDeviceIndex());
	}

	public void editPanelDevice(String dev_uid , PanelDevice device){
		// Room index, device index and type are cast to byte, so values above 127 become negative
		// and values above 255 lose their high bits.
		AVIOCTRLDEFs.sSensorInfoType sensorInfoType = new AVIOCTRLDEFs.sSensorInfoType();
		sensorInfoType.setName(device.getName().getBytes());
		sensorInfoType.setbDefenceIndex((byte) device.getRoomIndex());
		sensorInfoType.setbSensorIndex((byte) device.getDeviceIndex());
		sensorInfoType.setbSensorType((byte) device.getDeviceType());
		ChannelManagement.getInstance().setsSensorInfoTypeDevice(dev_uid,sensorInfoType);
		
	}
	
	public void setPanelDeviceStatus(String dev_uid , int type ,int status , int index , int defenceIdx , int currentIdx){
		RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo() ;
		roomDeviceInfo.type = type;
		roomDeviceInfo.status = status;
		// The argument order differs from the parameter list here: defenceIdx is passed before
		// index.
		ChannelManagement.getInstance().setDeviceStatus(dev_uid, roomDeviceInfo,defenceIdx,index,currentIdx);
	}
	
	public void getAllPanelStatus(String dev_uid){
		ChannelManagement.getInstance().getAllSensorStatusReturnByIndex(dev_uid);
	}
	public void setDeviceNameSwitch(List<String> oldNames , List<String> newNames){
		DeviceCallback_Manager.getInstance().setLabels(oldNames, newNames);
	}
	

}
