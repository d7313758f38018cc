package com.weldarel;

import android.util.Log;

class MultiCast$4 implements Runnable {
	final MultiCast owner;

	MultiCast$4(MultiCast owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {

			Log.i("fr", "启动线程");
			// Waits 200 ms before starting both senders. An interrupt skips the wait, but the
			// threads still start.
			Thread.sleep(200);

		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		owner.pollThread = new Thread(owner.pollTask);
		owner.timerThread = new Thread(owner.timerTask);
		// Both threads call sendConfig on the same config, roughly doubling the send rate of one
		// loop.
		owner.pollThread.start();
		owner.timerThread.start();
	}
}
