package com.tutk.IOTC;

/**
 * Stand-in for the P2P vendor SDK's IOTCAPIs (native library not available): session limits of
 * the in-process P2P layer {@link P2PSimNetwork}.
 */
public class IOTCAPIs {
	public static int IOTC_Set_Max_Session_Number(int max) {
		P2PSimNetwork.get().setMaxSessions(max);
		return 0;
	}
}
