/*
 * Wraps a native Decoder that turns compressed video frames into raw frames and delivers them in
 * one of three ways: pushed to a Monitor, queued as AVFrames for a GLView, or converted to a
 * Bitmap. SoftDecoderPrePare must run first, because it creates the decoder, the shared yuvbuf
 * scratch array, the frame queue and the ThreadDraw thread that drains that queue into the GLView
 * renderer. Every decode call reuses the same input, output and copy buffers, and reallocates them
 * through the decoder when the frame size changes. Recording is switched by onStartRecord and
 * onStopRecord and fed from inside decode, and release tears everything down.
 */
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.danale.video.jni.Decoder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVFrameQueue;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.VideoInfo;
import com.dordenex.utils.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SurfaceDecoder {
    public static final String ACTION_RESULT = "ACTION_RESULT";
    /**
     * Minimum size used when the three-argument checkAndAdjustBufferSize allocates a fresh buffer,
     * so a first request for 1,000 bytes still gets 100,000.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
    public static final int FAILED = 1;

    public static final int GOON = 2;
    private static final int MAX_DECODE_COUNT = 200;
    private static final int MAX_TIME_SPEND = 10;
    protected boolean bitmapObtained;
    private Decoder decoder;
    private Context mcon;
    /**
     * Render target for the GLView overload of decode; ThreadDraw sleeps while it is null.
     */
    GLView glSurfaceView;
    /**
     * Holds the compressed frame handed to the decoder; it is reused across calls and only ever
     * grown.
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    /**
     * Second output of decodeFrameToDirectBuffer, sized width*height*3/2. It is dropped whenever
     * the resolution changes and is also the source copied when recording.
     */
    private ByteBuffer mYuvCopyBuffer;
    /**
     * Heap copy of mYuvCopyBuffer whose backing array is passed to writeVideoData; onStopRecord
     * drops it.
     */
    private ByteBuffer mYuvTransBuffer;
    /**
     * Cache filled by getSPSAndPPS; once it is set, later calls return it without reading the
     * file.
     */
    public byte[] ppsBuf;
    private boolean mIsRecording = false;
    /**
     * Loop flag read by ThreadDraw; clearing it ends the thread at its next check, within about
     * one 20 ms poll.
     */
    boolean mIsRunningThread = false;
    ThreadDraw drawglview = null;


    public static final int SUCCESS = 0;
    private static final String TAG = "GetAlarmThumbTask";
    /**
     * Hand-off between the GLView decode overload, which appends at the tail, and ThreadDraw,
     * which removes from the head.
     */
    public AVFrameQueue VideoFrameQueue;
    /**
     * Shared scratch array that every decoded frame is copied into; a decoded frame must not be
     * longer than this array or the copy throws.
     */
    public byte[] yuvbuf;

    /**
     * Decoder type currently in use. It is -1 until a decoder is created, and compareAndSetType
     * recreates the decoder when a caller passes a different type.
     */
    private int mIntoType = -1;

    /**
     * Size of the last decoded frame. It stays -1 until the first frame decodes, and onStartRecord
     * will not start while it is -1.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * Offset passed to decodeFrameToDirectBuffer; it is reset to 0 whenever the output buffer is
     * reallocated.
     */
    private int mBufferOffset = 0;
    private ByteBuffer mDecodedByteBuffer = null;
    /**
     * Last Monitor passed to decode; it is stored here, but delivery uses the method parameter.
     */
    private Monitor gYuv2RgbView;
    /**
     * Value returned by startRecordv. Frames are written to the recording only when it is 1, and
     * onStopRecord resets it to 0.
     */
    private int mRecordType = 0;

    // Reads a big-endian 16-bit length from two bytes
    private static int bytes2Int(byte[] bytes) {
        // Example: bytes 0x01 and 0x02 give (1 << 8) | 2 = 258; masking with 0xFF stops bytes
        // above 0x7F from sign-extending.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

   public static void delloc(){}

    /**
     * Returns a decoder-allocated buffer of at least size bytes with position 0. A null buffer
     * gets an allocation of exactly that size, a large enough buffer is rewound and reused, and a
     * buffer that is too small is freed and replaced.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer byteBuffer, int size) {
        if (byteBuffer == null) {
            return this.decoder.allocDecodeBuffer(size);
        }
        if (byteBuffer.capacity() >= size) {
            byteBuffer.rewind();
        } else {
            Decoder currentDecoder = this.decoder;
            if (currentDecoder != null) {
                currentDecoder.freeDecodeBuffer(byteBuffer);
            }
            byteBuffer = this.decoder.allocDecodeBuffer(size);
        }
        return byteBuffer;
    }

    // heapBuffer selects a plain heap buffer instead of a decoder-allocated one
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer byteBuffer, int size, boolean heapBuffer) {
        // A null buffer is allocated at no less than DEFAULT_BUFFER_SIZE, so a first request for
        // 460,800 bytes is used as is while one for 50,000 becomes 100,000.
        if (byteBuffer == null) {
            if (size < DEFAULT_BUFFER_SIZE) {
                size = DEFAULT_BUFFER_SIZE;
            }
            return heapBuffer ? ByteBuffer.allocate(size) : this.decoder.allocDecodeBuffer(size);
        } else if (byteBuffer.capacity() < size) {
            // A heap buffer is simply replaced and the old one left to the garbage collector; a
            // decoder buffer must first be released through freeDecodeBuffer.
            if (heapBuffer) {
                return ByteBuffer.allocate(size);
            }
            Decoder currentDecoder = this.decoder;
            if (currentDecoder != null) {
                currentDecoder.freeDecodeBuffer(byteBuffer);
            }
            return this.decoder.allocDecodeBuffer(size);
        } else {
            byteBuffer.rewind();
            return byteBuffer;
        }
    }

    /**
     * Frees the three decoder-allocated buffers before destroying the decoder, because they are
     * released through the decoder itself; the heap mYuvTransBuffer is left to the garbage
     * collector.
     */
    private void destroyDecoder() {
        ByteBuffer byteBuffer = this.mPreDecodeByteBuffer;
        if (byteBuffer != null) {
            this.decoder.freeDecodeBuffer(byteBuffer);
            this.mPreDecodeByteBuffer = null;
        }
        ByteBuffer decodedBuffer = this.mDecodedByteBuffer;
        if (decodedBuffer != null) {
            this.decoder.freeDecodeBuffer(decodedBuffer);
            this.mDecodedByteBuffer = null;
        }
        ByteBuffer copyBuffer = this.mYuvCopyBuffer;
        if (copyBuffer != null) {
            this.decoder.freeDecodeBuffer(copyBuffer);
            this.mYuvCopyBuffer = null;
        }
        Decoder currentDecoder = this.decoder;
        if (currentDecoder != null) {
            currentDecoder.destroy();
            this.decoder = null;
        }
    }

    /**
     * Creates a decoder only if none exists, so repeated preparation keeps the current decoder and
     * its type.
     */
    private void initDecoder(Context context, int intoType) {
        if (this.decoder == null) {
            this.mIntoType = intoType;
            Decoder newDecoder = new Decoder(context, intoType);
            this.decoder = newDecoder;
            newDecoder.setFormat(0);
        }
    }

    /**
     * Must be called before any decode. It stores the context that compareAndSetType uses when
     * recreating the decoder, and it allocates yuvbuf and the frame queue. Each piece is created
     * only if missing, so a second call does not start a second draw thread. Returns 0 on success
     * and -1 if any step throws.
     */
    public int SoftDecoderPrePare(Context context) {
        try {
            initDecoder(context, 1);
            this.mcon = context;
            if (yuvbuf == null) {
                this.yuvbuf = new byte[4504500];
            }
            if (this.VideoFrameQueue == null) {
                this.VideoFrameQueue = new AVFrameQueue();
            }

            if (drawglview==null){
                drawglview = new ThreadDraw(this);
                mIsRunningThread = true;
                drawglview.start();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Destroys the old decoder and builds a new one when the requested type differs from mIntoType
     * or no decoder exists; otherwise it keeps the existing decoder.
     */
    public void compareAndSetType(int intoType) {
        if (this.mIntoType != intoType || this.decoder == null) {
            this.mIntoType = intoType;
            Decoder currentDecoder = this.decoder;
            if (currentDecoder != null) {
                currentDecoder.destroy();
            }
            this.decoder = obtainNewDecode(this.mcon, this.mIntoType);
        }
    }


    /**
     * Decodes one compressed frame and passes the raw result to the given Monitor through
     * getYuvData. Returns 0 when a frame was delivered, -1 when the decoder reports no output size
     * after a resolution change, and 2 when no frame is ready or decoding failed; 0 and 2 equal
     * SUCCESS and GOON.
     */
    public int decode(int intoType, long timestamp, boolean keyFrame, byte[] frameData, Monitor gYuv2RgbView) {
        System.currentTimeMillis();
        compareAndSetType(intoType);
        this.gYuv2RgbView = gYuv2RgbView;
        // The input buffer is rewound or regrown before each put, so every frame is written from
        // position 0.
        this.mPreDecodeByteBuffer = checkAndAdjustBufferSize(this.mPreDecodeByteBuffer, frameData.length);
        this.mPreDecodeByteBuffer.put(frameData);
        boolean isFrameReady = false;
        // The body runs at most once. A decoder that is not ready breaks out, and once
        // isFrameReady is true the loop condition stops the loop, so the continue below also ends
        // in return 2.
        while (!isFrameReady) {
            this.decoder.consumeNalUnitsFromDirectBuffer(this.mPreDecodeByteBuffer, frameData.length, System.currentTimeMillis(), keyFrame);
            isFrameReady = this.decoder.isFrameReady();
            if (!isFrameReady) {
                break;
            }
            if (isFrameReady) {
                int outputByteSize = this.decoder.getOutputByteSize();
                int targetWidth = this.decoder.getWidth();
                int targetHeight = this.decoder.getHeight();
                // A frame is skipped only when the width is -1 and either the size or the height
                // is -1; for example, width 640 with height -1 still goes on.
                if ((outputByteSize == -1 || targetHeight == -1) && targetWidth == -1) {
                    continue;
                } else {
                    // A size change drops the copy buffer, so it is reallocated below at the new
                    // width*height*3/2.
                    if (!(this.mWidth == targetWidth && this.mHeight == targetHeight)) {
                        ByteBuffer byteBuffer = this.mYuvCopyBuffer;
                        if (byteBuffer != null) {
                            this.decoder.freeDecodeBuffer(byteBuffer);
                            this.mYuvCopyBuffer = null;
                        }
                    }
                    // The output buffer is reallocated at the decoder's reported size on the first
                    // frame or on any size change, and changeResolution is then called; otherwise
                    // the buffer is only rewound.
                    if (this.mDecodedByteBuffer == null || this.mWidth != targetWidth || this.mHeight != targetHeight) {
                        this.mWidth = targetWidth;
                        this.mHeight = targetHeight;
                        int newOutputByteSize = this.decoder.getOutputByteSize();
                        if (newOutputByteSize == -1) {
                            return -1;
                        }
                        if (this.mDecodedByteBuffer != null) {
                            this.decoder.freeDecodeBuffer(this.mDecodedByteBuffer);
                        }
                        this.mDecodedByteBuffer = this.decoder.allocDecodeBuffer(newOutputByteSize);
                        this.mBufferOffset = 0;
                        this.decoder.changeResolution();
                    } else {
                        this.mDecodedByteBuffer.rewind();
                    }
                    if (this.mYuvCopyBuffer == null) {
                        // For 640x480 this requests 640*480*3/2 = 460,800 bytes from the decoder.
                        this.mYuvCopyBuffer = checkAndAdjustBufferSize(this.mYuvCopyBuffer, (this.mWidth * this.mHeight * 3) / 2, false);
                    }
                    // The call returns -1 on failure; nothing is then delivered and the method
                    // returns 2.
                    long decodeFrameToDirectBuffer = this.decoder.decodeFrameToDirectBuffer(this.mDecodedByteBuffer, this.mBufferOffset, this.mYuvCopyBuffer, 0);
                    if (decodeFrameToDirectBuffer != -1) {
                        // decodeValue copies from position to limit, so the position is set to 0
                        // to take the whole frame.
                        this.mDecodedByteBuffer.position(0);
                        byte[] decodeValue = decodeValue(this.mDecodedByteBuffer);
                        System.arraycopy(decodeValue, 0, this.yuvbuf, 0, decodeValue.length);
                        gYuv2RgbView.getYuvData(yuvbuf, targetWidth, targetHeight);
                        // Recording copies the raw frame into a heap buffer because writeVideoData
                        // takes a byte array. The copy buffer is then rewound so the next frame
                        // can be decoded into it again.
                        if (decodeFrameToDirectBuffer != -1 && this.mIsRecording && this.mRecordType == 1) {
                            this.mYuvTransBuffer = checkAndAdjustBufferSize(this.mYuvTransBuffer, this.mYuvCopyBuffer.capacity(), true);
                            this.mYuvTransBuffer.put(this.mYuvCopyBuffer);
                            this.mYuvCopyBuffer.rewind();
                            this.decoder.writeVideoData(this.mYuvTransBuffer.array());
                        }
                        return 0;
                    }
                }
            }
        }
        return 2;
    }

    /**
     * Same decode steps and return codes as the Monitor overload, but each frame is queued as an
     * AVFrame for ThreadDraw to render on the given GLView instead of being pushed straight to a
     * view.
     */
    public int decode(int intoType, long timestamp, boolean keyFrame, byte[] frameData, GLView surfaceView) {
        System.currentTimeMillis();
        compareAndSetType(intoType);
        this.glSurfaceView = surfaceView;
        this.mPreDecodeByteBuffer = checkAndAdjustBufferSize(this.mPreDecodeByteBuffer, frameData.length);
        this.mPreDecodeByteBuffer.put(frameData);
        boolean isFrameReady = false;
        while (!isFrameReady) {
            this.decoder.consumeNalUnitsFromDirectBuffer(this.mPreDecodeByteBuffer, frameData.length, System.currentTimeMillis(), keyFrame);
            isFrameReady = this.decoder.isFrameReady();
            if (!isFrameReady) {
                break;
            }
            if (isFrameReady) {
                int outputByteSize = this.decoder.getOutputByteSize();
                int targetWidth = this.decoder.getWidth();
                int targetHeight = this.decoder.getHeight();

                if ((outputByteSize == -1 || targetHeight == -1) && targetWidth == -1) {
                    continue;
                }
                if (!(this.mWidth == targetWidth && this.mHeight == targetHeight)) {
                    ByteBuffer byteBuffer = this.mYuvCopyBuffer;
                    if (byteBuffer != null) {
                        this.decoder.freeDecodeBuffer(byteBuffer);
                        this.mYuvCopyBuffer = null;
                    }
                }
                if (this.mDecodedByteBuffer == null || this.mWidth != targetWidth || this.mHeight != targetHeight) {
                    this.mWidth = targetWidth;
                    this.mHeight = targetHeight;
                    int newOutputByteSize = this.decoder.getOutputByteSize();
                    if (newOutputByteSize == -1) {
                        return -1;
                    }
                    if (this.mDecodedByteBuffer != null) {
                        this.decoder.freeDecodeBuffer(this.mDecodedByteBuffer);
                    }
                    this.mDecodedByteBuffer = this.decoder.allocDecodeBuffer(newOutputByteSize);
                    this.mBufferOffset = 0;
                    this.decoder.changeResolution();
                } else {
                    this.mDecodedByteBuffer.rewind();
                }
                if (this.mYuvCopyBuffer == null) {
                    this.mYuvCopyBuffer = checkAndAdjustBufferSize(this.mYuvCopyBuffer, (this.mWidth * this.mHeight * 3) / 2, false);
                }
                long decodeFrameToDirectBuffer = this.decoder.decodeFrameToDirectBuffer(this.mDecodedByteBuffer, this.mBufferOffset, this.mYuvCopyBuffer, 0);
                if (decodeFrameToDirectBuffer != -1) {
                    this.mDecodedByteBuffer.position(0);
                    byte[] decodeValue = decodeValue(this.mDecodedByteBuffer);
                    System.arraycopy(decodeValue, 0, this.yuvbuf, 0, decodeValue.length);
                    // decodeValue returns a new array for each frame, so queued frames are not
                    // overwritten by later decodes even though yuvbuf is reused.
                    AVFrame aVFrame = new AVFrame(decodeValue, decodeValue.length);
                    aVFrame.frmData = decodeValue;
                    aVFrame.setVideoWidth(targetWidth);
                    aVFrame.setVideoHeight(targetHeight);
                    // Format code 19 matches the value ThreadDraw passes to updateFrame.
                    aVFrame.setColorFormat(19);
                    this.VideoFrameQueue.addLast(aVFrame);

                    if (decodeFrameToDirectBuffer != -1 && this.mIsRecording && this.mRecordType == 1) {
                        this.mYuvTransBuffer = checkAndAdjustBufferSize(this.mYuvTransBuffer, this.mYuvCopyBuffer.capacity(), true);
                        this.mYuvTransBuffer.put(this.mYuvCopyBuffer);
                        this.mYuvCopyBuffer.rewind();
                        this.decoder.writeVideoData(this.mYuvTransBuffer.array());
                    }
                    return 0;
                }
            }
        }
        return 2;
    }


    /**
     * Copies the bytes between position and limit into a new array and leaves the position at the
     * limit.
     */
    public byte[] decodeValue(ByteBuffer byteBuffer) {
        byte[] remaining = new byte[(byteBuffer.limit() - byteBuffer.position())];
        byteBuffer.get(remaining);
        return remaining;
    }

    /**
     * Decodes one frame and converts it through VRConfig.YUV2BmpARGB into a new ARGB_8888 Bitmap.
     * Returns null when no frame is ready, the output size is unknown or decoding fails. Recording
     * is not fed here, since no copy buffer is passed to the decoder.
     */
    public Bitmap decodebmp(int intoType, long timestamp, boolean keyFrame, byte[] frameData, Bitmap bitmap) {
        System.currentTimeMillis();
        compareAndSetType(intoType);

        this.mPreDecodeByteBuffer = checkAndAdjustBufferSize(this.mPreDecodeByteBuffer, frameData.length);
        this.mPreDecodeByteBuffer.put(frameData);
        boolean isFrameReady = false;
        while (!isFrameReady) {
            this.decoder.consumeNalUnitsFromDirectBuffer(this.mPreDecodeByteBuffer, frameData.length, System.currentTimeMillis(), keyFrame);
            isFrameReady = this.decoder.isFrameReady();
            Log.e("dwj123", "consumeNalUnitsFromDirectBuffer isFrameReady:" + isFrameReady);
            if (!isFrameReady) {
                break;
            }
            if (isFrameReady) {
                int outputByteSize = this.decoder.getOutputByteSize();
                int targetWidth = this.decoder.getWidth();
                int targetHeight = this.decoder.getHeight();
                Log.e("dwj123", "consumeNalUnitsFromDirectBuffer targetWidth:" + targetWidth + "  targetHeight:" + targetHeight);
                // Same skip rule as decode, written as its negation: the frame is processed unless
                // the width is -1 and either the size or the height is -1.
                if ((outputByteSize != -1 && targetHeight != -1) || targetWidth != -1) {
                    Bitmap frameBitmap;
                    if (this.mDecodedByteBuffer == null || this.mWidth != targetWidth || mHeight != targetHeight) {
                        this.mWidth = targetWidth;
                        mHeight = targetHeight;
                        int newOutputByteSize = this.decoder.getOutputByteSize();
                        if (newOutputByteSize == -1) {
                            return null;
                        }
                        if (this.mDecodedByteBuffer != null) {
                            this.decoder.freeDecodeBuffer(this.mDecodedByteBuffer);
                        }
                        this.mDecodedByteBuffer = this.decoder.allocDecodeBuffer(newOutputByteSize);
                        this.decoder.changeResolution();
                    } else {
                        this.mDecodedByteBuffer.rewind();
                    }
                    if (this.mYuvCopyBuffer == null) {
                        this.mYuvCopyBuffer = checkAndAdjustBufferSize(this.mYuvCopyBuffer, (this.mWidth * mHeight * 3) / 2, false);
                    }
                    long decodeFrameToDirectBuffer = this.decoder.decodeFrameToDirectBuffer(this.mDecodedByteBuffer, 0, null, 0);
                    Log.e("dwj123", "consumeNalUnitsFromDirectBuffer decodeFrameToDirectBuffer ret:" + decodeFrameToDirectBuffer);
                    if (decodeFrameToDirectBuffer != -1) {
                        this.mDecodedByteBuffer.position(0);
                        // One int per pixel, so 640x480 needs 307,200 ints; mWidth and mHeight
                        // equal the target size here because the branch above has just set them.
                        int[] pixels = new int[(targetWidth * targetHeight)];
                        byte[] decodeValue = decodeValue(this.mDecodedByteBuffer);
                        System.arraycopy(decodeValue, 0, yuvbuf, 0, decodeValue.length);
                        VRConfig.getInstance().YUV2BmpARGB(targetWidth, targetHeight,19,yuvbuf,pixels);
                        frameBitmap = Bitmap.createBitmap(this.mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        frameBitmap.setPixels(pixels, 0, this.mWidth, 0, 0, this.mWidth, mHeight);
                        return frameBitmap;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Destroys only the decoder passed in; the fields of this instance, including this.decoder,
     * are left unchanged.
     */
    public void destoryDecode(Decoder decoder) {
        if (decoder != null) {
            decoder.destroy();
        }
    }

    /**
     * Null before SoftDecoderPrePare and after release.
     */
    public Decoder getDecoder() {
        return this.decoder;
    }

    // Locates the avcC box in the file and returns the PPS prefixed with a 00 00 00 01 start code
    public byte[] getSPSAndPPS(String filePath) throws IOException {
        byte[] ppsLengthBytes;
        byte[] cached = this.ppsBuf;
        if (cached != null) {
            return cached;
        }
        File file = new File(filePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        int length = (int) file.length();
        byte[] fileData = new byte[length];
        fileInputStream.read(fileData);
        byte[] avcCTag = {(byte) 97, (byte) 118, (byte) 99, (byte) 67};
        int avcCEnd = 0;
        // Scans for the first occurrence of the four-byte tag; avcCEnd becomes the index just past
        // it, and 0 means it was not found.
        for (int pos = 0; pos < length; pos++) {
            if (fileData[pos] == avcCTag[0] && fileData[pos + 1] == avcCTag[1] && fileData[pos + 2] == avcCTag[2] && fileData[pos + 3] == avcCTag[3]) {
                avcCEnd = pos + 4;
                break;
            }
        }
        // When the tag is missing, the method logs a message and returns null, leaving ppsBuf
        // unset so a later call scans the file again.
        if (avcCEnd == 0) {
            System.out.println("没有找到avcC，请检查文件格式是否正确");
            return null;
        }
        // Layout walk, for a tag ending at 100: the SPS length is read from bytes 106-107. With a
        // length of 20 the SPS spans 108-127, byte 128 is skipped, the PPS length is read from
        // 129-130 and the PPS is copied from 131.
        int lengthOffset = avcCEnd + 6;
        byte[] chunk = new byte[]{fileData[lengthOffset], fileData[lengthOffset + 1]};
        int spsLength = bytes2Int(chunk);
        byte[] sps = new byte[spsLength];
        int spsStart = lengthOffset + 2;
        lengthOffset = (spsStart + spsLength) + 1;
        ppsLengthBytes = new byte[]{fileData[lengthOffset], fileData[lengthOffset + 1]};
        // The PPS bytes go after a four-byte prefix. The array is cached before the prefix is
        // written, but because it is the same array the cached copy gets the prefix too.
        chunk = new byte[(bytes2Int(ppsLengthBytes) + 4)];
        System.arraycopy(fileData, lengthOffset + 2, chunk, 4, chunk.length - 4);
        this.ppsBuf = chunk;
        chunk[0] = (byte) 0;
        chunk[1] = (byte) 0;
        chunk[2] = (byte) 0;
        chunk[3] = (byte) 1;
        return chunk;
    }

    /**
     * Builds and returns a new decoder of the given type without storing it in this.decoder; only
     * mIntoType is updated.
     */
    public Decoder obtainNewDecode(Context context, int decoderType) {
        this.mIntoType = decoderType;
        Decoder newDecoder = new Decoder(context, this.mIntoType);
        newDecoder.setFormat(0);
        return newDecoder;
    }

    /**
     * Starts only when not already recording and a frame size is known from an earlier decode.
     * mIsRecording is set even if the decoder is missing or unusable, and in that case mRecordType
     * keeps its current value.
     */
    public void onStartRecord(String filePath, VideoInfo videoInfo) {
        if (!this.mIsRecording && this.mWidth != -1 && mHeight != -1) {
            if (this.decoder != null && this.decoder.canUse()) {
                this.mRecordType = this.decoder.startRecordv(filePath, videoInfo.fps, 8000, 1, 16, this.mWidth, mHeight);
                Log.e("dwj123", "onStartRecord isFrameReady  this.mRecordType :" + mRecordType + " \tthis.mIntoType :" + this.mIntoType + "  targetWidth:" + this.mWidth + "  targetHeight: " + mHeight+"  filePath:"+filePath);
            }
            this.mIsRecording = true;
        }
    }

    /**
     * Clears the flag before stopping, so decode stops writing frames; it then drops the heap
     * transfer buffer and resets mRecordType.
     */
    public void onStopRecord() {
        if (this.mIsRecording) {
            this.mIsRecording = false;
            if (this.decoder != null && this.decoder.canUse()) {
                this.decoder.stopRecordv();
            }
            if (this.mYuvTransBuffer != null) {
                this.mYuvTransBuffer = null;
            }
            this.mRecordType = 0;
        }
    }


    /**
     * Stops the draw thread, frees the decoder and its buffers, and drops yuvbuf.
     * SoftDecoderPrePare must run again before further decoding, since it reallocates yuvbuf and
     * restarts the thread.
     */
    public void release() {
        if (this.drawglview != null) {
            this.drawglview.stopDrawing();
            this.mIsRunningThread = false;
            this.drawglview = null;
        }
        destroyDecoder();
        this.yuvbuf = null;
        System.gc();
    }

    /**
     * Polling consumer of VideoFrameQueue that hands each frame to the GLView renderer. It shares
     * state with its SurfaceDecoder only through mIsRunningThread, VideoFrameQueue and
     * glSurfaceView.
     */
    static class ThreadDraw extends Thread {
        final SurfaceDecoder surfaceDecoder;

        ThreadDraw(SurfaceDecoder surfaceDecoder) {
            this.surfaceDecoder = surfaceDecoder;
        }

        /**
         * Clearing the flag ends the run loop at its next check, and emptying the queue discards
         * frames not yet drawn.
         */
        public void stopDrawing() {
            surfaceDecoder.mIsRunningThread = false;
            surfaceDecoder.VideoFrameQueue.removeAll();
        }

        @Override
        public synchronized void run() {
            LogHelper.v("IOTCameraptz", "receiveFrameData 实现   ThreadDraw start mIsRunningThread:"+surfaceDecoder.mIsRunningThread);
            while (true) {
                    if (!surfaceDecoder.mIsRunningThread) {
                        break;
                    } else if (Thread.interrupted()) {
                        break;
                    } else {
                        // Exceptions from sleep or rendering are swallowed. An interrupt during
                        // sleep clears the interrupted status, so in that case only the flag ends
                        // the loop.
                        try {
                            // Sleeps 20 ms when there is no queue, no frame or no view yet, so the
                            // loop does not spin.
                            if (surfaceDecoder.VideoFrameQueue == null || surfaceDecoder.VideoFrameQueue.getCount() <= 0 || surfaceDecoder.glSurfaceView == null) {
                                sleep(20L);
                            } else {
                                AVFrame aVFrame = surfaceDecoder.VideoFrameQueue.removeHead();
                                surfaceDecoder.glSurfaceView.getRenderer().updateFrame(aVFrame.getVideoWidth(), aVFrame.getVideoHeight(), aVFrame.frmData, 19);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Clears the flag on every exit, including interruption, so the decoder side sees
                // the thread as stopped.
                surfaceDecoder.mIsRunningThread = false;
            }
    }
}
