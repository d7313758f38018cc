/*
 * Singleton relay that forwards each onSDCardInfo report, with all eight arguments unchanged, to
 * one replaceable listener, and drops the report when no listener is set.
 */
package com.calvanix.callback;

public class SDCardInfoCallBck_Manager implements SDCardInfoInterface {

    private SDCardInfoInterface listener = null;
    private static SDCardInfoCallBck_Manager instance;

    /**
     * The outer lock on the class covers both the null check and the creation, so concurrent first
     * calls create only one instance. Java monitors are re-entrant, so the inner block on the same
     * lock never waits.
     */
    public static SDCardInfoCallBck_Manager getInstance() {
        synchronized (SDCardInfoCallBck_Manager.class) {
            if (instance == null) {
                synchronized (SDCardInfoCallBck_Manager.class) {
                    instance = new SDCardInfoCallBck_Manager();
                }
            }
        }
        return instance;
    }

    private SDCardInfoCallBck_Manager() {

    }

    public SDCardInfoInterface getListener() {
        if (listener != null) {
            return listener;
        }
        return null;
    }

    public void setListener(SDCardInfoInterface Listener) {
        this.listener = Listener;
    }

    @Override
    public void onSDCardInfo(String UUID, int mode, int totalSpace,
                             int availableSpace, int hasRecord, int hasCollections,
                             int hasShortVideo, int errNo) {
        if (listener != null) {
            listener.onSDCardInfo(UUID, mode, totalSpace, availableSpace, hasRecord, hasCollections, hasShortVideo, errNo);
        }
    }


}
