package com.sylato.IOTC;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Stand-in for the vendor smart-config library (native, not available). It keeps the network the
 * app is provisioning and tells the app its own IPv4 address (the address the camera answers to).
 */
public class WiFiDirectConfig {
	private static String ssid;
	private static String password;
	private static boolean running;

	/** Starts a provisioning round for ssid/password; returns 0. */
	public static synchronized int StartnetConfig(String auth, String ssid, String password, int timeoutMs) {
		WiFiDirectConfig.ssid = ssid;
		WiFiDirectConfig.password = password;
		running = true;
		return 0;
	}

	public static synchronized int StopConfig() {
		running = false;
		return 0;
	}

	public static synchronized boolean isRunning() {
		return running;
	}

	public static synchronized String getSsid() {
		return ssid;
	}

	public static synchronized String getPassword() {
		return password;
	}

	/** This device's first non-loopback IPv4 address, first octet in the high byte; 0 if none. */
	public static int GetSocketSrcIPAddr() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				NetworkInterface ni = nis.nextElement();
				Enumeration<InetAddress> addrs = ni.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress a = addrs.nextElement();
					byte[] b = a.getAddress();
					if (!a.isLoopbackAddress() && b.length == 4) {
						return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
					}
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}
}
