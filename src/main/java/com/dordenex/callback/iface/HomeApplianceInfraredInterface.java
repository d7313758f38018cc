/*
 * Callback contract for infrared appliances: the list arrives whole, setting answers with a flag,
 * and deleting names the appliance id the answer belongs to.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceInfraredDevice;
import java.util.List;

/**
 * Receives the home appliance infrared results of the camera SDK (see HomeApplianceInfraredImplement).
 */
public interface HomeApplianceInfraredInterface {

	public void getHomeApplianceInfraredDeviceListCallback(List<HomeApplianceInfraredDevice> datas);

	public void setHomeApplianceInfraredDeviceCallback(boolean errno);

	public void delHomeApplianceInfraredDevicesListCallback(boolean isSuccess, int applianceId);
}
