/*
 * Feeds a synthetic 440 Hz tone to the recorder through ShadowAudioRecord and records it with
 * LameMp3Manager into an MP3. It then checks that the file starts with a frame sync and decodes,
 * with jump3r, to the same number of samples. The latch separates the phases: stopRecorder is
 * called only after the source has handed out every sample.
 */
package com.privilor.Beta.lame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import de.sciss.jump3r.Main;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the player and the recorder need no part of DebugApp
public class LameMp3ManagerTest {

    /**
     * 32000 samples at 16 kHz is two seconds of sound.
     */
    private static final int GIVEN_SAMPLES = 32000;

    /** A recorded tone: the microphone's samples become MP3 frames, complete when stopRecorder returns. */
    @Test
    public void recordsTheMicrophoneIntoMp3ThatDecodesToTheSameLength() throws Exception {
        File mp3 = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "01.mp3");
        LameMp3Manager.instance.stopRecorder(); // without a recording it returns and writes nothing
        assertFalse(mp3.exists());

        final CountDownLatch allGiven = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int given;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // Each read hands out at most what remains, so exactly 32000 samples are given in
                // total.
                int n = Math.min(size, GIVEN_SAMPLES - given);
                for (int i = 0; i < n; i++, given++) {
                    // A 440 Hz sine at 16 kHz with amplitude 8000; one period is about 16000 / 440
                    // ≈ 36.4 samples, and the amplitude stays well inside the short range.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * given / 16000.0));
                }
                // Once the tone is used up, the latch opens; the 5 ms sleep keeps the recording
                // loop from spinning while it keeps reading zero samples.
                if (n == 0) {
                    allGiven.countDown();
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return n;
            }
        });
        LameMp3Manager.instance.startRecorder(mp3.getAbsolutePath());
        // Waits at most 20 s for the recorder to read every sample.
        assertTrue(allGiven.await(20, TimeUnit.SECONDS));
        LameMp3Manager.instance.stopRecorder();
        // The source is cleared so that no other test reads this tone.
        ShadowAudioRecord.clearSource();

        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // An MPEG frame starts with 11 set bits, so the first byte is 0xFF and the top three bits
        // of the second are set.
        assertEquals(0xFFE0, ((bytes[0] & 0xFF) << 8 | (bytes[1] & 0xE0))); // a frame sync first
        File wav = new File(mp3.getParent(), "01.wav");
        new Main().run(new String[]{"--quiet", "--decode", mp3.getAbsolutePath(), wav.getAbsolutePath()});
        try (AudioInputStream pcm = AudioSystem.getAudioInputStream(wav)) {
            // the decoder skips the encoder's delay; the last frame's padding adds less than a frame
            // (576 samples at 16 kHz), and a file cut before the flush would lack more than that
            assertEquals(GIVEN_SAMPLES, pcm.getFrameLength(), 576);
        }
    }
}
