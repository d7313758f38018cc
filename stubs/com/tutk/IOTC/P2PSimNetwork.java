package com.tutk.IOTC;

import com.sylato.IOTC.St_SInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the P2P vendor SDK: the in-process "network" of the stand-in. It hands
 * out session ids and AV indexes and reaches each simulated camera ({@link P2PSimDevice}) by its
 * UID. A UID that was never seen before gets a fresh camera in factory state; {@link #device}
 * gives tests and the app's own code access to it.
 */
public final class P2PSimNetwork {
	public static final String LIB_VERSION = "stand-in 1.0.0.0";
	/** IOTC_ER_EXCEED_MAX_SESSION */
	public static final int ER_EXCEED_MAX_SESSION = -18;
	/** IOTC_ER_UNLICENSE: the UID is not a device UID. */
	public static final int ER_UNLICENSE = -10;
	/** IOTC_ER_NOT_INITIALIZED */
	public static final int ER_NOT_INITIALIZED = -12;
	/** IOTC_ER_INVALID_SID */
	public static final int ER_INVALID_SID = -14;
	/** IOTC_ER_DEVICE_OFFLINE */
	public static final int ER_DEVICE_OFFLINE = -90;

	private static final P2PSimNetwork INSTANCE = new P2PSimNetwork();

	private boolean initialized;
	private int maxSessions = 16;
	private int nextSid;
	private int nextAvIndex;
	/** session id -> UID of the connected device, or null while not yet connected */
	private final Map<Integer, String> sessions = new HashMap<Integer, String>();
	private final Map<Integer, P2PSimDevice.Client> clients = new HashMap<Integer, P2PSimDevice.Client>();
	private final Map<String, P2PSimDevice> devices = new HashMap<String, P2PSimDevice>();

	private P2PSimNetwork() {
	}

	public static P2PSimNetwork get() {
		return INSTANCE;
	}

	synchronized int initialize() {
		initialized = true;
		return 0;
	}

	synchronized void deinitialize() {
		initialized = false;
		sessions.clear();
		for (P2PSimDevice.Client c : clients.values()) {
			c.close();
		}
		clients.clear();
	}

	synchronized int avInitialize(int maxChannels) {
		return initialized ? maxChannels : ER_NOT_INITIALIZED;
	}

	synchronized void setMaxSessions(int max) {
		maxSessions = max;
	}

	/** The simulated camera with this UID (created in factory state on first use). */
	public synchronized P2PSimDevice device(String uid) {
		P2PSimDevice d = devices.get(uid);
		if (d == null) {
			d = new P2PSimDevice(uid);
			devices.put(uid, d);
		}
		return d;
	}

	synchronized int newSessionId() {
		if (!initialized) {
			initialize();
		}
		if (sessions.size() >= maxSessions) {
			return ER_EXCEED_MAX_SESSION;
		}
		int sid = nextSid++;
		sessions.put(sid, null);
		return sid;
	}

	synchronized int connect(String uid, int sid) {
		if (!sessions.containsKey(sid)) {
			return ER_INVALID_SID;
		}
		if (uid == null || uid.trim().length() < 4) {
			sessions.remove(sid);
			return ER_UNLICENSE;
		}
		P2PSimDevice d = device(uid.trim());
		if (!d.isOnline()) {
			sessions.remove(sid);
			return ER_DEVICE_OFFLINE;
		}
		sessions.put(sid, d.getUid());
		return sid;
	}

	synchronized void stopConnect(int sid) {
		if (sessions.containsKey(sid) && sessions.get(sid) == null) {
			sessions.remove(sid);
		}
	}

	synchronized int checkSession(int sid, St_SInfo info) {
		String uid = sessions.get(sid);
		if (uid == null || !device(uid).isOnline()) {
			return ER_INVALID_SID;
		}
		if (info != null) {
			info.Mode = 2;
			byte[] u = uid.getBytes();
			System.arraycopy(u, 0, info.UID, 0, Math.min(u.length, info.UID.length - 1));
		}
		return 0;
	}

	synchronized void closeSession(int sid) {
		sessions.remove(sid);
		java.util.Iterator<Map.Entry<Integer, P2PSimDevice.Client>> it = clients.entrySet().iterator();
		while (it.hasNext()) {
			P2PSimDevice.Client c = it.next().getValue();
			if (c.sid == sid) {
				c.close();
				it.remove();
			}
		}
	}

	synchronized int avClientStart(int sid, String account, String password, int[] servType, int channel) {
		String uid = sessions.get(sid);
		if (uid == null) {
			return UBICAVAPIs.AV_ER_INVALID_SID;
		}
		P2PSimDevice d = device(uid);
		if (!d.checkViewer(account, password)) {
			return UBICAVAPIs.AV_ER_WRONG_VIEWACCorPWD;
		}
		if (servType != null && servType.length > 0) {
			servType[0] = 0;
		}
		int avIndex = nextAvIndex++;
		clients.put(avIndex, d.newClient(sid, channel));
		return avIndex;
	}

	synchronized void avClientStop(int avIndex) {
		P2PSimDevice.Client c = clients.remove(avIndex);
		if (c != null) {
			c.close();
		}
	}

	synchronized P2PSimDevice.Client client(int avIndex) {
		return clients.get(avIndex);
	}
}
