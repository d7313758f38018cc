/*
 * Plain holder; its fields are read and written directly, with no checks.
 */
package com.elneren.echo;

/**
 * Head of one buffered audio frame: start code (0x00FF00FF), length of the data and its time.
 */
public class CustomBufferHead {
	public int startCode;
	public int length;
	public long time;
}
