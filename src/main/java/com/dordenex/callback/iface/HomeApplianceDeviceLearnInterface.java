/*
 * Callback contract for the learning flow: start and stop answer with a flag, two push calls
 * report success or timeout, and key info, key sending and name setting each have their own
 * answer.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.HomeApplianceKeyInfo;

/**
 * Receives the home appliance device learn results of the camera SDK (see HomeApplianceDeviceLearnImplement).
 */
public interface HomeApplianceDeviceLearnInterface {

	public void getHomeApplianceDeviceKeyInfoCallback(HomeApplianceKeyInfo info);

	public void push_learnSuccess();

	public void push_learnTimeout();

	public void sendRemoteControlerKeyInfoCallback(boolean isSuccess);

	public void setCustomerNameCallback(boolean isSuccess);

	public void startLearnCallback(boolean isSuccess);

	public void stopLearnCallback(boolean isSuccess);
}
