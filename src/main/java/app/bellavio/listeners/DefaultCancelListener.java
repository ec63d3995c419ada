/*
 * Cancel listener with an empty body, for dialogs whose cancellation needs no extra action.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

/**
 * 默认取消监听器（空操作）。
 */
public final class DefaultCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
