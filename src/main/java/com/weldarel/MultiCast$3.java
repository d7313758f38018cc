package com.weldarel;

import android.util.Log;

class MultiCast$3 implements Runnable {
	final MultiCast owner;

	MultiCast$3(MultiCast owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (MultiCast.running) {
			// receive has no timeout, so a cleared running flag is seen only after the next
			// datagram arrives.
			byte[] readData = owner.receivePacket();

			if (readData == null)
				continue;
			// A reply counts only when its first nine bytes match this fixed sequence.
			if (readData[0] == 6 && readData[1] == 100 && readData[2] == 4
					&& readData[3] == 24 && readData[4] == 76
					&& readData[5] == 75 && readData[6] == (byte) 148
					&& readData[7] == 1 && readData[8] == 0) {

				MultiCast.running = false;
				Log.i("fr", "收到回复");
			}

		}

	}

}
