/*
 * Finishes the EMOM activity when its dialog is cancelled, such as by the back key; the start flow
 * attaches it to the tip dialog.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

import com.privilor.Beta.ui.activity.EmomActivity;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final EmomActivity activity;

    public FinishOnCancelListener(EmomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
