/*
 * Carries camera video onto an OpenGL ES 2 surface that is drawn only on request. Frames go
 * through decoderVideoDataOpenGL to a SurfaceDecoder that is created lazily for the attached
 * channel. Pictures reach the screen through the Renderer's updateFrame or updateBitmap, which may
 * be called from any thread. Those calls leave a bitmap in pending under the renderer's lock and
 * request a render. The GL thread then takes it in onDrawFrame, uploads it to the single texture
 * and draws a quad that fills the view.
 */
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import com.tutk.IOTC.AVFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Video view of a camera: frames handed to decoderVideoDataOpenGL are decoded (SurfaceDecoder) and
 * drawn by OpenGL ES 2 as a texture filling the view; receiveFrameData shows a still picture.
 */
public class GLView extends GLSurfaceView {

	/** Draws the last picture it was given. */
	public static class Renderer implements GLSurfaceView.Renderer {
		/**
		 * Four vertices of x, y, s, t (stride 16 bytes): bottom-left, bottom-right, top-left,
		 * top-right, drawn as a triangle strip of two triangles covering the view. t is 1 at the
		 * bottom and 0 at the top, so the bitmap's first row, which GLUtils uploads as texture row
		 * 0, appears at the top.
		 */
		private static final float[] QUAD = { -1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f };
		private final GLView view;
		/**
		 * Bitmap not yet uploaded to the texture; set by the update methods, cleared by
		 * onDrawFrame, always read and written under this renderer's lock.
		 */
		private Bitmap pending;
		/**
		 * Newest picture, kept after upload so it can be queued again when the surface is
		 * recreated, and returned by getLastFrame.
		 */
		private Bitmap lastFrame;
		private int program;
		private int texture;
		private FloatBuffer quad;
		/**
		 * Conversion buffer, reused while frames keep the same size and replaced only when width *
		 * height changes.
		 */
		private int[] pixels = new int[0];

		Renderer(GLView view) {
			this.view = view;
		}

		/** A new picture: width x height in format 19 (I420). */
		public void updateFrame(int width, int height, byte[] yuv, int format) {
			// Bad sizes or missing data are ignored, leaving the previous picture on screen.
			if (width <= 0 || height <= 0 || yuv == null) {
				return;
			}
			synchronized (this) {
				// For example, a 640 x 480 frame needs 307200 ints, and that array serves every
				// following frame of the same size.
				if (pixels.length != width * height) {
					pixels = new int[width * height];
				}
				// A non-zero result, such as yuv shorter than width * height * 3 / 2 bytes (460800
				// for 640 x 480), drops the frame without requesting a render.
				if (VRConfig.getInstance().YUV2BmpARGB(width, height, format, yuv, pixels) != 0) {
					return;
				}
				// If several frames arrive before the GL thread draws, each one overwrites
				// pending, so only the latest is uploaded.
				pending = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
				lastFrame = pending;
			}
			// Called after the lock is released; with RENDERMODE_WHEN_DIRTY this call is what
			// makes onDrawFrame run.
			view.requestRender();
		}

		/**
		 * Same hand-off as updateFrame for a ready bitmap; a null argument would clear both
		 * pending and lastFrame.
		 */
		public synchronized void updateBitmap(Bitmap bitmap) {
			pending = bitmap;
			lastFrame = bitmap;
			view.requestRender();
		}

		/** The picture shown last (for snapshots). */
		public synchronized Bitmap getLastFrame() {
			return lastFrame;
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// Pass-through shaders: positions are already in clip space and the fragment colour is
			// the plain texture sample, so no matrix is involved.
			String vs = "attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;"
					+ "void main(){ gl_Position = vec4(aPos, 0.0, 1.0); vTex = aTex; }";
			String fs = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
					+ "void main(){ gl_FragColor = texture2D(uTex, vTex); }";
			program = GLES20.glCreateProgram();
			GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vs));
			GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fs));
			GLES20.glLinkProgram(program);
			int[] t = new int[1];
			GLES20.glGenTextures(1, t, 0);
			texture = t[0];
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			// Linear filtering without mipmaps and clamping at the edges are what OpenGL ES 2
			// requires to sample textures whose sides are not powers of two, such as 640 x 480
			// video.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			// glVertexAttribPointer with a Buffer needs direct memory in native byte order; the 16
			// floats take 64 bytes.
			quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			quad.put(QUAD).position(0);
			// A new surface means a new, empty texture, so the last picture is queued again to be
			// uploaded on the next draw.
			synchronized (this) {
				pending = lastFrame;
			}
		}

		private static int shader(int type, String src) {
			int s = GLES20.glCreateShader(type);
			GLES20.glShaderSource(s, src);
			GLES20.glCompileShader(s);
			return s;
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// The quad always spans the whole viewport, so the picture is stretched to the surface
			// without keeping its aspect ratio.
			GLES20.glViewport(0, 0, width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			Bitmap bitmap;
			// Taking and clearing pending under the lock gives each bitmap exactly one upload; a
			// draw with nothing new, such as after a resize, reuses the texture as it stands.
			synchronized (this) {
				bitmap = pending;
				pending = null;
			}
			GLES20.glClearColor(0f, 0f, 0f, 1f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			// The texture must be bound before texImage2D, which sizes it to the bitmap on every
			// upload.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			if (bitmap != null) {
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			}
			GLES20.glUseProgram(program);
			int pos = GLES20.glGetAttribLocation(program, "aPos");
			int tex = GLES20.glGetAttribLocation(program, "aTex");
			// The position attribute reads floats 0-1 of each vertex and the texture attribute
			// starts at float 2 with the same 16-byte stride, so the buffer position must be set
			// before each pointer call.
			quad.position(0);
			GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
			GLES20.glEnableVertexAttribArray(pos);
			quad.position(2);
			GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
			GLES20.glEnableVertexAttribArray(tex);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
	}

	private final Renderer renderer;
	/**
	 * Exists only between attachCamera and deattachCamera, guarded by this view's own lock.
	 */
	private SurfaceDecoder decoder;
	private String mUid;
	/**
	 * -1 while no camera is attached.
	 */
	private int channel = -1;
	private boolean horizontal;

	public GLView(Context context) {
		this(context, null);
	}

	public GLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderer = new Renderer(this);
		// The ES version must be set before setRenderer; WHEN_DIRTY then makes the view draw only
		// after requestRender.
		setEGLContextClientVersion(2);
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setmUid(String uid) {
		mUid = uid;
	}

	public String getmUid() {
		return mUid;
	}

	/** Starts showing the camera's channel: prepares the decoder and its drawing thread. */
	public synchronized void attachCamera(int channel) {
		// A second call only changes the channel and keeps the running decoder.
		this.channel = channel;
		if (decoder == null) {
			decoder = new SurfaceDecoder();
			decoder.SoftDecoderPrePare(getContext());
		}
	}

	public synchronized void deattachCamera() {
		// After this, the next frame passed to decoderVideoDataOpenGL attaches again on channel 0.
		channel = -1;
		if (decoder != null) {
			decoder.release();
			decoder = null;
		}
	}

	public int getChannel() {
		return channel;
	}

	/** Shows a still picture (e.g. a placeholder before the first frame). */
	public void receiveFrameData(Bitmap bitmap) {
		// A null bitmap is ignored, so the current picture stays.
		if (bitmap != null) {
			renderer.updateBitmap(bitmap);
		}
	}

	public void setIsHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	/**
	 * Decodes one received frame of the camera uid and shows it on view (this view unless another
	 * is given). isIFrame is 1 for a key frame; len is the number of bytes of data.
	 */
	public void decoderVideoDataOpenGL(Context context, String uid, byte[] data, int isIFrame, int len, int onlineNum,
			int timestamp, AVFrame frame, GLView view) {
		// Empty input is dropped before any decoder is created.
		if (data == null || len <= 0) {
			return;
		}
		SurfaceDecoder d;
		synchronized (this) {
			// Frames that arrive before attachCamera, or after deattachCamera, start a decoder on
			// the current channel, or on channel 0 when the channel is -1.
			if (decoder == null) {
				attachCamera(channel < 0 ? 0 : channel);
			}
			d = decoder;
		}
		// decode is called outside the lock, so attach and detach calls are not held up while a
		// frame is decoded.
		byte[] unit = data;
		// Only the first len bytes form the frame: a 4096-byte buffer with len 1500 becomes a
		// 1500-byte copy, and when len is at least data.length the array is passed as it is.
		if (len < data.length) {
			unit = new byte[len];
			System.arraycopy(data, 0, unit, 0, len);
		}
		// The frame is drawn on the given view when there is one, otherwise on this one; isIFrame
		// counts as a key frame only when it equals 1.
		d.decode(1, timestamp, isIFrame == 1, unit, view != null ? view : this);
	}
}
