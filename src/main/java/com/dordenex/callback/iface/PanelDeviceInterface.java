/*
 * Callback contract for panel devices: master and ordinary panels arrive as separate lists and all
 * statuses as one list, while setting, adding and deleting each answer separately, deleting with
 * the device id concerned.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.PanelDeviceStatus;
import java.util.List;

/**
 * Receives the panel device results of the camera SDK (see PanelDeviceImplement).
 */
public interface PanelDeviceInterface {

	public void getPanelMasterDeviceListCallback(List<PanelDevice> datas);

	public void getPanelDevicesListCallback(List<PanelDevice> datas);

	public void setPanelDeviceStatusCallback(boolean errno);

	public void getAllPanelStatus(List<PanelDeviceStatus> datas);

	public void setDeviceCallback(boolean errno);

	public void delPanelDevicesListCallback(boolean isSuccess, int deviceId);

	public void addPanelDeviceCallback(boolean errno);
}
