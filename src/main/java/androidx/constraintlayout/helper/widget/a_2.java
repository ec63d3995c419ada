/*
 * A Runnable that closes the given ReturnHintDialog when run, but only for kind 1 and only while
 * the dialog is still showing; every other kind leaves it alone.
 */
package androidx.constraintlayout.helper.widget;

import app.alarm.ReturnHintDialog;

/**
 * The end of the plan countdown on the fitness tab (kind 1): the hint dialog closes, and the tab,
 * the main page, stays.
 */
public final class a_2 implements Runnable {
    public final ReturnHintDialog dialog;
    public final int kind;

    public a_2(ReturnHintDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
