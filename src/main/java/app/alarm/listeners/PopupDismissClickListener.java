/*
 * Closes the given SimpleTextDialog on click, dismissing it only while it is showing, so a click
 * after it has closed does nothing.
 */
package app.alarm.listeners;

import android.view.View;

import app.alarm.SimpleTextDialog;

public final class PopupDismissClickListener implements View.OnClickListener {
  public final SimpleTextDialog dialog;

  public PopupDismissClickListener(SimpleTextDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
