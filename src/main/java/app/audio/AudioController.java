/*
 * A process-wide singleton that owns at most one MediaPlayer at a time, used in the order stop,
 * init, play. Because stop nulls the field, a play without a fresh init finds no player, and the
 * resulting exception is caught and logged like any other.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * The one player of the alarm tone dialog: previews and recorded tones play through it, and the
 * dialog's cancel stops whatever is playing.
 */
public class AudioController {

    private static final AudioController instance = new AudioController();

    public MediaPlayer player;

    public static AudioController getInstance() {
        return instance;
    }

    /**
     * Prepares a fresh player; callers stop the previous one first.
     */
    public void init(Context context) {
        // context is not read here, and each call simply replaces the field.
        player = new MediaPlayer();
    }

    public void play(File file, MediaPlayer.OnCompletionListener listener) {
        play(file.getAbsolutePath(), listener);
    }

    /**
     * Plays the file at path; a file that can't be opened is only logged and nothing plays.
     */
    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        try {
            // setDataSource, prepare and start run in order on the calling thread; prepare is
            // synchronous, so play blocks until the file is ready.
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(listener);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player; it is called before init, from the completion callback and on
     * cancel, so it does nothing when there is no player.
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // Nulling the field turns repeated stop calls into no-ops and means init must run
            // before the next play.
            player = null;
        }
    }
}
