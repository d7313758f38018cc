package com.weldarel;

class MultiCast$1 implements Runnable {
	final MultiCast owner;

	MultiCast$1(MultiCast owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (MultiCast.running) {

			try {
				// Sleeps 100 ms before each send. An interrupt is only logged, and the loop runs
				// until running is false.
				Thread.sleep(100);
				owner.config.sendConfig();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}
}
