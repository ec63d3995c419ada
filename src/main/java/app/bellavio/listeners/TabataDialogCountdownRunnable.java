/*
 * Timer run on its own thread that closes a TipDialog and its TabataActivity about three seconds
 * after starting if the dialog is still showing, printing the counter after each second.
 */
package app.bellavio.listeners;

import com.privilor.Beta.ui.activity.TabataActivity;

import app.alarm.TipDialog;

/**
 * TipDialog 超时检测 Runnable（TabataActivity）。
 */
public final class TabataDialogCountdownRunnable implements Runnable {
    public final TabataActivity activity;
    public final TipDialog dialog;

    public TabataDialogCountdownRunnable(TabataActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int i = 3;
        while (i > 0) {
            try {
                Thread.sleep(1000L);
                System.out.println("  --- k: " + i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only the pass with i equal to 1, after the third sleep, acts; an interrupted sleep
            // is logged and the loop goes on.
            if (i == 1 && dialog.isShowing()) {
                dialog.dismiss();
                activity.finish();
            }
            i--;
        }
    }
}
