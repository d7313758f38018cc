/*
 * A listener with one method, which takes no arguments and returns nothing.
 */
package com.calvanix.pushManager;

/**
 * Told when the camera drops its queued frames (a playback seek), so buffered audio must go too.
 */
public interface ShouldClearBuffer {
	void shouldClearBuffer();
}
