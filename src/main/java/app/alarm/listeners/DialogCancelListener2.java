package app.alarm.listeners;

import android.content.DialogInterface;

/**
 * Cancel callback that deliberately does nothing.
 */
public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
