package app.alarm;

import android.app.Dialog;
import android.content.Context;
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

    public ReturnHintDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The layout and message view are found by raw numeric resource ids, which must match this
        // build's generated R values.
        View view = LayoutInflater.from(this.getContext()).inflate(2131492936, (ViewGroup)null);

        //内容
        this.messageView = (TextView)view.findViewById(2131297186);

        // This is only the default text; setMessage replaces it. No countdown starts here.
        this.setMessage("Automatically return to the main page after 3s");
        this.setContentView(view);
    }

    public final void setMessage(String message) {
        this.messageView.setText(message);
    }
}
