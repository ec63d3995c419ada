/*
 * Closes the given tip dialog on a click if it is non-null and showing; unlike cancelling, this
 * does not finish the activity.
 */
package app.bellavio.listeners;

import android.view.View;

import app.alarm.TipDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final TipDialog dialog;

    public DialogDismissListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
