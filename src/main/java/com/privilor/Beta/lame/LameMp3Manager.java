/*
 * startRecorder sets up the recorder and the encoder on the caller's thread. A worker thread then
 * loops, reading PCM and writing encoded bytes, until the volatile recording flag is cleared.
 * stopRecorder clears the flag and joins, so when it returns the worker has flushed the encoder
 * and released the AudioRecord. recordThread holds only one worker, so calls must alternate start
 * and stop.
 */
package com.privilor.Beta.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into an MP3 file: AudioRecord (16-bit mono) read on a worker thread and
 * encoded by SimpleLame.
 */
public class LameMp3Manager {

    static {
        // Loads the native simplelame library when this class is initialized; if it cannot be
        // loaded, class initialization fails.
        System.loadLibrary("simplelame");
    }

    public static final LameMp3Manager instance = new LameMp3Manager();

    /**
     * 16 kHz sampling, 32 kbps output and LAME quality 7, on LAME's scale where 0 is best and 9 is
     * fastest.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;
    private static final int QUALITY = 7;
    private static final PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;

    private volatile boolean recording;
    private Thread recordThread;

    /**
     * Starts recording into mp3Path; it runs until stopRecorder.
     */
    public void startRecorder(final String mp3Path) {
        // The read buffer is sized from the platform's minimum for 16 kHz mono 16-bit input.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                PCM_FORMAT.getAudioFormat());
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, PCM_FORMAT.getAudioFormat(), bufferSize);
        // bufferSize is in bytes, and dividing by bytes per frame gives samples; for example, 1280
        // bytes at 2 bytes a frame gives 640 shorts.
        final short[] pcm = new short[bufferSize / PCM_FORMAT.getBytesPerFrame()];
        SimpleLame.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE, QUALITY);
        audioRecord.startRecording();
        // Must be true before the thread starts, or the worker's loop would exit at once.
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // LAME's worst case for n samples is 1.25 n + 7200 bytes.
                byte[] mp3 = new byte[(int) (7200 + pcm.length * 1.25)];
                try (FileOutputStream out = new FileOutputStream(mp3Path)) {
                    while (recording) {
                        // This read blocks until samples arrive, and a result of 0 or a negative
                        // error code is skipped before reading again.
                        int read = audioRecord.read(pcm, 0, pcm.length);
                        if (read > 0) {
                            // The same buffer is passed twice, and encode's return value is used
                            // as the number of mp3 bytes to write.
                            out.write(mp3, 0, SimpleLame.encode(pcm, pcm, read, mp3));
                        }
                    }
                    // After the loop, flush writes the frames still buffered in the encoder, so
                    // the end of the recording is not lost.
                    out.write(mp3, 0, SimpleLame.flush(mp3));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The microphone is stopped and released even when the file cannot be opened
                    // or written.
                    audioRecord.stop();
                    audioRecord.release();
                }
            }
        });
        recordThread.start();
    }

    /**
     * Ends the recording and returns once the MP3 file is complete; without a recording it does
     * nothing.
     */
    public void stopRecorder() {
        // Clearing the flag lets the worker finish its current read, leave the loop and flush.
        recording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // An interrupt stops the wait early and the interrupt flag is restored; the worker
                // still finishes on its own.
                Thread.currentThread().interrupt();
            }
            // Cleared so that a second stop finds nothing to join.
            recordThread = null;
        }
    }
}
