package app.alarm.listeners;

import android.view.View;

import app.alarm.AlarmToneDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
  public final AlarmToneDialog dialog;

  public DialogDismissClickListener(AlarmToneDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Closing only while showing skips a dialog that is already closed. Cancel closes it through
    // its cancel listener, which stops a preview.
    if (dialog.isShowing()) {
      dialog.cancel();
    }
  }
}
