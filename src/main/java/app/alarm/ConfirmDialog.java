package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilor.Beta.R;

/**
 * Callers fill messageView and attach listeners to positiveButton and negativeButton.
 */
public final class ConfirmDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public ConfirmDialog(Context context) {
        super(context, 2131755841);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View dialogView = LayoutInflater.from(this.getContext()).inflate(2131492925, null);
        this.titleView = dialogView.findViewById(R.id.title);
        this.messageView = dialogView.findViewById(2131296551);
        this.positiveButton = dialogView.findViewById(2131296550);
        this.negativeButton = dialogView.findViewById(2131296549);
        this.setContentView(dialogView);
    }
}
