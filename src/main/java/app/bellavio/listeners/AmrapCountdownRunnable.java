/*
 * Timer run on its own thread that closes a TipDialog together with its AmrapActivity about three
 * seconds after starting, unless the dialog has already been closed.
 */
package app.bellavio.listeners;

import com.privilor.Beta.ui.activity.AmrapActivity;

import app.alarm.TipDialog;

/**
 * TipDialog 超时检测 Runnable。
 */
public final class AmrapCountdownRunnable implements Runnable {
    public final AmrapActivity activity;
    public final TipDialog dialog;

    public AmrapCountdownRunnable(AmrapActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int i = 3;
        while (i > 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only the third pass, after three one-second sleeps, checks the dialog; an
            // interrupted sleep is just logged, so that pass can come early.
            if (i == 1 && dialog.isShowing()) {
                dialog.dismiss();
                activity.finish();
            }
            i--;
        }
    }
}
