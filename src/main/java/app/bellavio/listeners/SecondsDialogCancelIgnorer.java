/*
 * Cancelling the dialog this is set on runs no extra action.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

public final class SecondsDialogCancelIgnorer implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
