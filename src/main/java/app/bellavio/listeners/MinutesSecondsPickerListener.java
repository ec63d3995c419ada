/*
 * Handles a time picker's buttons: title and cancel close it, and ok writes the picked minutes and
 * seconds as mm:ss into the target text view and closes it.
 */
package app.bellavio.listeners;

import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import app.alarm.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MinutesSecondsPickerListener implements View.OnClickListener {
    public final TimePickerDialog dialog;
    public final TextView textView;

    public MinutesSecondsPickerListener(TimePickerDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // A tap on the title closes the picker without changing the text.
            case R.id.time_picker_dialog_title:
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.ok: {
                // Only minutes and seconds are kept, so a selected 1:02:30 shows as 02:30 and any
                // hour is dropped.
                SimpleDateFormat df = new SimpleDateFormat("mm:ss", Locale.CHINA);
                String rest = "" + df.format(dialog.selectedTime.getTime());
                // a zero duration is not accepted; the dialog stays open
                if (rest.equals("00:00")) return;
                textView.setText(rest);
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
