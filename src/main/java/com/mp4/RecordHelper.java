/*
 * Records a live H.264 video stream and queued audio frames into an MP4 file. startRecord opens
 * the writer, adds a millisecond-timescale video track and an AMR audio track, and starts
 * WriteAudioThread, which drains audioFrameQueue until recording stops. saveAvFrame feeds video
 * frames to saveVideoData, which splits each frame at start codes into samples, but only once an
 * I-frame has been seen. The caller's thread and the audio thread share startIsIframe,
 * writeVideoTime and the two local millisecond clocks, which keep audio from running ahead of
 * video. stopRecord finishes and closes the file, then asks the media scanner to index it.
 */
package com.mp4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;
import com.dordenex.utils.LogHelper;

import java.io.File;
import java.util.LinkedList;

/**
 * 将H264视频帧和音频帧录制为MP4文件
 */
public class RecordHelper {

    /**
     * Created by the first startRecord and reused afterwards; filled by saveAudioFrame(AVFrame)
     * and drained by WriteAudioThread.
     */
    public RecordAudioQueue audioFrameQueue = null;
    /**
     * Non-null only between startRecord and stopRecord; isSavingVideo depends on it, and that in
     * turn ends the audio thread.
     */
    Mp4Writer mMp4Writer = null;
    private H264HeaderParser mH264Parser = null;

    /**
     * Holds the frames since the most recent I-frame, kept by updateMp4Buffer whether or not a
     * recording is open.
     */
    private LinkedList<AVFrame> mMp4Buffer = null;

    private int mStreamWidth = 0;
    private int mStreamHeight = 0;
    int mStreamFrameRate = 0;
    /**
     * Timestamp of the previously written video frame in stream units; zero means no frame yet, so
     * the next duration falls back to the frame interval.
     */
    private long lastVideoTimestamp = 0;
    /**
     * Latest video timestamp times 1000, compared by the audio thread against audio timestamps
     * scaled the same way.
     */
    long writeVideoTime = 0;
    /**
     * Running totals in ms of written audio and video; their gap drives the video duration stretch
     * in saveVideoData.
     */
    long writeAudioLocalTimeMs = 0;
    private long writeVideoLocalTimeMs;
    private String filePath;
    private String recordfilePath;
    /**
     * Set once an I-frame reaches saveVideoData; until then video samples are skipped and audio is
     * neither queued nor written, so the file starts on a key frame.
     */
    boolean startIsIframe = false;

    private Context mContext;

    public RecordHelper() {

    }

    public String getFilePath() {
        return filePath;
    }

    public String getRecordfilePath() {
        return recordfilePath;
    }

    /**
     * A recording counts as active only while a writer exists and reports itself open.
     */
    public boolean isSavingVideo() {
        if (mMp4Writer == null) {
            return false;
        }
        return mMp4Writer.IsOpen();
    }

    public void saveAudioFrame(AVFrame frame) {
        LogHelper.e("", "RecordHelper  saveAudioFrame   frame.getTimeStamp():" + frame.getTimeStamp() + " audioFrameQueue:" + audioFrameQueue + "  startIsIframe:" + startIsIframe);
        // Audio arriving before the first I-frame is discarded, not held.
        if (audioFrameQueue != null && startIsIframe) {
            LogHelper.e("", "RecordHelper  saveAudioFrame   frame.getTimeStamp():" + frame.getTimeStamp());
            audioFrameQueue.enqueue(frame);
        }
    }

    /**
     * Writes straight from the caller's thread, bypassing the queue and the audio thread's pacing
     * against video.
     */
    public void saveAudioFrame(byte[] frameBuf, int frameLen, long timeStamp, long time) {
        if (isSavingVideo() && startIsIframe) {
            LogHelper.e("WriteAudioSampe", "   WriteAudioSampe frameLen= " + frameLen + "   timeStamp= " + timeStamp + "   time= " + time);
            mMp4Writer.WriteAudioSampe(frameBuf, frameLen, timeStamp, 1000);
        }
    }

    public void saveAvFrame(AVFrame frame) {
        // Every frame updates the pre-record buffer first, so a later startRecord can start from
        // the last I-frame.
        updateMp4Buffer(frame);
        if (isSavingVideo()) {
            if (frame.isIFrame() && frame.frmData != null && !startIsIframe) {
                saveVideoData(frame);
            }
            // Scaled by 1000 to match the scaling the audio thread applies to audio timestamps.
            writeVideoTime = frame.getTimeStamp() * 1000L;
            saveVideoData(frame);
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRecordfilePath(String recordfilePath) {
        this.recordfilePath = recordfilePath;
    }

    /**
     * Reuses the helper objects across sessions but clears the queue and parser state; size and
     * rate come from the VideoInfo argument.
     */
    public void startRecord(String filePath, VideoInfo context) {
        this.filePath = filePath;
        if (mMp4Writer == null) {
            mMp4Writer = new Mp4Writer();
        }
        if (mH264Parser == null) {
            mH264Parser = new H264HeaderParser();
        }
        if (audioFrameQueue == null) {
            audioFrameQueue = new RecordAudioQueue(this);
        }
        audioFrameQueue.clear();

        mH264Parser.Clear();
        this.recordfilePath = filePath;
        // Create returns 0 on success; on any other value no tracks are added and no audio thread
        // starts.
        int result = mMp4Writer.Create(filePath);
        mStreamFrameRate = context.fps;
        mStreamWidth = context.videoWidth;
        mStreamHeight = context.videoHeight;

        lastVideoTimestamp = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;

        if (result == 0) {
            // Per-frame duration in ms: for example 25 fps gives 1000/25 = 40, and a zero rate
            // keeps 100.
            int duration = 100;
            if (mStreamFrameRate != 0) {
                duration = 1000 / mStreamFrameRate;
            }

            if (mStreamWidth == 0 || mStreamHeight == 0) {
                // 默认分辨率
                mStreamWidth = 640;
                mStreamHeight = 360;
            }
            LogHelper.d("duration:" + duration + "    mStreamWidth:" + mStreamWidth + "   mStreamHeight:"
                    + mStreamHeight + "  mStreamFrameRate:" + mStreamFrameRate);
            // Timescale 1000 makes every duration passed to the writer a millisecond count.
            mMp4Writer.AddVideoTrack(1000, duration, (short) mStreamWidth, (short) mStreamHeight, (byte) 0);
            // Uses a 1000 timescale and 20 ms per sample, the same 20 ms unit the audio thread
            // uses for durations.
            mMp4Writer.AddAmrTrack(1000, 20, (byte) 1, false);
            mMp4Writer.BeginWrite();
            // queued audio (saveAudioFrame) is written by this thread while the file is open
            new WriteAudioThread(this).start();

            if (mMp4Buffer != null) {
                mMp4Buffer.clear();
                int frameCount = mMp4Buffer.size();
                for (int i = 0; i < frameCount; i++) {
                    saveVideoData(mMp4Buffer.get(i));
                }
            }
        }
    }

    /**
     * Setting mMp4Writer to null makes isSavingVideo false, which is what ends WriteAudioThread.
     * The scan broadcast is sent only if setContext was called.
     */
    public void stopRecord() {
        startIsIframe = false;
        writeVideoTime = 0;
        writeAudioLocalTimeMs = 0;
        writeVideoLocalTimeMs = 0;
        if (mMp4Writer != null) {
            mMp4Writer.FinishWrite();
            mMp4Writer.Close();
            mMp4Writer = null;
        }
        if (mH264Parser != null) {
            mH264Parser.Clear();
            mH264Parser = null;
        }
        if (mMp4Buffer != null) {
            mMp4Buffer.clear();
            mMp4Buffer = null;
        }
        if (filePath != null && mContext != null) {
            Log.i("video", "Scan video = " + filePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(filePath);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        }
    }


    private void saveVideoData(AVFrame frame) {
        // A frame without data closes the I-frame gate, so writing waits for the next I-frame.
        if (frame.frmData == null) {
            startIsIframe = false;
            return;
        }
        byte[] buf = frame.frmData;
        int size = buf.length;
        boolean isIFrame = frame.isIFrame();
        LogHelper.d("frame.frmData=" + frame.frmData + "frame = " + frame);
        if (isIFrame) {
            startIsIframe = isIFrame;
        }
        LogHelper.d("111frame.frmData=" + frame.frmData + "frame = " + frame);
        if (!startIsIframe) {
            return;
        }
        LogHelper.d("222frame.frmData=" + frame.frmData + "frame = " + frame);
        // Duration is the timestamp delta to the previous frame, raised to at least one frame
        // interval: at 15 fps the interval is 66 ms, so a delta of 40 becomes 66 and 100 stays
        // 100.
        long frameDuration = 0;
        if (lastVideoTimestamp != 0) {
            frameDuration = frame.getTimeStamp() - lastVideoTimestamp;
        }
        if (frameDuration <= 0) {
            // A missing rate is set to 15 and stays 15 for the rest of the session.
            if (mStreamFrameRate == 0) {
                mStreamFrameRate = 15;
            }
            frameDuration = (long) (1000f / mStreamFrameRate);
        }
        if (frameDuration < (long) (1000f / mStreamFrameRate)) {
            frameDuration = (long) (1000f / mStreamFrameRate);
        }

        // Positive when more audio than video has been written; above 200 ms, this frame takes the
        // whole gap. For example, audio at 1400 and video at 1000 gives a 400 ms frame.
        long beginPosition = writeAudioLocalTimeMs - writeVideoLocalTimeMs;

        LogHelper.d("", "beginPosition gap:" + beginPosition + "   lastVideoTimestamp:" + lastVideoTimestamp + "   mStreamFrameRate:" + mStreamFrameRate + "  timeStamp:" + frame.getTimeStamp() + "   frameBuf.timeduration:" + frameDuration);
        lastVideoTimestamp = frame.getTimeStamp();
        if (beginPosition > 200) {
            frameDuration = beginPosition;
            writeVideoLocalTimeMs += beginPosition;
        } else {
            writeVideoLocalTimeMs += frameDuration;
        }

        // Each start code found after the first four bytes ends the previous sample, and each
        // sample begins with its own start code. The scan stops eight bytes before the end, so the
        // four-byte check stays in bounds.
        int lastStartPos = 0;

        // Determine short start code either 3 bytes
        // (00 00 01) or 4 bytes (00 00 00 01)
        for (int i = 0 + 4; i < size - 4 - 4; i++) {
            boolean isShortStartCode = false;

            if (buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 0x1) {
                isShortStartCode = true;
            }

            boolean isLongStartCode = false;

            if (buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 0 && buf[i + 3] == 0x1) {
                isLongStartCode = true;
            }

            if (isShortStartCode || isLongStartCode) {
                // Inner units are written from the same buffer by offset and length, with the
                // last-unit flag false.
                mMp4Writer.WriteVideoSample(buf, lastStartPos, (i - lastStartPos), frameDuration, isIFrame, false, 1000);
                lastStartPos = i;
                if (isShortStartCode) {
                    i += 3;
                } else if (isLongStartCode) {
                    i += 4;
                }
            }
        }

        // The remainder, or the whole frame if no inner start code was found, is written as the
        // frame's last unit.
        if (lastStartPos < size && mMp4Writer != null) {
            mMp4Writer.WriteVideoSample(buf, lastStartPos, (size - lastStartPos), frameDuration, isIFrame, true, 1000);
        }

    }

    /**
     * An I-frame resets the list, so it holds at most one I-frame and the frames after it, and it
     * grows until the next I-frame.
     */
    public void updateMp4Buffer(AVFrame frame) {
        if (mMp4Buffer == null) {
            mMp4Buffer = new LinkedList<AVFrame>();
        }
        if (frame.isIFrame()) {
            mMp4Buffer.clear();
        }
        mMp4Buffer.add(frame);
    }

    /**
     * FIFO of audio frames with its own size counter; enqueue, pushFront and dequeue are
     * synchronized on the queue.
     */
    static class RecordAudioQueue {
        public volatile LinkedList<AVFrame> frames;
        private volatile int size;
        final   RecordHelper  owner;

        RecordAudioQueue(RecordHelper helper) {
            owner = helper;
            frames = new LinkedList<AVFrame>();
            this.size = 0;
        }

        public int getSize() {
            return size;
        }

        public synchronized void enqueue(AVFrame afData) {
            // Above 1500 entries, frames are removed from the head. Each removed I-frame continues
            // the loop, the first removed non-I frame stops it, and an empty queue also stops it.
            // The new frame is appended afterwards.
            if (size > 1500) {
                // 队列过长时从队首丢帧，直到丢掉一个非I帧为止
                while (true) {
                    boolean isDrop = false;
                    AVFrame frameBuf = this.frames.get(0);
                    if (frameBuf.isIFrame()) {
                        System.out.println("RecordAudioQueue drop I frame");
                        isDrop = true;
                        frames.removeFirst();
                        size--;
                    } else {
                        System.out.println("RecordAudioQueue drop p frame");
                        frames.removeFirst();
                        size--;
                        isDrop = false;

                    }
                    if (!isDrop) {
                        break;
                    }
                    if (this.size == 0) {
                        break;
                    }
                }

            }
            frames.addLast(afData);
            size++;
        }

        public synchronized void pushFront(AVFrame afData) {
            frames.addFirst(afData);
            size++;
        }

        /**
         * Not synchronized; it only inspects the head.
         */
        public boolean isFrontIFrame() {
            if (frames == null || frames.isEmpty()) {
                return false;
            }
            AVFrame frameBuf = this.frames.get(0);
            if (frameBuf.isIFrame()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Not synchronized; startRecord calls it before that session's audio thread starts.
         */
        public void clear() {
            if (!this.frames.isEmpty()) {
                this.frames.clear();
            }
            this.size = 0;
        }

        /**
         * Returns null when empty, so callers poll instead of blocking; an exception also yields
         * null.
         */
        public synchronized AVFrame dequeue() {
            try {
                AVFrame frameBuf = null;
                if (this.size != 0) {
                    frameBuf = this.frames.removeFirst();
                    size--;
                }

                return frameBuf;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Started once per successful startRecord; it runs until isSavingVideo turns false.
     */
    static class WriteAudioThread extends Thread {
        final       RecordHelper  owner;

        WriteAudioThread(RecordHelper helper) {
            super();
            owner = helper;
        }

        @Override
        public void run() {
            while (owner.isSavingVideo()) {
                // Polls every 2 ms while the I-frame gate is closed or the queue is empty.
                if (this.owner.startIsIframe) {
                    AVFrame audioframe = this.owner.audioFrameQueue.dequeue();
                    if (audioframe == null) {
                        SystemClock.sleep(2L);
                        continue;
                    }

                    // Holds one dequeued frame until video catches up, and checks recording on
                    // each pass, so stopping drops the held frame and exits.
                    while (true) {
                        if (!this.owner.isSavingVideo()) {
                            return;
                        }
                        LogHelper.e("", "   mStreamFrameRate:" + this.owner.mStreamFrameRate + "  audioframetimeStamp:" + audioframe.getTimeStamp() + "writeVideoTime:" + this.owner.writeVideoTime + " audioframe.getTimeStamp():" + audioframe.getTimeStamp());
                        // 音频不超前视频500ms时才写入
                        if ((audioframe.getTimeStamp() * 1000L) <= (this.owner.writeVideoTime + 500)) {

                            // One 20 ms unit per 32 bytes, using integer division: a 320-byte
                            // frame gives 320/32*20 = 200 ms, and a frame under 32 bytes gives 0.
                            int duration = audioframe.frmData.length / 32 * 20;

                            this.owner.mMp4Writer.WriteAudioSampe(audioframe.frmData, audioframe.getFrmSize(), duration, 1000);
                            // Advances the audio clock that saveVideoData compares against the
                            // video clock.
                            this.owner.writeAudioLocalTimeMs += duration;
                            // Sleeps 90% of the written duration, for example 180 ms for 200 ms of
                            // audio, so writing stays close to playback speed.
                            SystemClock.sleep((long) (duration * 0.9));
                            break;
                        } else {
                            SystemClock.sleep(2L);
                        }
                    }
                } else {
                    SystemClock.sleep(2L);
                }
            }
            LogHelper.e("", "   WriteAudioThread   Out:");
        }
    }
}
