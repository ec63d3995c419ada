/*
 * Click listener that dismisses its TipDialog only when the dialog is non-null and still showing,
 * so a late or repeated click does nothing.
 */
package app.bellavio.listeners;

import android.view.View;

import app.alarm.TipDialog;

/**
 * TipDialog 点击消失监听器。
 */
public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final TipDialog dialog;

    public DialogDismissClickListener2(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
