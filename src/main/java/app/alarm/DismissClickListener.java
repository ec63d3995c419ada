/*
 * Click handler that dismisses the given ConfirmDialog, whichever view was clicked.
 */
package app.alarm;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DismissClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
