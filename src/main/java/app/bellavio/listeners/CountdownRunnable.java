/*
 * Waits about three seconds on whatever thread runs it, then closes the tip dialog and finishes
 * the EMOM activity, but only if that dialog is still showing.
 */
package app.bellavio.listeners;

import app.alarm.TipDialog;

import com.privilor.Beta.ui.activity.EmomActivity;

public final class CountdownRunnable implements Runnable {

    public final EmomActivity activity;
    public final TipDialog dialog;


    public CountdownRunnable(EmomActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        for (int i = 3; i > 0; i--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only printed and the loop goes on, so it cannot cancel the
                // countdown.
                e.printStackTrace();
            }
            // Reached on the third pass, after about three seconds; a tip already dismissed by a
            // tap leaves the activity open.
            if (i == 1) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    activity.finish();
                }
            }
        }
    }
}
