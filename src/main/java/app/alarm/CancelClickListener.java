/*
 * Closes the ConfirmDialog it was given on any click; ToneThreeItemListener uses it for the tone 3
 * delete dialog's title.
 */
package app.alarm;

import android.view.View;

// 取消按钮
public final class CancelClickListener implements View.OnClickListener {

  public final ConfirmDialog dialog;

  public CancelClickListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public final void onClick(View view) {
    dialog.dismiss();
  }
}
