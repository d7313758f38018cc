// Stand-in for the EZVIZ camera SDK (com.videogo): the player of a channel's recordings. It plays a
// recording of the account played on this machine on a clock: it reports to the Handler the app
// gives it the first picture (EZConstants.MSG_PLAYBACK_FIRST_FRAME, arg1/arg2 = 1280x720), the end
// of the recording (MSG_PLAYBACK_FINISH) and failures (MSG_PLAYBACK_FAIL with an ErrorInfo), like
// the real player's handler messages; an explicit stop reports nothing. It plays the live picture
// too (startRealPlay: MSG_REALPLAY_PLAY_SUCCESS or MSG_REALPLAY_PLAY_FAIL). No picture is decoded: the
// surface stays as it is and capturePicture() gives a plain picture of the device.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {

    private final String deviceSerial;
    private final int cameraNo;
    private final Handler clock = new Handler(Looper.getMainLooper());

    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean soundOn;

    private int run;              // bumped on every start, seek and stop: older posts are dropped
    private boolean playing;
    private boolean paused;
    private long startMillis;
    private long stopMillis;
    private long osdAtBase;       // OSD time (ms) at clock base
    private long clockBase;       // SystemClock.uptimeMillis() when osdAtBase was taken
    private String recordPath;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    /**
     * In this stub the code is only compared with the device's verify code before play starts; the
     * real player uses it to decrypt the encrypted video.
     */
    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        if (file == null) return false;
        return start(file.getStartTime(), file.getStopTime(), false);
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        if (file == null) return false;
        return start(file.getStartTime(), file.getStopTime(), true);
    }

    private synchronized boolean start(Calendar start, Calendar stop, boolean cloud) {
        stopPlayback();
        final int myRun = run;
        int error = check(start, stop, cloud);
        if (error != 0) {
            final ErrorInfo info = new ErrorInfo(error, "playback failed");
            post(myRun, new Runnable() {
                @Override
                public void run() {
                    send(EZConstants.MSG_PLAYBACK_FAIL, 0, 0, info);
                }
            }, 0);
            return true;
        }
        startMillis = start.getTimeInMillis();
        stopMillis = stop.getTimeInMillis();
        osdAtBase = startMillis;
        clockBase = SystemClock.uptimeMillis();
        playing = true;
        paused = false;
        announceAndScheduleEnd();
        return true;
    }

    /** 0 when the recording can be played, else the error code of the failure. */
    private int check(Calendar start, Calendar stop, boolean cloud) {
        int error = checkDevice(cloud);
        if (error != 0) return error;
        EZLocalAccount account = EZLocalAccount.getInstance();
        if (start == null || stop == null || !start.before(stop)) return EZConstants.ERROR_DEVICE_CONNECT_FAIL;
        if (!account.hasRecording(deviceSerial, cameraNo, cloud, start.getTimeInMillis(), stop.getTimeInMillis())) {
            return EZConstants.ERROR_DEVICE_CONNECT_FAIL;
        }
        return 0;
    }

    /** 0 when the channel can be reached (from the cloud, or live from the device), else the error code. */
    private int checkDevice(boolean cloud) {
        EZLocalAccount account = EZLocalAccount.getInstance();
        EZLocalAccount.Device d;
        synchronized (account) {
            try {
                d = account.owned(deviceSerial);
                account.ownedChannel(deviceSerial, cameraNo);
            } catch (BaseException e) {
                return EZConstants.ERROR_DEVICE_CONNECT_FAIL;
            }
            if (account.getAccessToken() == null) return EZConstants.ERROR_ACCESS_TOKEN;
            if (!cloud && !d.online) return EZConstants.ERROR_CAMERA_NOT_ONLINE;
            if (d.encrypt) {
                String code = d.verifyCode;
                if (verifyCode == null || verifyCode.isEmpty()) return EZConstants.ERROR_VERIFY_CODE_NEEDED;
                if (code != null && !code.equals(verifyCode)) return EZConstants.ERROR_VERIFY_CODE_WRONG;
            }
        }
        return 0;
    }

    /**
     * Starts the live picture of the channel: the Handler is told MSG_REALPLAY_PLAY_SUCCESS
     * (arg1/arg2 = 1280x720), or MSG_REALPLAY_PLAY_FAIL with an ErrorInfo. The OSD time is the clock.
     */
    public synchronized boolean startRealPlay() {
        stopPlayback();
        final int myRun = run;
        int error = checkDevice(false);
        if (error != 0) {
            final ErrorInfo info = new ErrorInfo(error, "real play failed");
            post(myRun, new Runnable() {
                @Override
                public void run() {
                    send(EZConstants.MSG_REALPLAY_PLAY_FAIL, 0, 0, info);
                }
            }, 0);
            return true;
        }
        startMillis = System.currentTimeMillis();
        stopMillis = Long.MAX_VALUE;
        osdAtBase = startMillis;
        clockBase = SystemClock.uptimeMillis();
        playing = true;
        paused = false;
        post(myRun, new Runnable() {
            @Override
            public void run() {
                send(EZConstants.MSG_REALPLAY_PLAY_SUCCESS, 1280, 720, null);
            }
        }, 0);
        return true;
    }

    public boolean stopRealPlay() {
        return stopPlayback();
    }

    /** Sends the first-picture message now and the end message when the OSD time reaches the stop time. */
    private void announceAndScheduleEnd() {
        final int myRun = run;
        post(myRun, new Runnable() {
            @Override
            public void run() {
                send(EZConstants.MSG_PLAYBACK_FIRST_FRAME, 1280, 720, null);
            }
        }, 0);
        scheduleEnd();
    }

    private void scheduleEnd() {
        final int myRun = run;
        long left = Math.max(0, stopMillis - osdNow());
        post(myRun, new Runnable() {
            @Override
            public void run() {
                synchronized (EZPlayer.this) {
                    if (!playing || paused) return;
                    playing = false;
                    run++;
                }
                stopLocalRecord();
                send(EZConstants.MSG_PLAYBACK_FINISH, 0, 0, null);
            }
        }, left);
    }

    private void post(final int myRun, final Runnable r, long delay) {
        clock.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (EZPlayer.this) {
                    if (myRun != run) return;
                }
                r.run();
            }
        }, delay);
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(Message.obtain(h, what, arg1, arg2, obj));
        }
    }

    private synchronized long osdNow() {
        if (paused) return osdAtBase;
        return Math.min(stopMillis, osdAtBase + (SystemClock.uptimeMillis() - clockBase));
    }

    public synchronized boolean stopPlayback() {
        run++;
        playing = false;
        paused = false;
        clock.removeCallbacksAndMessages(null);
        finishRecord();
        return true;
    }

    /** Ends the player: it stops and reports nothing more. */
    public synchronized boolean release() {
        stopPlayback();
        handler = null;
        surfaceHolder = null;
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (!playing || paused) return false;
        osdAtBase = osdNow();
        paused = true;
        run++;
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playing || !paused) return false;
        paused = false;
        clockBase = SystemClock.uptimeMillis();
        run++;
        scheduleEnd();
        return true;
    }

    /** Moves to the given time inside the recording being played; reports the first picture again. */
    public synchronized boolean seekPlayback(Calendar time) {
        if (!playing || time == null) return false;
        osdAtBase = Math.max(startMillis, Math.min(stopMillis, time.getTimeInMillis()));
        clockBase = SystemClock.uptimeMillis();
        paused = false;
        run++;
        announceAndScheduleEnd();
        return true;
    }

    /** The time shown in the picture now, or null when nothing is playing. */
    public synchronized Calendar getOSDTime() {
        if (!playing) return null;
        return EZOpenSDK.calendar(osdNow());
    }

    /**
     * Only a flag changes in this stub and no audio ever plays; the real player turns the sound of
     * the stream on and off.
     */
    public synchronized boolean openSound() {
        soundOn = true;
        return true;
    }

    public synchronized boolean closeSound() {
        soundOn = false;
        return true;
    }

    /** A picture of what is playing (a plain picture of the device), or null when nothing plays. */
    public Bitmap capturePicture() {
        synchronized (this) {
            if (!playing) return null;
        }
        return EZLocalAccount.picture(deviceSerial, 1280, 720);
    }

    /** Starts recording what plays into the file; the file is created at once. */
    public synchronized boolean startLocalRecordWithFile(String path) {
        // The file stays empty in this stub; the real player writes the video it plays into it
        // until the recording stops.
        if (!playing || path == null || recordPath != null) return false;
        File f = new File(path);
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        try {
            if (!f.exists() && !f.createNewFile()) return false;
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        return true;
    }

    public synchronized boolean stopLocalRecord() {
        return finishRecord();
    }

    private synchronized boolean finishRecord() {
        if (recordPath == null) return false;
        recordPath = null;
        return true;
    }
}
