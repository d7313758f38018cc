/*
 * Callback contract through which each received video frame reaches the app, with its camera id,
 * size, type, time stamp and frame info.
 */
package com.dordenex.callback.iface;

import com.tutk.IOTC.AVFrame;

/**
 * Receives the live about results of the camera SDK (see LiveAboutImplement).
 */
public interface LiveAboutInterface {

	public void getVideoDataCallback(String cameraId, byte[] videoBuffer, int width, int height, int type, int timeStamp, AVFrame frameInfo);
}
