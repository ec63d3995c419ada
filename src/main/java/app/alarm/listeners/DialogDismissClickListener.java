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
    // Dismissing only while showing skips a dialog that is already closed.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
