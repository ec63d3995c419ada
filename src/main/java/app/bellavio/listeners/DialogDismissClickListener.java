/*
 * Dismisses the tip dialog on tap; a null or already closed dialog is ignored, so repeated taps do
 * nothing.
 */
package app.bellavio.listeners;

import android.view.View;

import app.alarm.TipDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final TipDialog dialog;

    public DialogDismissClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
