/*
 * On each click, opens a fresh time picker whose buttons write the chosen mm:ss value into the
 * given text view.
 */
package app.bellavio.listeners;

import android.view.View;
import android.widget.TextView;

import app.alarm.TimePickerDialog;

import com.privilor.Beta.ui.activity.BellavioActivity;

public final class OpenTimePickerListener implements View.OnClickListener {
    public final BellavioActivity activity;
    public final TextView textView;

    public OpenTimePickerListener(BellavioActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // A new dialog per click means no picked time carries over from one opening to the next.
        TimePickerDialog dialog = new TimePickerDialog(activity);
        dialog.setButtonListener(new MinutesSecondsPickerListener(dialog, textView));
        dialog.show();
    }
}
