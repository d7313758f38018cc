/*
 * Runs the credential send loop on its own thread. startWork begins it; each pass sends the
 * request and waits up to a second for a reply of at least 40 bytes. The first such reply is
 * posted to the handler and ends the loop. stopListen, a socket error or that reply clears
 * working, after which startWork may start a fresh loop.
 */
package com.sylato.calvanix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dordenex.utils.LogHelper;
import com.tutk.IOTC.OneKeyPairResult;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Access-point pairing: while the phone is joined to the camera's own hotspot, the Wi-Fi account
 * and password are sent every second by UDP to the camera (ipString, the hotspot's gateway
 * address) until the camera answers with its UID; the answer goes to the handler as message 2
 * with a OneKeyPairResult.
 */
public class APHelper {
	/** UDP port the camera listens on for the credentials in AP mode. */
	public static final int DEVICE_PORT = 24241;

	public String account;
	public String password;
	public String ipString;
	public int ipAddress;

	private final Context context;
	private Handler mHandler;
	private volatile boolean working;
	private Thread thread;

	public APHelper(Context context) {
		this.context = context;
	}

	public void setmHandler(Handler handler) {
		this.mHandler = handler;
	}

	public synchronized void startWork() {
		// A second call while the loop runs does nothing, so at most one sender thread exists at a
		// time.
		if (working) {
			return;
		}
		working = true;
		thread = new Thread("APHelper") {
			@Override
			public void run() {
				work();
			}
		};
		thread.start();
	}

	/** The request: 'W', account length, account, password length, password (UTF-8). */
	byte[] request() throws java.io.UnsupportedEncodingException {
		byte[] acc = (account == null ? "" : account).getBytes("UTF-8");
		byte[] pwd = (password == null ? "" : password).getBytes("UTF-8");
		byte[] b = new byte[3 + acc.length + pwd.length];
		b[0] = 'W';
		// For example, account ab and password xyz give W, 2, a, b, 3, x, y, z, which is 8 bytes
		// in all.
		b[1] = (byte) acc.length;
		System.arraycopy(acc, 0, b, 2, acc.length);
		b[2 + acc.length] = (byte) pwd.length;
		System.arraycopy(pwd, 0, b, 3 + acc.length, pwd.length);
		return b;
	}

	private void work() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			// The 1-second timeout paces the resends: a silent camera gets the request again after
			// each timeout.
			socket.setSoTimeout(1000);
			InetAddress device = InetAddress.getByName(ipString);
			byte[] req = request();
			byte[] buf = new byte[512];
			while (working) {
				socket.send(new DatagramPacket(req, req.length, device, DEVICE_PORT));
				DatagramPacket reply = new DatagramPacket(buf, buf.length);
				try {
					socket.receive(reply);
				} catch (SocketTimeoutException e) {
					continue;
				}
				if (reply.getLength() < 40) {
					continue;
				}
				byte[] data = new byte[reply.getLength()];
				System.arraycopy(reply.getData(), reply.getOffset(), data, 0, data.length);
				OneKeyPairResult result = new OneKeyPairResult(data);
				result.IP = reply.getAddress().getHostAddress();
				result.port = reply.getPort();
				// The handler is read once, so a concurrent setmHandler cannot change it between
				// the check and the use.
				Handler h = mHandler;
				if (h != null) {
					h.sendMessage(h.obtainMessage(UDPHelper.MSG_PAIRED, result));
				}
				working = false;
			}
		} catch (Exception e) {
			LogHelper.e("APHelper", "AP pairing stopped: " + e);
		} finally {
			if (socket != null) {
				socket.close();
			}
			// Cleared on every exit path so startWork can be called again.
			working = false;
		}
	}

	public synchronized void stopListen() {
		working = false;
		if (thread != null) {
			// The interrupt does not wake receive; the loop notices working is false after its
			// current wait, within about a second.
			thread.interrupt();
			thread = null;
		}
	}
}
