/*
 * Timer task that cancels its loading dialog when it runs; showRecordingDialog schedules it 15
 * seconds out.
 */
package com.privilor.Beta.ui.fragment;

import java.util.TimerTask;

import app.alarm.LoadingDialog;

public final class RecordingTimeoutTask extends TimerTask {
    public final LoadingDialog dialog;

    public RecordingTimeoutTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.cancel();
    }
}
