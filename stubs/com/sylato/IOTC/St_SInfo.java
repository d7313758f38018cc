package com.sylato.IOTC;

/**
 * Stand-in for the P2P vendor SDK's session-info struct, filled in by UBICAPIs.IOTC_Session_Check.
 */
public class St_SInfo {
	/** 0 = P2P, 1 = relay, 2 = LAN. */
	public byte Mode;
	public byte CorD;
	public byte[] UID = new byte[21];
	public byte[] RemoteIP = new byte[17];
	public short RemotePort;
	public int TX_Packetcount;
	public int RX_Packetcount;
	public int IOTCVersion;
	public short VID;
	public short PID;
	public short GID;
	public byte NatType;
	public byte isSecure;
}
