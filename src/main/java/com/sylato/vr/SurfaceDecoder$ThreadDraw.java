package com.sylato.vr;

import com.tutk.IOTC.AVFrame;
import com.dordenex.utils.LogHelper;

class SurfaceDecoder$ThreadDraw extends Thread {
    final SurfaceDecoder surfaceDecoder;

    SurfaceDecoder$ThreadDraw(SurfaceDecoder surfaceDecoder) {
        this.surfaceDecoder = surfaceDecoder;
    }

    public void stopDrawing() {
        surfaceDecoder.mIsRunningThread = false;
        surfaceDecoder.VideoFrameQueue.removeAll();
    }

    @Override
    public synchronized void run() {
        LogHelper.v("IOTCameraptz", "receiveFrameData 实现   ThreadDraw start mIsRunningThread:"+surfaceDecoder.mIsRunningThread);
        while (true) {
                if (!surfaceDecoder.mIsRunningThread) {
                    break;
                } else if (Thread.interrupted()) {
                    break;
                } else {
                    try {
                        if (surfaceDecoder.VideoFrameQueue == null || surfaceDecoder.VideoFrameQueue.getCount() <= 0 || surfaceDecoder.glSurfaceView == null) {
                            sleep(20L);
                        } else {
                            AVFrame aVFrame = surfaceDecoder.VideoFrameQueue.removeHead();
                            surfaceDecoder.glSurfaceView.getRenderer().updateFrame(aVFrame.getVideoWidth(), aVFrame.getVideoHeight(), aVFrame.frmData, 19);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            surfaceDecoder.mIsRunningThread = false;
        }
}
