/*
 * Callback contract for gateway updates: a checking result code, or the offered version with its
 * description and whether it is forced.
 */
package com.dordenex.callback.iface;

/**
 * Receives the update file info results of the camera SDK (see UpdateFileInfoImplement).
 */
public interface UpdateFileInfoInterface {

	public void checkUpdateResult(String gatewayId, int errno);

	public void checkUpdate(String gatewayId, boolean isForce, int versionCode, String description);
}
