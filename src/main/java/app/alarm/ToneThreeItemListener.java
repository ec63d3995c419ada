/*
 * Handles tone 3's DrawableView clicks. The right drawable opens a ConfirmDialog wired to
 * ToneThreeDeleteClickListener for both buttons and to CancelClickListener for the title. The main
 * area plays the code03 .mp3 file with ToneThreePlaybackCompletionListener.
 */
package app.alarm;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.ui.model.DrawableView;

import app.config.PreferenceStore;
import app.audio.AudioController;

/**
 * 提示音3 的播放与删除
 */
public final class ToneThreeItemListener implements DrawableView.DrawableClickListener {

    public final AlarmToneDialog owner;

    public ToneThreeItemListener(AlarmToneDialog owner) {
        this.owner = owner;
    }

    // 删除提示音3
    @Override
    public final void onRightDrawableClick() {
        // A new dialog and listener are made on each tap, on the activity the owner was built
        // with.
        final ConfirmDialog deleteDialog = new ConfirmDialog(owner.context);
        ToneThreeDeleteClickListener clickListener = new ToneThreeDeleteClickListener(this, deleteDialog);
        deleteDialog.positiveButton.setOnClickListener(clickListener);
        deleteDialog.negativeButton.setOnClickListener(clickListener);
        deleteDialog.titleView.setOnClickListener(new CancelClickListener(deleteDialog));
        deleteDialog.show();
    }


    @Override
    public final void onDrawableClick() {
        //播放音频
        String playAudio = DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath()+"/"+ PreferenceStore.getInstance().code03+".mp3";
        // Stop, then init, ends any earlier playback before this file starts.
        AudioController.getInstance().stop();
        AudioController.getInstance().init(DebugApp.appInstance);
        AudioController.getInstance().play(playAudio, new ToneThreePlaybackCompletionListener(this));
    }
}
