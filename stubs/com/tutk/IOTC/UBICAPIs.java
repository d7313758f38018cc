package com.tutk.IOTC;

import com.sylato.IOTC.St_SInfo;

/**
 * Stand-in for the P2P vendor SDK's session API object (native library not available). Sessions
 * go to the simulated devices of {@link P2PSimNetwork}, each reached by its UID on this machine.
 */
public class UBICAPIs {
	public String p4plibver = P2PSimNetwork.LIB_VERSION;

	/** A free session id, or -18 (IOTC_ER_EXCEED_MAX_SESSION). */
	public int IOTC_Get_SessionID() {
		return P2PSimNetwork.get().newSessionId();
	}

	/** Connects the session to the device with the UID; returns the session id or a negative error. */
	public int IOTC_Connect_ByUID_Parallel2(String uid, int sid, int lowPower) {
		return P2PSimNetwork.get().connect(uid, sid);
	}

	public int IOTC_Connect_Stop_BySID(int sid) {
		P2PSimNetwork.get().stopConnect(sid);
		return 0;
	}

	/** 0 with the session mode filled in, or -14 (session closed by the remote). */
	public int IOTC_Session_Check(int sid, St_SInfo info) {
		// Unlike the real call, this stub always reports Mode 2 and fills in no remote address.
		return P2PSimNetwork.get().checkSession(sid, info);
	}

	public void IOTC_Session_Close(int sid) {
		P2PSimNetwork.get().closeSession(sid);
	}
}
