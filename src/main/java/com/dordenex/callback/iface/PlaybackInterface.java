/*
 * Callback contract that delivers one buffer of playback audio with size values and its timestamp.
 */
package com.dordenex.callback.iface;

/**
 * Receives the playback results of the camera SDK (see PlaybackImplement).
 */
public interface PlaybackInterface {

	public void callBackAudioData(byte[] audioBuffer, int width, int height, long timestamp);
}
