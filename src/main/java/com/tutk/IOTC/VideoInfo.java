/*
 * A mutable value holder; the no-argument constructor leaves all three fields at 0 for callers to
 * fill in.
 */
package com.tutk.IOTC;

/**
 * Frame rate and picture size of a video stream, for recording.
 */
public class VideoInfo {
	public int fps;
	public int videoWidth;
	public int videoHeight;

	public VideoInfo() {
	}

	public VideoInfo(int fps, int videoWidth, int videoHeight) {
		this.fps = fps;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
	}
}
