/*
 * Runs a timed broadcast of Wi-Fi credentials and waits for a device's reply. start2 builds a
 * ConfigMulticast and starts StartSenders, which after 200 ms starts PollTask and TimerTask, and
 * each of these calls sendConfig about every 100 ms. start2 also opens a UDP socket on port 6830,
 * which IdleTask reads. The loops all check the static running flag. IdleTask clears it when a
 * reply starts with a fixed nine-byte pattern, and TimerTask clears it once its counter passes
 * 240, which stops both senders.
 */
package com.weldarel;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class MultiCast {
	/**
	 * These private static values are never assigned in this class, so every ConfigMulticast built
	 * by start2 gets 0 for all three.
	 */
	private static int ttlSeed;
	private static int groupKey;
	private static int groupSeed;
	private final int bufferSize = 40000;
	private final int localPort = 6830;
	private final int pollDelayMs = 2000;
	private final int timeoutMs = 5000;
	private Thread helperThread;
	private byte[] buffer;
	private InetAddress remoteAddress;
	private DatagramSocket socket;
	private DatagramPacket packet;
	private Thread idleThread;
	ConfigMulticast config;
	public static Boolean running = false;

	public MultiCast() {

	}

	/**
	 * 接收包，没有数据时返回 null
	 */
	final byte[] receivePacket() {

		// The shared buffer is zeroed and reused for every receive, and each returned array is a
		// fresh copy, so later receives cannot overwrite it.
		clearBuffer();
		final DatagramPacket localPacket = new DatagramPacket(buffer,
				buffer.length);
		try {
			socket.receive(localPacket);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The packet length starts at buffer.length, so if receive throws, the result is a
		// zero-filled array of 40000 bytes rather than null. null comes back only for a
		// zero-length datagram.
		byte[] redata = new byte[localPacket.getLength()];

		if (redata.length == 0)
			return null;
		else {
			for (int i = 0; i < localPacket.getLength(); i++) {

				redata[i] = localPacket.getData()[i];
			}

			return redata;
		}
	}

	/**
	 * 清空 缓存中的内容
	 */
	private void clearBuffer() {
		for (int i = 0; i < buffer.length; i++) {

			buffer[i] = 0;
		}
	}

	/**
	 * 开启发包线程 并打开本地接收端口
	 * 
	 * @param ssid 无线网络名称
	 * @param pwd 无线网络密码
	 */
	public void start2(final String ssid, final String pwd) {
		running = true;
		config = new ConfigMulticast(ssid, pwd, ttlSeed, groupKey, groupSeed);
		new Thread(new StartSenders(this)).start();

		buffer = new byte[this.bufferSize];
		remoteAddress = null;
		packet = null;
		try {
			// The previous socket is closed first because binding a second DatagramSocket to port
			// 6830 while the old one is still open fails with a SocketException.
			if (socket != null) {
				socket.close();
			}
			socket = new DatagramSocket(localPort);
			socket.setBroadcast(true);
			// the receiver of the device's acknowledgement (idleTask) runs on the socket just opened;
			// a receiver still alive from the last start goes on with it
			if (idleThread == null || !idleThread.isAlive()) {
				idleThread = new Thread(idleTask);
				idleThread.start();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	Runnable pollTask = new PollTask(this);
	Runnable timerTask = new TimerTask(this);
	Thread pollThread;
	Thread timerThread;

	// 接收设备回复的UDP包
	private Runnable idleTask = new IdleTask(this);

	static class PollTask implements Runnable {
		final MultiCast owner;

		PollTask(MultiCast owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			while (MultiCast.running) {

				try {
					Thread.sleep(100);
					owner.config.sendConfig();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}
	}

	static class TimerTask implements Runnable {
		final MultiCast owner;

		TimerTask(MultiCast owner) {
			this.owner = owner;
		}

		@Override
		public void run() {

			int time = 0;// 秒
			int tag = 0;
			while (MultiCast.running) {

				// time rises once every 10 sleeps of 100 ms, so it counts roughly in seconds. It
				// reaches 241 after 2410 rounds, and the next pass then clears running.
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

	static class IdleTask implements Runnable {
		final MultiCast owner;

		IdleTask(MultiCast owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			while (MultiCast.running) {
				byte[] readData = owner.receivePacket();

				if (readData == null)
					continue;
				// Only a datagram whose first nine bytes match this fixed sequence ends the run.
				// Any other reply is dropped and reading goes on.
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

	static class StartSenders implements Runnable {
		final MultiCast owner;

		StartSenders(MultiCast owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			try {

				Log.i("fr", "启动线程");
				Thread.sleep(200);

			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Both threads run a send loop at the same time, but only TimerTask enforces the time
			// limit. PollTask keeps sending until running goes false.
			owner.pollThread = new Thread(owner.pollTask);
			owner.timerThread = new Thread(owner.timerTask);
			owner.pollThread.start();
			owner.timerThread.start();
		}
	}
}
