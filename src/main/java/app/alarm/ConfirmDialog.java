/*
 * Builds a two-button confirmation dialog on a translucent style and exposes its title, message
 * and both buttons as public fields; callers set the texts and attach click listeners, since
 * nothing is wired here.
 */
package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilor.Beta.R;

public final class ConfirmDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public ConfirmDialog(Context context) {
        super(context, R.style.dialog_translucent);
        // A transparent background drawable lets the layout's own shape show instead of the
        // default window frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_deleterecord, null);
        this.titleView = dialogView.findViewById(R.id.title);
        this.messageView = dialogView.findViewById(R.id.delete_message);
        this.positiveButton = dialogView.findViewById(R.id.postive_button);
        this.negativeButton = dialogView.findViewById(R.id.negative_button);
        this.setContentView(dialogView);
    }
}
