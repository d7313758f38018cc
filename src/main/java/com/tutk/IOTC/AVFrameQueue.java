/*
 * Passes frames from a producer thread to a consumer in arrival order, with every method holding
 * the queue's own lock. addLast wakes any thread blocked in removeHead. The bounded wait there
 * releases the lock, so the producer can add a frame in the meantime.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * Synchronized FIFO of frames between a receiving and a decoding thread. Taking from an empty
 * queue waits up to 20 ms for a frame, so a polling consumer does not spin.
 */
public class AVFrameQueue {
	private final LinkedList<AVFrame> frames = new LinkedList<AVFrame>();

	public synchronized void addLast(AVFrame frame) {
		// Null frames are never stored, so a null from removeHead always means the queue was
		// empty.
		if (frame != null) {
			frames.addLast(frame);
			notifyAll();
		}
	}

	/** The oldest frame, or null when none arrived within 20 ms. */
	public synchronized AVFrame removeHead() {
		if (frames.isEmpty()) {
			try {
				// Waits only once: a wakeup without a frame, or the 20 ms timeout, returns null
				// rather than waiting again.
				wait(20L);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that the exception cleared, so the caller's loop can
				// still see it.
				Thread.currentThread().interrupt();
			}
		}
		return frames.isEmpty() ? null : frames.removeFirst();
	}

	public synchronized int getCount() {
		return frames.size();
	}

	public synchronized void removeAll() {
		frames.clear();
	}
}
