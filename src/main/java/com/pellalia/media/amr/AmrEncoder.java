/*
 * Exposes static native methods of the amr-codec library that take short sample arrays and write
 * into a byte buffer. The library loads when the class is first initialised.
 */
package com.pellalia.media.amr;

public class AmrEncoder {

    static {
        try {
            System.loadLibrary("amr-codec");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("amr-codec," + e.getMessage());
        }
    }

    public enum Mode {
        MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX, N_MODES
    }

    public static native void init(int dtx);

    public static native int encode(int encMode, short[] speech, byte[] out) ;

    public static native void exit() ;
    public static native void reset();

}
