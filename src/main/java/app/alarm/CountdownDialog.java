/*
 * Inflates a countdown layout with its text preset to "10s"; no timer runs here, so callers update
 * countdownView themselves.
 */
package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

public final class CountdownDialog extends Dialog {
    public TextView countdownView;

    public CountdownDialog(Context context) {
        super(context, R.style.dialog_translucent);

        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_countdown_scan, null);
        this.countdownView = dialogView.findViewById(R.id.countdown_text);
        this.countdownView.setText("10s");
        this.setContentView(dialogView);
    }
}
