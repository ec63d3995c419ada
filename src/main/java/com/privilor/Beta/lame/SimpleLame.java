/*
 * Declares three static native entry points, implemented outside Java, that take encoder settings,
 * 16-bit sample arrays and an output byte buffer.
 */
package com.privilor.Beta.lame;

public class SimpleLame {

    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate,
                                   int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);
}
