/*
 * Applies a minutes-and-seconds choice from a time picker to a text view, or just closes the
 * picker.
 */
package app.bellavio.listeners;

import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.alarm.TimePickerDialog;

public final class MinutesSecondsClickListener implements View.OnClickListener {
    public final TimePickerDialog dialog;
    public final TextView display;

    public MinutesSecondsClickListener(TimePickerDialog dialog, TextView display) {
        this.dialog = dialog;
        this.display = display;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title closes the picker just as cancel does.
            case R.id.time_picker_dialog_title:
                dialog.dismiss();
                break;
            case R.id.ok:
                // Only the minute and second fields of selectedTime are shown, so 1 minute 5
                // seconds becomes "01:05".
                SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
                String time = format.format(dialog.selectedTime.getTime());
                // A zero pick is refused: the view keeps its text and the picker stays open.
                if (!(time.equals("00:00"))) {
                    display.setText(format.format(dialog.selectedTime.getTime()));
                    dialog.dismiss();
                }
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
