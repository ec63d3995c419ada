/*
 * A completion listener for a tone-2 clip: when playback ends it releases the shared
 * AudioController player and reports the play state through its owner chain.
 */
package app.alarm;

import android.media.MediaPlayer;

import app.config.PreferenceStore;
import app.audio.AudioController;

/**
 * 播放结束后停止音频并发送提示音2的播放状态
 */
public final class ToneTwoPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * The owning ToneItemListener; its own owner supplies the uploader and the playState object
     * that are sent on completion.
     */
    public final ToneItemListener owner;

    public ToneTwoPlaybackCompletionListener(ToneItemListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Stops the shared controller when the clip ends. sendJson then runs on a new thread, off
        // the callback thread.
        AudioController.getInstance().stop();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Sends playState, which holds {"play": 1}, under the tone-2 key on every
                // completion.
                owner.owner.uploader.sendJson(owner.owner.playState,PreferenceStore.getInstance().key37);
            }
        }).start();
    }
}
