/*
 * Callback contract for push messages: the received content, title and extras, and the answer to
 * registering an id.
 */
package com.dordenex.callback.iface;

/**
 * Receives the push info results of the camera SDK (see PushInfoImplement).
 */
public interface PushInfoInterface {

	public void getPushInfoCallback(String content, String title, String extras);

	public void setPushInfoCallback(String registrationId, int errno);
}
