package com.mp4;

import android.os.SystemClock;

import com.tutk.IOTC.AVFrame;
import com.dordenex.utils.LogHelper;

/**
 * Writes queued audio while recording is open, holding each frame back until it is no more than
 * 500 ahead of the video write time.
 */
class RecordHelper$WriteAudioThread extends Thread {
    final       RecordHelper  owner;

    RecordHelper$WriteAudioThread(RecordHelper helper) {
        super();
        owner = helper;
    }

    @Override
    public void run() {
        while (owner.isSavingVideo()) {
            if (this.owner.startIsIframe) {
                AVFrame audioframe = this.owner.audioFrameQueue.dequeue();
                if (audioframe == null) {
                    SystemClock.sleep(2L);
                    continue;
                }

                while (true) {
                    if (!this.owner.isSavingVideo()) {
                        return;
                    }
                    LogHelper.e("", "   mStreamFrameRate:" + this.owner.mStreamFrameRate + "  audioframetimeStamp:" + audioframe.getTimeStamp() + "writeVideoTime:" + this.owner.writeVideoTime + " audioframe.getTimeStamp():" + audioframe.getTimeStamp());
                    // 音频不超前视频500ms时才写入
                    if ((audioframe.getTimeStamp() * 1000L) <= (this.owner.writeVideoTime + 500)) {

                        // Duration is derived from byte length at 20 ms per 32-byte block, e.g.
                        // 320 bytes gives 10 * 20 = 200 ms; integer division drops a partial
                        // block.
                        int duration = audioframe.frmData.length / 32 * 20;

                        this.owner.mMp4Writer.WriteAudioSampe(audioframe.frmData, audioframe.getFrmSize(), duration, 1000);
                        this.owner.writeAudioLocalTimeMs += duration;
                        // Sleeps about 90% of the written duration, so the loop writes audio at
                        // roughly real-time pace.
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
