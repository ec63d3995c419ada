/*
 * Setting this on a dialog makes a cancel trigger nothing beyond the dialog's own closing.
 */
package app.alarm.listeners;

import android.content.DialogInterface;

/**
 * Cancel callback that deliberately does nothing.
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
