/*
 * A single-method callback; the implementer receives the count of frames still queued as
 * pauseCount.
 */
package com.tutk.IOTC;

/**
 * Told after each delivered frame how many frames are still queued, so playback can pause or
 * resume the device.
 */
public interface getCountBack {
	void countback(int pauseCount);
}
