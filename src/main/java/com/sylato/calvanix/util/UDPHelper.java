/*
 * StartListen takes a Wi-Fi multicast lock and starts one receiver thread bound to the given port.
 * That thread posts every reply of at least 40 bytes until StopListen, which clears listening,
 * closes the socket and releases the lock. Unlike APHelper it keeps listening after a reply, so
 * one camera may be reported more than once.
 */
package com.sylato.calvanix.util;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.dordenex.utils.LogHelper;
import com.tutk.IOTC.OneKeyPairResult;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Listens on a UDP port for the "configured" reply a camera broadcasts after Wi-Fi provisioning
 * (its UID at bytes 4-23 and its capability word at 36-39). Each reply goes to the handler as
 * message 2 with a OneKeyPairResult that also carries the sender's address.
 */
public class UDPHelper {
	public static final int MSG_PAIRED = 2;

	private final int port;
	private final WifiManager wifiManager;
	private WifiManager.MulticastLock lock;
	private Handler handler;
	private volatile boolean listening;
	private DatagramSocket socket;
	private Thread thread;

	public UDPHelper(int port, WifiManager wifiManager) {
		this.port = port;
		this.wifiManager = wifiManager;
	}

	public void setCallBack(Handler handler) {
		this.handler = handler;
	}

	public synchronized void StartListen() {
		if (listening) {
			return;
		}
		listening = true;
		if (wifiManager != null) {
			// The multicast lock lets the Wi-Fi stack pass broadcast packets up to the app.
			lock = wifiManager.createMulticastLock("UDPHelper");
			lock.acquire();
		}
		thread = new Thread("UDPHelper") {
			@Override
			public void run() {
				listen();
			}
		};
		thread.start();
	}

	private void listen() {
		byte[] buf = new byte[512];
		try {
			socket = new DatagramSocket(port);
			socket.setBroadcast(true);
			socket.setSoTimeout(1000);
		} catch (SocketException e) {
			LogHelper.e("UDPHelper", "cannot listen on " + port + ": " + e);
			// Binding fails if the port is taken; listening is cleared so StartListen may try
			// again.
			listening = false;
			return;
		}
		while (listening) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
			} catch (SocketTimeoutException e) {
				continue;
			} catch (Exception e) {
				// Any other error, such as StopListen closing the socket, ends the loop at once.
				break;
			}
			if (packet.getLength() < 40) {
				continue;
			}
			byte[] data = new byte[packet.getLength()];
			System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
			OneKeyPairResult result = new OneKeyPairResult(data);
			result.IP = packet.getAddress().getHostAddress();
			result.port = packet.getPort();
			Handler h = handler;
			if (h != null) {
				Message msg = h.obtainMessage(MSG_PAIRED, result);
				h.sendMessage(msg);
			}
		}
		closeSocket();
	}

	public synchronized void StopListen() {
		listening = false;
		// Closing the socket makes a blocked receive throw, so the thread exits without waiting
		// for the timeout.
		closeSocket();
		if (lock != null && lock.isHeld()) {
			lock.release();
		}
		lock = null;
	}

	/**
	 * Both StopListen and the receiver thread call this; the null check makes the second call do
	 * nothing.
	 */
	private synchronized void closeSocket() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
