/*
 * Describes an update item for a path: the constructor reads a little-endian flag word and splits
 * its seven low bits into flag0 to flag6, and hasFlags reports whether any of them is set.
 */
package com.sylato.calvanix.bean;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

public class UpdateType  implements Serializable{
	int mask;
	String path = "";
	String description ="";
	int flags;
	int flag0;
	int flag1;
	int flag2;
	int flag3;
	int flag4;
	int flag5;
	int flag6;

	public UpdateType(byte[] data, String itemPath) {
		// Only bytes 4 to 7 are read; bytes 0 to 3 are skipped and mask is left 0.
		flags = Packet.byteArrayToInt_Little(data, 4);
		// Each flagN is bit N as 0 or 1: flags 0x45 gives flag0, flag2 and flag6 as 1 and the rest
		// 0.
		flag0 = flags & 1;
		flag1 = (flags >> 1) & 1;
		flag2 = (flags >> 2) & 1;
		flag3 = (flags >> 3) & 1;
		flag4 = (flags >> 4) & 1;
		flag5 = (flags >> 5) & 1;
		flag6 = (flags >> 6) & 1;
		path = itemPath;
	}

	/** The device the update information is for. */
	public String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * Does not update flag0 to flag6, and the single-flag setters do not change flags, so the two
	 * views can diverge.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setFlag0(int flag0) {
		this.flag0 = flag0;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setFlag1(int flag1) {
		this.flag1 = flag1;
	}

	public boolean hasFlags() {
		// Bits above bit 6 are ignored, so flags 0x80 alone yields false.
		return flag0 + flag1 + flag2 + flag3 + flag4 + flag5 + flag6 > 0 ? true
				: false;
	}

	public int getFlag0() {
		return flag0;
	}

	public void setFlag2(int flag2) {
		this.flag2 = flag2;
	}

	public int getFlag1() {
		return flag1;
	}

	public void setFlag3(int flag3) {
		this.flag3 = flag3;
	}

	public int getFlag2() {
		return flag2;
	}

	public void setFlag4(int flag4) {
		this.flag4 = flag4;
	}

	public int getFlag3() {
		return flag3;
	}

	public void setFlag5(int flag5) {
		this.flag5 = flag5;
	}

	public int getFlag4() {
		return flag4;
	}

	public void setFlag6(int flag6) {
		this.flag6 = flag6;
	}

	public int getFlag5() {
		return flag5;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public int getFlag6() {
		return flag6;
	}

	public int getMask() {
		return mask;
	}

	public String getPath() {
		return path;
	}
}
