/*
 * Copies the clicked TextView's text to the clipboard, then shows a TitleMessageDialog whose title
 * and message depend on which view was clicked, and a background thread closes it after about
 * three seconds.
 */
package app.alarm.listeners;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.alarm.TitleMessageDialog;
import com.privilor.Beta.DebugApp;
import com.privilor.Beta.R;
import com.privilor.Beta.ui.fragment.SettingsFragment;

public final class SupportContactClickListener implements View.OnClickListener {
  public final SettingsFragment fragment;

  public SupportContactClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public final void onClick(View v) {
    ClipboardManager cmb = (ClipboardManager) DebugApp.appInstance.getSystemService(Context.CLIPBOARD_SERVICE);
    // 创建一个新的文本clip对象
    ClipData clip = ClipData.newPlainText("Label", ((TextView) v).getText());
    // 把clip对象放在剪切板中
    cmb.setPrimaryClip(clip);

    // 弹出提示框
    final TitleMessageDialog dialog = new TitleMessageDialog(fragment.getActivity());

    // Ids other than the two cases leave the dialog's title and message untouched before it is
    // shown.
    switch (v.getId()) {
      case R.id.support_message:
        dialog.titleView.setText("The email address has been copied,");
        dialog.messageView.setText("feel free to contact us!");
        break;
      case R.id.goto_online_shopping:
        dialog.titleView.setText("Official order site under");
        dialog.messageView.setText("maintenance.");
        break;
    }
    dialog.show();
    // 开启定时执行有限次函数
    new Thread(new Runnable() {
      @Override
      public final void run() {
        // The loop sleeps one second three times and dismisses only on the last pass, where i is
        // 1, about three seconds after show; an interrupt cuts short only the current sleep.
        for (int i = 3; i > 0; i--) {
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          if (i == 1) {
            // The check skips a dialog the user has already closed.
            if (dialog.isShowing()) {
              dialog.dismiss();
            }
          }
        }
      }
    }).start();
  }
}
