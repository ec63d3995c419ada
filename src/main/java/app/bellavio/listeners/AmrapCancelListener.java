/*
 * Cancel listener that finishes the AmrapActivity it was built with when its dialog is cancelled.
 * AmrapPlanClickListener attaches it to the TipDialog it shows after a plan is saved.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

import com.privilor.Beta.ui.activity.AmrapActivity;

/**
 * TipDialog 取消监听器，取消时关闭 AmrapActivity。
 */
public final class AmrapCancelListener implements DialogInterface.OnCancelListener {
    public final AmrapActivity activity;

    public AmrapCancelListener(AmrapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
