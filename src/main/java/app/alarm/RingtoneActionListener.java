/*
 * Handles the two click areas of a DrawableView in AlarmToneDialog. A right-drawable click opens a
 * ConfirmDialog whose buttons go to DeleteAlarmClickListener and whose title dismisses it. A click
 * on the main drawable plays the custom tone file through AudioController, and
 * PlaybackCompletionListener handles the end of playback.
 */
package app.alarm;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.ui.model.DrawableView;

import app.audio.AudioController;
import app.config.PreferenceStore;

public final class RingtoneActionListener implements DrawableView.DrawableClickListener {
    public final AlarmToneDialog owner;

    public RingtoneActionListener(AlarmToneDialog alarmToneDialog) {
        this.owner = alarmToneDialog;
    }

    @Override
    public final void onRightDrawableClick() {

        ConfirmDialog deleteDialog = new ConfirmDialog(this.owner.context);
        // One listener serves both buttons and tells them apart by R.id.postive_button and R.id.negative_button.
        DeleteAlarmClickListener deleteAlarmClickListener = new DeleteAlarmClickListener(this, deleteDialog);
        deleteDialog.positiveButton.setOnClickListener(deleteAlarmClickListener);
        deleteDialog.negativeButton.setOnClickListener(deleteAlarmClickListener);
        DismissClickListener dismissClickListener = new DismissClickListener(deleteDialog);
        deleteDialog.titleView.setOnClickListener(dismissClickListener);
        deleteDialog.show();
    }

    @Override
    public final void onDrawableClick() {
        // The same path that DeleteAlarmClickListener deletes. If the file is gone, play receives
        // a path to a missing file.
        String filePath = DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/" + PreferenceStore.getInstance().code01 + ".mp3";
        // Any current playback is stopped first, then the controller is initialized with the
        // application context before play is called.
        AudioController.getInstance().stop();
        AudioController audioController = AudioController.getInstance();
        audioController.init(DebugApp.appInstance);
        AudioController.getInstance().play(filePath, new PlaybackCompletionListener(this));
    }
}
