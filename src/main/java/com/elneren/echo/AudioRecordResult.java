/*
 * Single-method callback that receives a byte buffer together with a length.
 */
package com.elneren.echo;

/**
 * Receives raw microphone data.
 */
public interface AudioRecordResult {
	void AudioRecordData(byte[] data, int len);
}
