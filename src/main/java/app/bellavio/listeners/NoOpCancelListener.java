/*
 * Cancel listener with an empty body; cancelling a dialog that uses it triggers nothing further.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

/**
 * 无操作取消监听器。
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
