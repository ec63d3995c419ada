/*
 * A dialog cancel listener that does nothing when the dialog is cancelled.
 */
package app.listener;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
