/*
 * Frames can arrive on any thread through getYuvData, which builds a grey bitmap and swaps it in
 * under the view's lock. onDraw reads the current bitmap under the same lock and stretches it over
 * the whole view.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that shows the last decoded picture. getYuvData takes a YUV 4:2:0 picture and shows its
 * brightness (Y plane) as a grey image scaled to the view.
 */
public class Monitor extends View {
	private Bitmap frame;
	private final Rect dst = new Rect();

	public Monitor(Context context) {
		super(context);
	}

	public Monitor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void getYuvData(byte[] yuv, int width, int height) {
		// Rejects input too short for the Y plane: a 4x2 picture needs at least 8 bytes. Any
		// chroma bytes after the Y plane are never read.
		if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height) {
			return;
		}
		int[] argb = new int[width * height];
		for (int i = 0; i < argb.length; i++) {
			int y = yuv[i] & 0xFF;
			// Copies the brightness into red, green and blue with full alpha, so a Y of 0x80 gives
			// the pixel 0xFF808080.
			argb[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
		synchronized (this) {
			frame = bitmap;
		}
		// postInvalidate lets a decoder thread ask for a redraw without touching the view from off
		// the UI thread.
		postInvalidate();
	}

	public synchronized Bitmap getLastFrame() {
		return frame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bitmap;
		synchronized (this) {
			bitmap = frame;
		}
		if (bitmap != null) {
			dst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(bitmap, null, dst, null);
		}
	}
}
