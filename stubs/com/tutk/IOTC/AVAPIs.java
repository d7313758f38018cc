package com.tutk.IOTC;

/**
 * Stand-in for the P2P vendor SDK's AVAPIs (native library not available): sets up the AV layer of
 * the in-process P2P network {@link P2PSimNetwork}.
 */
public class AVAPIs {
	public static int avInitialize(int maxChannels) {
		return P2PSimNetwork.get().avInitialize(maxChannels);
	}

	public static int avDeInitialize() {
		// Nothing is released here; TUTK's avDeInitialize frees the AV module.
		return 0;
	}
}
