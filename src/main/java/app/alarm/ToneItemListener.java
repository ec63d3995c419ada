/*
 * Handles the two click areas of tone 2's DrawableView. The right drawable opens a ConfirmDialog
 * whose buttons go to ToneDeleteClickListener and whose title dismisses it through
 * DismissClickListener2. The main area plays the code02 .mp3 file and hands completion to
 * ToneTwoPlaybackCompletionListener.
 */
package app.alarm;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.ui.model.DrawableView;

import app.config.PreferenceStore;
import app.audio.AudioController;

/**
 * 提示音2 的播放与删除
 */
public final class ToneItemListener implements DrawableView.DrawableClickListener {

    public final AlarmToneDialog owner;

    public ToneItemListener(AlarmToneDialog owner) {
        this.owner = owner;
    }

    // 删除提示音2
    @Override
    public final void onRightDrawableClick() {
        // Built on the activity stored in the owner, with a fresh dialog and listener pair for
        // each tap.
        final ConfirmDialog deleteDialog = new ConfirmDialog(owner.context);
        ToneDeleteClickListener clickListener = new ToneDeleteClickListener(this, deleteDialog);
        deleteDialog.positiveButton.setOnClickListener(clickListener);
        deleteDialog.negativeButton.setOnClickListener(clickListener);
        deleteDialog.titleView.setOnClickListener(new DismissClickListener2(deleteDialog));
        deleteDialog.show();
    }


    @Override
    public final void onDrawableClick() {
        // The path is <external files dir>/<code02>.mp3, the same file
        // ToneDeleteClickListener deletes.
        String playAudio = DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath()+"/"+ PreferenceStore.getInstance().code02+".mp3";
        // Stopping and re-initializing first ends any earlier playback before the new file starts.
        AudioController.getInstance().stop();
        AudioController.getInstance().init(DebugApp.appInstance);
        AudioController.getInstance().play(playAudio, new ToneTwoPlaybackCompletionListener(this));
    }
}
