// Stand-in for the Gwell P2P camera SDK (com.p2p.core): the listener for connection-level answers
// (which cameras are online, recordings). The app implements it (com.jwkj.P2PListener) and hands it
// to P2PHandler.p2pInit; answers come on the main thread. Own code, not the vendor's code.
package com.p2p.core;

public interface IP2P {

    /**
     * Answer to P2PHandler.getFriendStatus: per camera id, 1 = online / 0 = offline, and the kind of
     * device (P2PLocalCameras.TYPE_*).
     */
    void onFriendStatus(String[] contactIds, int[] onlineStates, int[] contactTypes);

    /** Answer to P2PHandler.getRecordFiles: result 0 and the file names ("yyyy-MM-dd_HH-mm-ss"), oldest first. */
    void onRecordFiles(String contactId, int result, String[] fileNames);
}
