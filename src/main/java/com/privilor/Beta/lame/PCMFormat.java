/*
 * Pairs each supported PCM sample width in bytes with its Android AudioFormat encoding constant,
 * so one value gives both buffer sizing and the recorder's encoding.
 */
package com.privilor.Beta.lame;

import android.media.AudioFormat;

public enum PCMFormat {

    /**
     * One byte per sample for 8-bit audio and two for 16-bit, matching the encoding named beside
     * each.
     */
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),

    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);


    private int bytesPerFrame;
    private int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBytesPerFrame(int bytesPerFrame) {
        this.bytesPerFrame = bytesPerFrame;
    }
}
