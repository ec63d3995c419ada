package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Nothing in this class updates countdownView after construction. It shows "10s" until a caller
 * sets new text.
 */
public final class CountdownDialog extends Dialog {
    public TextView countdownView;

    public CountdownDialog(Context context) {
        super(context, 2131755841);

        View dialogView = LayoutInflater.from(this.getContext()).inflate(2131492924, null);
        this.countdownView = dialogView.findViewById(2131297186);
        this.countdownView.setText("10s");
        this.setContentView(dialogView);
    }
}
