/*
 * Closes the given screen when its dialog is cancelled; a plain dismiss does not reach this
 * listener, so the screen then stays open.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

import com.privilor.Beta.ui.activity.BellavioActivity;

public final class ActivityFinishCancelListener implements DialogInterface.OnCancelListener {
    public final BellavioActivity activity;

    public ActivityFinishCancelListener(BellavioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
