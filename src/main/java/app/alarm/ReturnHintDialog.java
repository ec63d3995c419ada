/*
 * Shows a hint dialog with a large title and a message line; the caller drives a countdown by
 * updating the title text and its color through the setters.
 */
package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.Beta.R;

/**
 * 自动返回主页面的提示框
 */
 public final class ReturnHintDialog extends Dialog {
   //内容
    public TextView messageView;
    /**
     * The big 3-2-1 of the start countdown.
     */
    public TextView titleView;

    public ReturnHintDialog(Context context) {
        super(context, R.style.DialogStyle);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_togo, (ViewGroup)null);

        //内容
        this.messageView = view.findViewById(R.id.countdown_text);
        this.titleView = view.findViewById(R.id.togo_title);

        // A default message is set before showing, so the dialog has text even if the caller never
        // calls setMessage.
        this.setMessage("Automatically return to the main page after 3s");
        this.setContentView(view);
    }

    public final void setMessage(String message) {
        this.messageView.setText(message);
    }

    public final void setDialogTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Step current of the countdown: red from step total down to 1, dark grey before it.
     */
    public final void setTitleColor(int current, int total) {
        // With total 3, current 4 gives dark grey (17,17,17), while 3, 2 and 1 give red (208,0,0).
        this.titleView.setTextColor(current > total ? Color.argb(255, 17, 17, 17) : Color.argb(255, 208, 0, 0));
    }
}
