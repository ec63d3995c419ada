/*
 * Shows a short flash message in a dialog that closes when its message text is tapped.
 */
package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.Beta.R;

/**
 * 点击内容即关闭的对话框
 */
 public final class CloseDialog extends Dialog {

    public CloseDialog(Context context) {
        super(context, R.style.DialogStyle);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_flash, (ViewGroup)null);
        //标题
        TextView titleView = view.findViewById(R.id.title);

        //内容
        TextView messageView = view.findViewById(R.id.flash_message);
        // Only the message view dismisses the dialog; taps on the title do nothing here.
        messageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CloseDialog.this.dismiss();
            }
        });
        this.setContentView(view);
    }
}
