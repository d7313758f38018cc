/*
 * Plain holder whose public fields carry one frame's head and its data in either form.
 */
package com.elneren.echo;

/**
 * One buffered audio frame: its head and the data as bytes or as 16-bit samples.
 */
public class CustomBufferData {
	public CustomBufferHead head;
	public byte[] bytes;
	public short[] shorts;
}
