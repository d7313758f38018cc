package com.weldarel;

import android.util.Log;

class MultiCast$2 implements Runnable {
	final MultiCast owner;

	MultiCast$2(MultiCast owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		int time = 0;// 秒
		int tag = 0;
		while (MultiCast.running) {

			// Every tenth 100 ms sleep counts one second. Sending stops after at least 241 s of
			// sleeping plus send time, and clearing running ends every loop.
			if (time <= 240) {
				try {
					Thread.sleep(100);

					tag++;
					if (tag % 10 == 0) {
						time++;
					}
					Log.i("fr", "进入线程");
					owner.config.sendConfig();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {

				Log.i("WQ", "---------------------");
				MultiCast.running = false;

			}
		}

		Log.i("fr", "结束发送线程");

	}
}
