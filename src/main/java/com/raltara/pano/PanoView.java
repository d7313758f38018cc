/*
 * Shows panoramic images and video through the native GWPano library, with this GLSurfaceView
 * acting as its own GLES 2 renderer and touch handler. Video frames come in through a
 * SurfaceTexture over an external texture made in onSurfaceCreated. Its frame callback queues a
 * flag onto the GL thread, so the next onDrawFrame latches the frame and passes the stored
 * timestamp to native code. loadImage decodes and uploads still images instead. For saveImage, a
 * worker thread sets isSaveImage and polls; the GL thread renders at capture size into
 * mFrameBuffer and clears the flag; the worker then writes a JPEG.
 */
package com.raltara.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

public class PanoView extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener {

    private final String TAG = "gwpano";
    /**
     * Set on the GL thread when a video frame is available and cleared once onDrawFrame has
     * latched it, so each frame is taken once.
     */
    private boolean mUpdate = false;
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * Zero until onSurfaceCreated makes the external texture; setTextureSize is ignored while it
     * is zero.
     */
    private int mTextureId = 0;
    private long mVideoPts = 0;
    private int mCurrentMode = 0;
    /**
     * Set by saveImage's worker and cleared by onDrawFrame after the pixels are read.
     */
    private boolean isSaveImage = false;
    private ByteBuffer mFrameBuffer = null;

    private PanoListener mPanoListener = null;
    /**
     * Source size, from loadImage's bitmap or from setTextureSize; the capture size is derived
     * from it, and saved JPEGs are scaled back to it.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private int mCaptureWidth;
    private int mCaptureHeight;

    static {
        // The native methods are static and bind to this library, so it loads with the class,
        // before any view is made.
        System.loadLibrary("GWPano");
    }

    public PanoView(Context context) {
        super(context);
        // Version 2 has to be chosen before setRenderer, which also starts the GL thread.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Maps view pixels to -1..1 with y flipped so the top edge is 1; a touch at (0,0) in a
        // 1000x500 view gives (-1, 1).
        float x = event.getX() / v.getWidth() * 2 - 1;
        float y = -(event.getY() / v.getHeight() * 2 - 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                nTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // With one finger, the second point is sent as (2, 2), outside the -1..1 range
                    // of real touches.
                    nTouchMove(x, y, 2f, 2f);
                } else {
                    float x2 = event.getX(1) / v.getWidth() * 2 - 1;
                    float y2 = -(event.getY(1) / v.getHeight() * 2 - 1);
                    nTouchMove(x, y, x2, y2);
                }

                break;
            case MotionEvent.ACTION_UP:
                nTouchUp(x, y);
                break;
        }
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The external texture exists before native set-up and before onPanoReady, so from that
        // callback on getSurfaceTexture() is non-null and setTextureSize takes effect.
        initExternalTexture();
        nSurfaceCreated();
        if (mPanoListener != null) {
            mPanoListener.onPanoReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        nSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // updateTexImage must run on the GL thread with the context current, which is why the
        // frame callback only queues a flag.
        if (mUpdate) {
            mSurfaceTexture.updateTexImage();
            nSetVideoPts(mVideoPts);
            mUpdate = false;
        }
        if (isSaveImage) {
            // 截图尺寸不得大于图片的0.618
            mCaptureWidth = (int) (mWidth * 0.618f);
            mCaptureHeight = (int) (mHeight * 0.618f);
            // 截图尺寸要小于GLSurfaceView的尺寸，最好能够等比缩小，否则必截模式图会有畸变
            int w = getWidth();
            int h = getHeight();
            // Example: a 1920x1080 source gives 1186x667; in a 1080x1920 view, w is below 1186 and
            // w < h, so the ratio 1080/1186 scales the height to 607, giving 1080x607 with the
            // aspect kept.
            if (w < mCaptureWidth || h < mCaptureHeight) {
                if (w < h) {
                    float ratio = (float) w / mCaptureWidth;
                    mCaptureHeight = (int) (ratio * mCaptureHeight);
                    mCaptureWidth = w;
                } else {
                    float ratio = (float) h / mCaptureHeight;
                    mCaptureWidth = (int) (ratio * mCaptureWidth);
                    mCaptureHeight = h;
                }
            }
            // 截图
            nCaptureQuad(mCaptureWidth, mCaptureHeight);
            // The frame is drawn at the capture size just set, so the framebuffer holds the image
            // read back below.
            nDrawFrame();
            // Four bytes per RGBA pixel: 1080x607 needs 2,622,240 bytes.
            if (mFrameBuffer == null || mFrameBuffer.capacity() < mCaptureWidth * mCaptureHeight * 4) {
                mFrameBuffer = ByteBuffer.allocate(mCaptureWidth * mCaptureHeight * 4);
            }
            // glReadPixels writes from the buffer's position, so the buffer is rewound before each
            // read.
            mFrameBuffer.position(0);
            long time = System.currentTimeMillis();
            // Reads from the bottom-left corner, so rows arrive bottom-up; saveImage flips them.
            glReadPixels(0, 0, mCaptureWidth, mCaptureHeight, GL_RGBA, GL_UNSIGNED_BYTE, mFrameBuffer);
            Log.e(TAG, "glReadPixels: " + (System.currentTimeMillis() - time));
            // Clearing the flag releases the waiting saveImage thread; nSetShowMode then restores
            // the mode in use before the capture pass.
            isSaveImage = false;
            nSetShowMode(mCurrentMode);
        } else {
            nDrawFrame();
        }
    }

    private void initExternalTexture() {
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        int texture = textures[0];
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, texture);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_REPEAT);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_REPEAT);
        mSurfaceTexture = new SurfaceTexture(texture);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The callback may come on any thread, so setting the flag and calling
                // onFrameReady are moved onto the GL thread.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mUpdate = true;
                        if (mPanoListener != null) {
                            mPanoListener.onFrameReady();
                        }
                    }
                });
            }
        });
        mTextureId = texture;
    }

    public void setTextureSize(final int width, final int height) {
        // Before onSurfaceCreated there is no texture, so the size is dropped and must be sent
        // again later.
        if (mTextureId == 0) {
            return;
        }
        mWidth = width;
        mHeight = height;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Format 1 marks the external video texture; loadImage passes 0 for its bitmap
                // texture.
                nSetTexture(1, mTextureId, width, height);
            }
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Runs entirely on the GL thread: it makes a new 2D texture, decodes the file into it and
     * stores its size, and onImageLoaded reports 1 for success or 0 for a missing or undecodable
     * file.
     */
    public void loadImage(final String path) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int texture;
                boolean success = true;
                int[] textures = new int[1];
                glGenTextures(1, textures, 0);
                texture = textures[0];
                glBindTexture(GL_TEXTURE_2D, texture);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
                    mWidth = bitmap.getWidth();
                    mHeight = bitmap.getHeight();
                    nSetTexture(0, texture, bitmap.getWidth(), bitmap.getHeight());
                    bitmap.recycle();
                } else {
                    success = false;
                }
                if (mPanoListener != null) {
                    mPanoListener.onImageLoaded(success ? 1 : 0, path);
                }
            }
        });
    }

    /**
     * Returns at once; a new thread waits for onDrawFrame to fill mFrameBuffer, writes a JPEG to
     * path, and calls onImageSaved with 1 or 0 on that thread.
     */
    @Deprecated
    public void saveImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isSaveImage = true;
                // Polls every 50 ms until the GL thread clears the flag on its next onDrawFrame.
                while (isSaveImage) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                boolean success = true;
                long time = System.currentTimeMillis();
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
                    // 保存截图
                    Bitmap nullBmp = Bitmap.createBitmap(mCaptureWidth, mCaptureHeight, Bitmap.Config.ARGB_8888);
                    nullBmp.copyPixelsFromBuffer(mFrameBuffer);
                    // Scales the capture back up to the source size, for example 1080x607 to
                    // 1920x1080.
                    Bitmap buffBmp = Bitmap.createScaledBitmap(nullBmp, mWidth, mHeight, true);
                    Matrix flip = new Matrix();
                    // A vertical flip puts glReadPixels' bottom-up rows back in normal image
                    // order.
                    flip.postScale(1f, -1f);
                    Bitmap bmp = Bitmap.createBitmap(buffBmp, 0, 0, mWidth, mHeight, flip, true);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    nullBmp.recycle();
                    buffBmp.recycle();
                    bmp.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e(TAG, "saveImage success: " + (System.currentTimeMillis() - time));
                if (mPanoListener != null) {
                    mPanoListener.onImageSaved(success ? 1 : 0, path);
                }
            }
        }).start();
    }

    public void setPanoListener(PanoListener panoListener) {
        mPanoListener = panoListener;
    }

    public void setCutParam(float hAngle, float vAngle, float hFOV) {
        nSetCutParam(hAngle, vAngle, hFOV);
    }

    public void setShowMode(int mode) {
        mCurrentMode = mode;
        nSetShowMode(mCurrentMode);
    }

    public void setWideAngleAuto(boolean status) {
        nSetWideAngleAuto(status);
    }

    public void setVideoFrame(long frameNum) {
        nSetVideoFrame(frameNum);
    }

    public void setTrackEnable(boolean enable) {
        nSetTrackEnable(enable);
    }

    public void setTrackPoints(int width, int height, int x, int y, int size, long timeStamp) {
        nSetTrackPoints(width, height, x, y, size, timeStamp);
    }

    /**
     * Only stored here; onDrawFrame sends it with the next latched frame.
     */
    public void setVideoPts(long videoPts) {
        mVideoPts = videoPts;
    }

    private static native void nSurfaceCreated(); // 纹理初始化

    private static native void nSurfaceChanged(int width, int height); // 视区大小变化

    private static native void nTouchDown(float x1, float y1); // 触摸按下

    private static native void nTouchMove(float x1, float y1, float x2, float y2); // 触摸移动

    private static native void nTouchUp(float x1, float y1); // 触摸松开

    private static native void nDrawFrame(); // 绘制

    private static native void nSetTexture(int format, int texture, int width, int height); // 设置纹理

    private static native void nCaptureQuad(int width, int height); // 设置截图大小

    private static native void nSetCutParam(float x, float y, float fov); // 设置视点参数

    private static native void nSetShowMode(int mode); // 设置显示模式

    private static native void nSetWideAngleAuto(boolean status); // 设置广角模式为自动模式

    private static native void nSetVideoFrame(long frameNum); // 设置视频帧数

    private static native void nSetTrackEnable(boolean enable); // 设置追踪开关

    private static native void nSetTrackPoints(int vw, int vh, int x, int y, int size, long timeStamp); // 设置追踪点

    private static native void nSetVideoPts(long videoPts); // 设置视频播放时间

}
