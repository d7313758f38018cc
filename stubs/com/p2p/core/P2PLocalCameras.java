// Stand-in for the Gwell P2P camera SDK (com.p2p.core): the cameras played on this machine, kept in
// memory. P2PHandler answers every request from them; nothing goes to any vendor host.
// Own code written from the app's calls, not the vendor's code.
//
// An id of 1..9 digits names a camera that exists and is online until setOnline changes that. A
// camera whose password was never set takes the first password it is given. Each camera records
// for 10 minutes at the start of every hour, over the last 3 days.
package com.p2p.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class P2PLocalCameras {

    public static final int TYPE_DOORBELL = 5;
    public static final int TYPE_IPC = 7;
    public static final int MAX_BIND_IDS = 5;

    static class Cam {
        final String id;
        String password;
        boolean online = true;
        int type = TYPE_IPC;
        int defence;
        int imageReverse;
        int videoFormat = 0;
        int volume = 5;
        final List<String> bindIds = new ArrayList<>();

        Cam(String id) {
            this.id = id;
        }
    }

    private static final P2PLocalCameras INSTANCE = new P2PLocalCameras();

    private final Map<String, Cam> cams = new HashMap<>();

    public static P2PLocalCameras getInstance() {
        return INSTANCE;
    }

    static boolean isCameraId(String id) {
        if (id == null || id.isEmpty() || id.length() > 9) return false;
        for (int i = 0; i < id.length(); i++) {
            if (!Character.isDigit(id.charAt(i))) return false;
        }
        return true;
    }

    /** The camera, or null when no camera of this machine answers to the id (or it is offline). */
    synchronized Cam reachable(String id) {
        if (!isCameraId(id)) return null;
        Cam c = cams.get(id);
        if (c == null) {
            c = new Cam(id);
            cams.put(id, c);
        }
        return c.online ? c : null;
    }

    /** Whether the password opens the camera; a camera without a password takes this one. */
    synchronized boolean open(Cam c, String password) {
        if (password == null || password.isEmpty()) return false;
        if (c.password == null) {
            c.password = password;
            return true;
        }
        return c.password.equals(password);
    }

    synchronized String[] recordFiles(Cam c, Date start, Date end) {
        long now = System.currentTimeMillis();
        long from = Math.max(start == null ? 0 : start.getTime(), now - 3 * 24 * 3600_000L);
        long to = Math.min(end == null ? now : end.getTime(), now);
        List<String> out = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(from);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        while (cal.getTimeInMillis() < to) {
            long s = cal.getTimeInMillis();
            if (s >= from && s + 600_000L <= now) out.add(f.format(new Date(s)));
            cal.add(Calendar.HOUR_OF_DAY, 1);
        }
        return out.toArray(new String[0]);
    }

    // ---- state a test reads and sets ----

    public synchronized void setOnline(String id, boolean online) {
        if (!isCameraId(id)) return;
        reachable(id);
        cams.get(id).online = online;
    }

    public synchronized void setType(String id, int type) {
        if (!isCameraId(id)) return;
        reachable(id);
        cams.get(id).type = type;
    }

    /** The password the camera holds (in the form P2PHandler.EntryPassword gives), or null. */
    public synchronized String getPassword(String id) {
        Cam c = cams.get(id);
        return c == null ? null : c.password;
    }

    public synchronized void setPassword(String id, String entryPassword) {
        if (!isCameraId(id)) return;
        reachable(id);
        cams.get(id).password = entryPassword;
    }

    public synchronized int getDefence(String id) {
        Cam c = cams.get(id);
        return c == null ? 0 : c.defence;
    }

    public synchronized void setDefence(String id, int defence) {
        if (!isCameraId(id)) return;
        reachable(id);
        cams.get(id).defence = defence;
    }

    public synchronized int getImageReverse(String id) {
        Cam c = cams.get(id);
        return c == null ? 0 : c.imageReverse;
    }

    public synchronized List<String> getBindIds(String id) {
        Cam c = cams.get(id);
        return c == null ? new ArrayList<String>() : new ArrayList<>(c.bindIds);
    }

    public synchronized void setBindIds(String id, String... ids) {
        if (!isCameraId(id)) return;
        reachable(id);
        cams.get(id).bindIds.clear();
        cams.get(id).bindIds.addAll(Arrays.asList(ids));
    }

    /** Forgets every camera (for tests). */
    public synchronized void reset() {
        cams.clear();
    }
}
