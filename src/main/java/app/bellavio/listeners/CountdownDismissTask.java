/*
 * Waits about three seconds on a worker thread, then closes the tip dialog and finishes the
 * screen, but only if the dialog is still showing.
 */
package app.bellavio.listeners;

import com.privilor.Beta.ui.activity.BellavioActivity;

import app.alarm.TipDialog;

public final class CountdownDismissTask implements Runnable {
    public final BellavioActivity activity;
    public final TipDialog dialog;

    public CountdownDismissTask(BellavioActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        for (int i = 3; i > 0; i--) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A dialog already dismissed by a tap leaves the screen open.
            if (i == 1) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    activity.finish();
                }
            }
        }
    }
}
