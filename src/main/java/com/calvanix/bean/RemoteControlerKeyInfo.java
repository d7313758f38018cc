/*
 * Parses one remote-control key record. The first five bytes unpack into 40 on/off flags, and two
 * 16-byte fields at offsets 8 and 24 decode into the name and key text. The setters change only
 * these parsed fields.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 遥控器键值总结
 */
public class RemoteControlerKeyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] nameBytes = new byte[16];

	private byte[] keyBytes = new byte[16];

	String name;

	String key;

	/**
	 * Flag i*8+j is bit j of record byte i, counting from the lowest bit.
	 */
	boolean[] keys = new boolean[40];

	public static int keyCount = 40;
	/** Size of one key record: 5 bytes of key bits, 3 reserved, name[16], key[16]. */
	public static final int SIZE = 40;

	/**
	 * 字节构造协议信息
	 * 
	 * @param b
	 */
	public RemoteControlerKeyInfo(byte[] b) {
		LogHelper.d("", "  data0=" + (0x000000ff & b[0]) + "  data1=" + (0x000000ff & b[1]) + "  data2="
				+ b[2] + "  data3=" + b[3]);
		// 前5个字节按位展开为40个键的开关状态
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 8; j++) {
				// The byte is sign-extended before the shift, but the &1 keeps only bit j. For
				// example, b[0]=0x05 sets keys[0] and keys[2].
				if (((b[i] >>> j) & (byte) 0x01) == 1) {
					keys[i * 8 + j] = true;
				} else {
					keys[i * 8 + j] = false;
				}
			}
		}
		// b must hold at least 40 bytes, or arraycopy throws.
		System.arraycopy(b, 8, nameBytes, 0, 16);
		System.arraycopy(b, 24, keyBytes, 0, 16);
		name = StringUtils.getStringFromByte(nameBytes);
		key = StringUtils.getStringFromByte(keyBytes);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKeys(boolean[] keys) {
		this.keys = keys;
	}

	public boolean isKeyOn(int i) { // 开
		if (i >= 40)
			return false;
		return keys[i];
	}

	public boolean[] getKeys() {
		return keys;
	}

	public String getName() {
		return name;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

}
