/*
 * Callback contract for security devices: the full list at once, a flag for adding, for setting
 * and for the protection status, and for deleting a flag with the device id.
 */
package com.dordenex.callback.iface;

import com.dordenex.bean.SecurityDevice;
import java.util.List;

/**
 * Receives the security device results of the camera SDK (see SecurityDeviceImplement).
 */
public interface SecurityDeviceInterface {

	public void getSecurityDevicesListCallback(List<SecurityDevice> datas);

	public void addSecurityDeviceCallback(boolean errno);

	public void delSecurityDevicesCallback(boolean isSuccess, int deviceId);

	public void setProtectionStatusCallback(boolean errno);

	public void setSecurityDeviceCallback(boolean errno);
}
