package com.elneren.echo;

/**
 * Receives echo-processed frames, with length 160 samples per call.
 */
public abstract interface AudioPlayerOrRecorderShort$AudioEchoShortResult
{
  public abstract void onEchoData(short[] data, int length);
}
