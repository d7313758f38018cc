/*
 * Callback contract for a battery device: each reading arrives with the device id on its own
 * method, and operatingResult answers a write, keyed by operType.
 */
package com.dordenex.callback.iface;

/**
 * Receives the low power info results of the camera SDK (see LowPowerInfoImplement).
 */
public interface LowPowerInfoInterface {

	public void getBatteries(String deviceId, int batteries);

	public void getPirEnable(String deviceId, int pirEnable);

	public void getPirSensitivity(String deviceId, int pirSensitivity);

	public void getPirDelayTimeGap(String deviceId, int pirDelayTimeGap);

	public void operatingResult(String deviceId, int operType, boolean errno);
}
