/*
 * Callback contract for appliance devices: adding reports an index, deleting and editing report a
 * success flag, and a list query reports every HomeApplianceDevice at once.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceDevice;
import java.util.List;

/**
 * Receives the home appliance device results of the camera SDK (see HomeApplianceDeviceImplement).
 */
public interface HomeApplianceDeviceInterface {

	public void addHomeApplianceDevice(int index);

	public void deleteHomeApplianceDevice(boolean isSuccess);

	public void editHomeApplianceDevice(boolean isSuccess);

	public void getHomeApplianceDeviceListCallback(List<HomeApplianceDevice> infoList);
}
