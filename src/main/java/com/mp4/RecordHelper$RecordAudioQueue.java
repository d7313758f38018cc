package com.mp4;

import com.tutk.IOTC.AVFrame;

import java.util.LinkedList;

/**
 * Queue of pending audio frames, read by the audio writer thread.
 */
class RecordHelper$RecordAudioQueue {
    public volatile LinkedList<AVFrame> frames;
    private volatile int size;
    final   RecordHelper  owner;

    RecordHelper$RecordAudioQueue(RecordHelper helper) {
        owner = helper;
        frames = new LinkedList<AVFrame>();
        this.size = 0;
    }

    public int getSize() {
        return size;
    }

    public synchronized void enqueue(AVFrame afData) {
        // Above 1500 entries, frames are dropped from the head. Leading I-frames are all removed,
        // and dropping stops after the first non-I-frame or when the queue is empty.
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

    /**
     * Puts a frame back at the head, so it is the next one dequeued.
     */
    public synchronized void pushFront(AVFrame afData) {
        frames.addFirst(afData);
        size++;
    }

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
     * Not synchronized, unlike enqueue and dequeue.
     */
    public void clear() {
        if (!this.frames.isEmpty()) {
            this.frames.clear();
        }
        this.size = 0;
    }

    /**
     * Returns null when the queue is empty; the writer thread then waits 2 ms.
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
