/*
 * Producers enqueue replies and wake any waiting consumer, while dequeue waits at most once. Every
 * method locks the queue object itself, so the list stays consistent across threads.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * Synchronized FIFO of the IOCtrl replies received on a channel. Taking from an empty queue waits
 * up to 50 ms for a reply, so a polling consumer does not spin.
 */
public class CmdBufferQueue {
	private final LinkedList<IotcCmdBuffer> buffers = new LinkedList<IotcCmdBuffer>();

	public synchronized void enqueue(IotcCmdBuffer buffer) {
		buffers.addLast(buffer);
		notifyAll();
	}

	/** The oldest reply, or null when none arrived within 50 ms. */
	public synchronized IotcCmdBuffer dequeue() {
		if (buffers.isEmpty()) {
			try {
				wait(50L);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see it; the method then
				// returns whatever is queued, or null.
				Thread.currentThread().interrupt();
			}
		}
		return buffers.isEmpty() ? null : buffers.removeFirst();
	}

	public synchronized int getCount() {
		return buffers.size();
	}

	public synchronized void removeAll() {
		buffers.clear();
	}
}
