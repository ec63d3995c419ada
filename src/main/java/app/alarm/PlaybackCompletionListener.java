/*
 * Runs when tone playback finishes. It stops the AudioController, then sends the dialog's
 * playState over its BleConnector, using PreferenceStore's key36.
 */
package app.alarm;

import android.media.MediaPlayer;

import app.audio.AudioController;
import app.ble.BleConnector;
import app.config.PreferenceStore;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RingtoneActionListener owner;

    public PlaybackCompletionListener(RingtoneActionListener ringtoneActionListener) {
        this.owner = ringtoneActionListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioController.getInstance().stop();
        // The BLE send runs on a new thread, so sendJson does not block the thread that delivers
        // the completion callback.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                BleConnector bleConnector = PlaybackCompletionListener.this.owner.owner.uploader;
                String key = PreferenceStore.getInstance().key36;
                bleConnector.sendJson(PlaybackCompletionListener.this.owner.owner.playState, key);
            }
        }).start();
    }
}
