// Stand-in for the EZVIZ camera SDK (com.videogo): the EZVIZ account and the cameras it plays on
// this machine, kept in memory. EZOpenSDK and EZPlayer answer every call from this state and the
// app's input; nothing goes to any vendor host. Own code written from the app's calls, not the
// vendor's code.
//
// A serial made of 1..20 letters and digits names a device that exists and is online, with one
// channel, until a call here changes that. The first verify code a device is added with becomes
// its label code. Devices record to their SD card for the first 20 minutes of every hour and to
// the cloud for 5 minutes at half past every even hour, over the last 7 days.
// The settings that the app changes over the open REST API (defence, sensitivity, alarm sound,
// device password, channel name) are kept here too, for a test-side REST fake to use.
package com.videogo.openapi;

import android.app.Application;
import android.graphics.Bitmap;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZLocalAccount {

    // Error codes thrown in BaseException; the 1200xx ones are those the app's own handlers test.
    public static final int ERROR_NO_TOKEN = 400902;
    public static final int ERROR_DEVICE_NOT_EXIST = 120002;
    public static final int ERROR_VERIFY_CODE_WRONG = 120010;
    public static final int ERROR_ADDED_BY_SELF_ONLINE = 120020;
    public static final int ERROR_NOT_ADDED_OFFLINE = 120023;
    public static final int ERROR_ADDED_BY_SELF_OFFLINE = 120029;
    public static final int ERROR_DEVICE_NOT_IN_ACCOUNT = 20018;
    public static final int ERROR_DEVICE_OFFLINE = 2003;
    public static final int ERROR_CHANNEL_NOT_EXIST = 20032;

    static final long RECORD_DAYS = 7;
    static final long HOUR = 3600_000L;

    /** One channel of a played device. */
    static class Channel {
        final int no;
        String name;
        int videoLevel = 2;
        boolean flipped;
        String cover;

        Channel(int no, String name) {
            this.no = no;
            this.name = name;
        }
    }

    /** One played device. */
    static class Device {
        final String serial;
        String verifyCode;
        boolean added;
        boolean online = true;
        boolean encrypt;
        int defence;
        int sensitivity = 3;
        int alarmSoundMode;
        String password;
        String wifiSsid;
        String cover;
        final List<Channel> channels = new ArrayList<>();

        Device(String serial) {
            this.serial = serial;
            channels.add(new Channel(1, "Camera " + serial + " 1"));
        }

        Channel channel(int no) {
            for (Channel c : channels) {
                if (c.no == no) return c;
            }
            return null;
        }
    }

    private static final EZLocalAccount INSTANCE = new EZLocalAccount();

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private Application application;
    private String appKey;
    private String accessToken;
    private boolean global;

    public static EZLocalAccount getInstance() {
        return INSTANCE;
    }

    synchronized void init(Application app, String appKey, boolean global) {
        this.application = app;
        this.appKey = appKey;
        this.global = global;
    }

    synchronized Application getApplication() {
        return application;
    }

    public synchronized void setAccessToken(String token) {
        this.accessToken = token;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    /**
     * Any non-empty token passes here, whatever its value; in the real SDK the service checks the
     * token, so a token it does not accept makes the calls fail.
     */
    synchronized void requireToken() throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("no access token", ERROR_NO_TOKEN);
        }
    }

    static boolean isSerial(String serial) {
        if (serial == null || serial.isEmpty() || serial.length() > 20) return false;
        for (int i = 0; i < serial.length(); i++) {
            if (!Character.isLetterOrDigit(serial.charAt(i))) return false;
        }
        return true;
    }

    /** The device with this serial on this machine, created on first mention; null for a bad serial. */
    synchronized Device device(String serial) {
        if (!isSerial(serial)) return null;
        Device d = devices.get(serial);
        if (d == null) {
            d = new Device(serial);
            devices.put(serial, d);
        }
        return d;
    }

    synchronized Device existing(String serial) throws BaseException {
        Device d = device(serial);
        if (d == null) throw new BaseException("device does not exist: " + serial, ERROR_DEVICE_NOT_EXIST);
        return d;
    }

    synchronized Device owned(String serial) throws BaseException {
        Device d = existing(serial);
        if (!d.added) throw new BaseException("device not in this account: " + serial, ERROR_DEVICE_NOT_IN_ACCOUNT);
        return d;
    }

    synchronized Channel ownedChannel(String serial, int cameraNo) throws BaseException {
        Channel c = owned(serial).channel(cameraNo);
        if (c == null) throw new BaseException("no channel " + cameraNo + " on " + serial, ERROR_CHANNEL_NOT_EXIST);
        return c;
    }

    // ---- calls of EZOpenSDK ----

    synchronized EZProbeDeviceInfo probe(String serial) throws BaseException {
        Device d = existing(serial);
        if (d.added) {
            throw d.online ? new BaseException("device added by yourself", ERROR_ADDED_BY_SELF_ONLINE)
                    : new BaseException("device added by yourself, offline", ERROR_ADDED_BY_SELF_OFFLINE);
        }
        if (!d.online) throw new BaseException("device offline", ERROR_NOT_ADDED_OFFLINE);
        return new EZProbeDeviceInfo(serial, "CS-C6", 1, 1);
    }

    synchronized boolean add(String serial, String verifyCode) throws BaseException {
        Device d = existing(serial);
        if (d.added) throw new BaseException("device added by yourself", ERROR_ADDED_BY_SELF_ONLINE);
        if (verifyCode == null || verifyCode.isEmpty()
                || (d.verifyCode != null && !d.verifyCode.equals(verifyCode))) {
            throw new BaseException("wrong verify code", ERROR_VERIFY_CODE_WRONG);
        }
        if (!d.online) throw new BaseException("device offline", ERROR_NOT_ADDED_OFFLINE);
        d.verifyCode = verifyCode;
        d.added = true;
        return true;
    }

    synchronized boolean delete(String serial) throws BaseException {
        Device d = owned(serial);
        d.added = false;
        return true;
    }

    synchronized EZDeviceInfo info(String serial) throws BaseException {
        Device d = owned(serial);
        EZDeviceInfo info = new EZDeviceInfo();
        info.setDeviceSerial(d.serial);
        info.setDeviceName(d.channels.isEmpty() ? d.serial : d.channels.get(0).name);
        info.setDeviceType("CS-C6");
        info.setStatus(d.online ? 1 : 2);
        info.setDefence(d.defence);
        info.setDeviceCover(d.cover);
        info.setIsEncrypt(d.encrypt);
        List<EZCameraInfo> cams = new ArrayList<>();
        for (Channel c : d.channels) {
            EZCameraInfo ci = new EZCameraInfo();
            ci.setDeviceSerial(d.serial);
            ci.setCameraNo(c.no);
            ci.setCameraName(c.name);
            ci.setCameraCover(c.cover);
            ci.setVideoLevel(c.videoLevel);
            cams.add(ci);
        }
        info.setCameraInfoList(cams);
        return info;
    }

    synchronized void flip(String serial, int cameraNo) throws BaseException {
        Device d = owned(serial);
        if (!d.online) throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        Channel c = ownedChannel(serial, cameraNo);
        c.flipped = !c.flipped;
    }

    synchronized boolean videoLevel(String serial, int cameraNo, int level) throws BaseException {
        Channel c = ownedChannel(serial, cameraNo);
        if (level < 0 || level > 3) throw new BaseException("bad video level " + level, 400002);
        c.videoLevel = level;
        return true;
    }

    synchronized boolean ptz(String serial, int cameraNo) throws BaseException {
        Device d = owned(serial);
        ownedChannel(serial, cameraNo);
        if (!d.online) throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        return true;
    }

    /** Takes a picture of the channel into the app's cache folder and returns its path. */
    synchronized String capture(String serial, int cameraNo) throws BaseException {
        Device d = owned(serial);
        Channel c = ownedChannel(serial, cameraNo);
        if (!d.online) throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        if (application == null) throw new BaseException("SDK not initialised", 400001);
        File dir = new File(application.getCacheDir(), "ezviz_capture");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new BaseException("cannot write " + dir, 400001);
        }
        File file = new File(dir, serial + "_" + cameraNo + "_" + System.currentTimeMillis() + ".jpg");
        Bitmap bmp = picture(serial, 640, 360);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new BaseException("cannot write " + file + ": " + e.getMessage(), 400001);
        }
        c.cover = file.getAbsolutePath();
        d.cover = c.cover;
        return c.cover;
    }

    /** A plain picture of a device: one colour taken from its serial. */
    static Bitmap picture(String serial, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF000000 | ((serial == null ? 0 : serial.hashCode()) & 0x7F7F7F) | 0x202020);
        return bmp;
    }

    synchronized void configWifi(String serial, String ssid) {
        Device d = device(serial);
        if (d != null) {
            d.wifiSsid = ssid;
            d.online = true;
        }
    }

    /**
     * The recordings of a channel that overlap [from, to): device (SD card) or cloud. Each entry is
     * {start, stop} in ms. Nothing is recorded before 7 days ago or after now.
     */
    synchronized List<long[]> recordings(String serial, int cameraNo, boolean cloud, long from, long to)
            throws BaseException {
        Device d = owned(serial);
        ownedChannel(serial, cameraNo);
        List<long[]> out = new ArrayList<>();
        if (!cloud && !d.online) {
            throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        }
        long now = System.currentTimeMillis();
        long begin = Math.max(from, now - RECORD_DAYS * 24 * HOUR);
        long end = Math.min(to, now);
        if (begin >= end) return out;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(begin);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.HOUR_OF_DAY, -1);
        while (cal.getTimeInMillis() < end) {
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            long s;
            long e;
            boolean has;
            if (cloud) {
                s = cal.getTimeInMillis() + 30 * 60_000L;
                e = s + 5 * 60_000L;
                has = hour % 2 == 0;
            } else {
                s = cal.getTimeInMillis();
                e = s + 20 * 60_000L;
                has = true;
            }
            if (has && e <= now && e > begin && s < end) {
                out.add(new long[]{s, e});
            }
            cal.add(Calendar.HOUR_OF_DAY, 1);
        }
        return out;
    }

    /** Whether [start, stop) lies inside the recordings of the channel. */
    synchronized boolean hasRecording(String serial, int cameraNo, boolean cloud, long start, long stop) {
        try {
            for (long[] r : recordings(serial, cameraNo, cloud, start, stop)) {
                if (r[0] <= start && stop <= r[1]) return true;
            }
        } catch (BaseException e) {
            return false;
        }
        return false;
    }

    // ---- state a test (or a test-side fake of the open REST API) reads and sets ----

    public synchronized boolean isAdded(String serial) {
        Device d = devices.get(serial);
        return d != null && d.added;
    }

    public synchronized List<String> getAddedSerials() {
        List<String> out = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.added) out.add(d.serial);
        }
        return out;
    }

    /** The device as the account lists it (name, status 1 online / 2 offline, encryption, channels). */
    public synchronized EZDeviceInfo getDeviceInfo(String serial) throws BaseException {
        return info(serial);
    }

    public synchronized void setOnline(String serial, boolean online) throws BaseException {
        existing(serial).online = online;
    }

    public synchronized void setEncrypt(String serial, boolean encrypt) throws BaseException {
        existing(serial).encrypt = encrypt;
    }

    public synchronized String getVerifyCode(String serial) throws BaseException {
        return existing(serial).verifyCode;
    }

    public synchronized void setChannelCount(String serial, int count) throws BaseException {
        Device d = existing(serial);
        while (d.channels.size() < count) {
            int no = d.channels.size() + 1;
            d.channels.add(new Channel(no, "Camera " + serial + " " + no));
        }
        while (d.channels.size() > Math.max(1, count)) {
            d.channels.remove(d.channels.size() - 1);
        }
    }

    public synchronized int getDefence(String serial) throws BaseException {
        return owned(serial).defence;
    }

    public synchronized void setDefence(String serial, int defence) throws BaseException {
        owned(serial).defence = defence;
    }

    public synchronized int getSensitivity(String serial) throws BaseException {
        return owned(serial).sensitivity;
    }

    public synchronized void setSensitivity(String serial, int sensitivity) throws BaseException {
        owned(serial).sensitivity = sensitivity;
    }

    public synchronized int getAlarmSoundMode(String serial) throws BaseException {
        return owned(serial).alarmSoundMode;
    }

    public synchronized void setAlarmSoundMode(String serial, int mode) throws BaseException {
        owned(serial).alarmSoundMode = mode;
    }

    /**
     * Changes the device password. A device whose password was never set takes its verify code as
     * the password. Returns false when the old password does not match.
     */
    public synchronized boolean updatePassword(String serial, String oldPassword, String newPassword)
            throws BaseException {
        Device d = owned(serial);
        String current = d.password != null ? d.password : d.verifyCode;
        if (current != null && !current.equals(oldPassword)) return false;
        d.password = newPassword;
        return true;
    }

    public synchronized String getPassword(String serial) throws BaseException {
        Device d = owned(serial);
        return d.password != null ? d.password : d.verifyCode;
    }

    public synchronized void setCameraName(String serial, int cameraNo, String name) throws BaseException {
        ownedChannel(serial, cameraNo).name = name;
    }

    public synchronized boolean isFlipped(String serial, int cameraNo) throws BaseException {
        return ownedChannel(serial, cameraNo).flipped;
    }

    public synchronized String getWifiSsid(String serial) throws BaseException {
        return existing(serial).wifiSsid;
    }

    /** Forgets every device and the token (for tests). */
    public synchronized void reset() {
        devices.clear();
        accessToken = null;
    }
}
