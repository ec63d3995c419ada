/*
 * When tone 3 finishes playing, stops the audio controller and sends the owner dialog's playState
 * map under key38 through its uploader.
 */
package app.alarm;

import android.media.MediaPlayer;

import app.config.PreferenceStore;
import app.audio.AudioController;

/**
 * 播放结束后停止音频并发送提示音3的播放状态
 */
public final class ToneThreePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ToneThreeItemListener owner;

    public ToneThreePlaybackCompletionListener(ToneThreeItemListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AudioController.getInstance().stop();

        // The send runs on a new thread, so onCompletion returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                owner.owner.uploader.sendJson(owner.owner.playState, PreferenceStore.getInstance().key38);
            }
        }).start();
    }
}
