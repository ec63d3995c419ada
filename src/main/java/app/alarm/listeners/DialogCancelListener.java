/*
 * Stops any AudioController playback when a dialog is cancelled, so a preview ends with the
 * dialog.
 */
package app.alarm.listeners;

import android.content.DialogInterface;

import app.audio.AudioController;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  @Override
  public final void onCancel(DialogInterface dialog) {
    AudioController.getInstance().stop();
  }
}
