/*
 * A producer queue feeds one daemon worker. callBackAudioData copies each PCM buffer into pending,
 * and the worker takes them in order, encodes each to A-law and calls AudioRecordData on its own
 * thread. StopRecord ends the worker, which cannot be restarted because running is never set true
 * again.
 */
package com.sylato.calvanix.util;

import com.elneren.echo.AudioRecordResult;

import java.util.LinkedList;

/**
 * Encodes microphone PCM (16-bit little-endian, 8 kHz) to G.711 A-law for talk-back, on its own
 * thread, and hands each encoded frame to the AudioRecordResult.
 */
public class AudioEncoder {
	private final AudioRecordResult result;
	private final LinkedList<byte[]> pending = new LinkedList<byte[]>();
	private volatile boolean running = true;
	private final Thread worker;

	public AudioEncoder(AudioRecordResult result) {
		this.result = result;
		worker = new Thread("AudioEncoder") {
			@Override
			public void run() {
				while (running) {
					byte[] pcm;
					synchronized (pending) {
						while (running && pending.isEmpty()) {
							try {
								// A timed wait, so the loop rechecks running even if a notify is
								// missed.
								pending.wait(200);
							} catch (InterruptedException e) {
								return;
							}
						}
						pcm = pending.isEmpty() ? null : pending.removeFirst();
					}
					if (pcm != null && AudioEncoder.this.result != null) {
						byte[] alaw = encodeALaw(pcm, pcm.length);
						AudioEncoder.this.result.AudioRecordData(alaw, alaw.length);
					}
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
	}

	/** Queues len bytes of PCM for encoding. */
	public void callBackAudioData(byte[] data, int len) {
		if (data == null || len <= 0 || !running) {
			return;
		}
		// Copied so the caller may reuse its buffer at once.
		byte[] copy = new byte[Math.min(len, data.length)];
		System.arraycopy(data, 0, copy, 0, copy.length);
		synchronized (pending) {
			pending.addLast(copy);
			pending.notifyAll();
		}
	}

	public void clearAllBuffer() {
		synchronized (pending) {
			pending.clear();
		}
	}

	public void StopRecord() {
		running = false;
		synchronized (pending) {
			pending.notifyAll();
		}
	}

	/** G.711 A-law of 16-bit little-endian PCM samples. */
	public static byte[] encodeALaw(byte[] pcm, int len) {
		// Two bytes per sample; an odd trailing byte is ignored.
		int n = len / 2;
		byte[] out = new byte[n];
		for (int i = 0; i < n; i++) {
			int sample = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
			out[i] = linearToALaw(sample);
		}
		return out;
	}

	static byte linearToALaw(int sample) {
		// A negative int shifted right by 8 still has bit 7 set, so sign is 0x80 for negative
		// samples and 0 otherwise.
		int sign = (sample >> 8) & 0x80;
		if (sign != 0) {
			sample = -sample;
		}
		if (sample > 32635) {
			sample = 32635;
		}
		int compressed;
		if (sample >= 256) {
			int exponent = 7;
			// Trace for 1000: the mask walks down until it hits bit 9, leaving exponent 2. The
			// mantissa is (1000 >> 5) & 15 = 15, compressed is 0x2F, and the XOR with 0xD5 gives
			// 0xFA.
			for (int mask = 0x4000; (sample & mask) == 0 && exponent > 1; mask >>= 1) {
				exponent--;
			}
			int mantissa = (sample >> (exponent + 3)) & 0x0F;
			compressed = (exponent << 4) | mantissa;
		} else {
			compressed = sample >> 4;
		}
		return (byte) ((compressed ^ ((sign ^ 0x80) | 0x55)) & 0xFF);
	}
}
