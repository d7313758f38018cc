/*
 * Callback interface for a PanoView's readiness, drawn frames, and image load and save results.
 */
package com.raltara.pano;

/**
 * Events of a PanoView: ready, a frame drawn, an image loaded or saved (ok is 1 on success).
 */
public interface PanoListener {
	void onPanoReady();

	void onFrameReady();

	void onImageLoaded(int ok, String path);

	void onImageSaved(int ok, String path);
}
