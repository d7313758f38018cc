/*
 * Sends Wi-Fi credentials to a device without any data payload. Each character is written into the
 * octets of an IPv4 multicast destination address, and sendConfigPackets sends an 8-byte zero
 * datagram to each address in turn on port 6840. The sequence is three fixed header addresses,
 * then a length address, then one address per character index, then a closing checksum address.
 * Each per-index address carries one byte of the checksum-tagged SSID and one password char.
 */
package com.weldarel;

import android.util.Log;

import com.sylato.calvanix.util.ByteUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class ConfigMulticast {
	private String ssid;
	private String password;
	private int ttlSeed = 0;
	private int groupKey = 0;
	private int groupSeed = 0;
	private InetAddress groupInetAddress;
	private final int port = 6840;
	private final int pauseMs = 2000;
	private final int timeoutMs = 5000;
	private int ssidLength = 0;
	private int passwordLength = 0;
	private int maxLength;
	private int checksum = 0;

	public ConfigMulticast(String ssid, String password, int ttlSeed,
			int groupKey, int groupSeed) {
		this.ssid = ssid;
		this.password = password;
		this.ttlSeed = ttlSeed;
		this.groupKey = groupKey;
		this.groupSeed = groupSeed;
	}

	// 数据地址 （224.ttl.ab.cd）
	public String groupAddress(int ttl, int a, int b) {
		return "224." + ttl + "." + a + "." + b;
	}

	// 校验和地址 （224.64.c.x）
	private String checksumAddress(int checksum) {
		// The last octet is the checksum XORed with 0x01, 0x5e and 0x40, which together make 0x1f,
		// so a checksum of 49 gives 224.64.49.46.
		return "224.64." + checksum + "." + (checksum ^ 0x01 ^ 0x5e ^ 0x40);
	}

	private String formatGroupAddress(int ttl, int a, int b) {

		return "224." + ttl + "." + a + "." + b;

	}

	public String subnetAddress(int a, int b) {

		return "224." + (groupKey) + "." + a + "." + b;

	}

	public String secondSubnetAddress(int a, int b) {

		return "224." + (groupSeed) + "." + a + "." + b;

	}

	public String plainGroupAddress(int a, int b, int c) {

		return "224." + a + "." + b + "." + c;

	}

	public void stop() {
	}

	/**
	 * The method is synchronized because the two sender threads in MultiCast both call sendConfig
	 * on one instance. Their runs never overlap on it, so they never hold two sockets bound to
	 * port 6840 at once.
	 */
	public synchronized void sendConfigPackets() throws UnknownHostException {
		InetAddress targetAddr = InetAddress.getByName("224.0.0.111");
		MulticastSocket socket = null;
		try {
			List<InetAddress> addrPackets = new ArrayList<InetAddress>();

			socket = new MulticastSocket(port);
			socket.joinGroup(targetAddr);
			byte[] bytes = new byte[8];

			for (int i = 0; i < 8; i++) {
				bytes[i] = (byte) 0;
			}

			// The SSID length counts bytes of its default-charset encoding, while the password
			// length counts chars, and the two agree for ASCII text.
			ssidLength = ssid.getBytes().length;
			passwordLength = password.length();

			// 编码头
			String configHeaderAddress = formatGroupAddress(0, 72, 53);// 编码标识
			InetAddress encodeTagAddress = InetAddress
					.getByName(configHeaderAddress);
			addrPackets.add(encodeTagAddress);

			String s1 = formatGroupAddress(1, 104, 43);// 编码数据1
			addrPackets.add(InetAddress.getByName(s1));

			String s2 = formatGroupAddress(2, 92, 49);// 编码数据2
			addrPackets.add(InetAddress.getByName(s2));

			// The first octet 3 marks this as the length packet. For example, SSID "home1234" with
			// password "pass" gives 224.3.8.4.
			String s3 = plainGroupAddress(3, ssidLength, passwordLength);// 数据长度信息
			addrPackets.add(InetAddress.getByName(s3));

			Log.i("fr", "发送数据:>>>>>>>>>" + checksum + "  SSid:" + ssid);
			// 计算 SSID 与密码逐字节异或得到的校验和
			int n = 0;
			maxLength = Math.max(ssidLength, passwordLength);

			// The checksum is reset before the loop so that a value left from an earlier send,
			// which the log line above still prints, is not folded into this one.
			checksum = 0;
			// Every SSID byte and password char is XORed into one value, with the shorter side
			// padded with 0. For SSID "ab" and password "c" that is (97^99)^(98^0) = 2^98 = 96.
			for (n = 0; n < maxLength; n++) {
				int z = 0, r1 = 0, r2 = 0;

				if (n < ssid.getBytes().length)
					r2 = ssid.getBytes()[n] & 0xff;
				else
					r2 = 0;

				if (n < password.length())
					r1 = password.charAt(n);
				else
					r1 = 0;
				// 两个字符按位异或
				z = r2 ^ r1;
				checksum ^= z;
			}

			// 暂存原始 SSID，编码结束后恢复
			String oldSsid = ssid;
			// The last 8 characters of the SSID are replaced by the value ByteUtil.htonl returns
			// for the checksum, printed as 8 hex digits, so the string keeps its length. An SSID
			// shorter than 8 characters makes substring throw, the catch below prints it, and
			// nothing is sent.
			String newString = String.format("%s%08x", ssid.substring(0,
					ssid.length() - 8), ByteUtil.htonl(checksum));
			Log.i("fr", "发送数据:>>>>>>>>>" + checksum + "  SSidnew:" + newString);

			// 将新 SSID 和密码编码为ipv4地址
			String configAddress = null;
			for (n = 0; n < maxLength; n++) {
				// ENCODE DATA
				char ch_ssid = 0, ch_password = 0;
				int int_ssid = 0, int_password;

				if (n < newString.getBytes().length)
					ch_ssid = (char) (newString.getBytes()[n] & 0xff);
				else
					ch_ssid = 0;
				int_ssid = ch_ssid;
				if (n < password.length())
					ch_password = password.charAt(n);
				else
					ch_password = 0;
				int_password = ch_password;

				// Index n goes into the second octet shifted by 4, so data addresses start at
				// 224.4 and stay clear of the header and length packets at 224.0 to 224.3.
				configAddress = groupAddress(n + 4, int_ssid, int_password);
				InetAddress ipen = InetAddress.getByName(configAddress);
				addrPackets.add(ipen);
			}

			String allString = checksumAddress(checksum);
			InetAddress ipv4 = InetAddress.getByName(allString);
			addrPackets.add(ipv4);
			ssid = oldSsid;

			// 循环发包
			for (int i = 0; i < addrPackets.size(); i++) {
				InetAddress addr = addrPackets.get(i);
				// Every packet carries the same 8 zero bytes, and only the destination address
				// differs between them.
				socket.send(new DatagramPacket(bytes, bytes.length, addr, port));
				Log.i("fr", "发送数据" + i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (socket != null)
				socket.close();
		}

	}

	/**
	 * Any exception is only printed here, including an UnknownHostException raised before the try
	 * in sendConfigPackets, so a caller in a loop simply tries again on its next turn.
	 */
	public void sendConfig() {
		try {
			sendConfigPackets();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
