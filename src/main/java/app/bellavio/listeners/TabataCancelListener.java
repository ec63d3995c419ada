/*
 * Cancel listener that finishes the TabataActivity it holds; TabataPlanClickListener2 attaches it
 * to the TipDialog shown after a plan is saved.
 */
package app.bellavio.listeners;

import android.content.DialogInterface;

import com.privilor.Beta.ui.activity.TabataActivity;

/**
 * 提示弹窗取消时关闭 TabataActivity。
 */
public final class TabataCancelListener implements DialogInterface.OnCancelListener {
    public final TabataActivity activity;

    public TabataCancelListener(TabataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
