/*
 * Inflates the alert-time layout into a dialog and exposes only its message view, whose text the
 * caller sets before showing.
 */
package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privilor.Beta.R;

/**
 * 提示信息对话框
 */
public final class TipDialog extends Dialog {
     public TextView messageView;

     public TipDialog(AppCompatActivity context) {
        super(context, R.style.DialogStyle);
        // Inflated with a null parent, so the root view's XML layout parameters are not applied.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_alert_time, null);
        //标题
        TextView titleView = view.findViewById(R.id.title);
        //内容
        messageView = view.findViewById(R.id.message);
        // The title is kept only locally. Callers get just messageView.
        this.setContentView(view);
    }
}
