package com.tutk.IOTC;

/**
 * Stand-in for the P2P vendor SDK's IOTC platform entry (native library not available): it
 * initialises the in-process P2P layer of {@link P2PSimNetwork}.
 */
public class IOTC {
	public static int IOTC_Initialize2(int udpPort) {
		// The udpPort argument is ignored here, whereas TUTK's IOTC_Initialize2 binds its UDP
		// socket to that port.
		return P2PSimNetwork.get().initialize();
	}

	public static int IOTC_DeInitialize() {
		P2PSimNetwork.get().deinitialize();
		return 0;
	}
}
