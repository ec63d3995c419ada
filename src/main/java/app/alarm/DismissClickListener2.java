/*
 * Closes the ConfirmDialog it holds on any click; ToneItemListener wires it to the tone 2 delete
 * dialog's title view.
 */
package app.alarm;

import android.view.View;

// 删除确认对话框 取消
public final class DismissClickListener2 implements View.OnClickListener {

  public final ConfirmDialog dialog;

  public DismissClickListener2(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public final void onClick(View view) {
    dialog.dismiss();
  }
}
