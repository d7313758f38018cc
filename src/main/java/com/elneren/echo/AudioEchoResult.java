/*
 * Callback contract with two calls: the play time of a frame, and a data buffer with a length.
 */
package com.elneren.echo;

/**
 * Told by the audio player the time of each played frame and the echo-cancelled microphone data.
 */
public interface AudioEchoResult {
	void PlayDataTime(long time);

	void AudioEchoData(byte[] data, int len);
}
