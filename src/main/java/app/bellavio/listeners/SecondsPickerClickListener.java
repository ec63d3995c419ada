/*
 * Handles a seconds picker's buttons: reset and cancel only close it, and pick writes the seconds
 * field of the chosen time, as a plain number, into the target text view.
 */
package app.bellavio.listeners;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import app.alarm.DateRangeDialog2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class SecondsPickerClickListener implements View.OnClickListener {
    public final DateRangeDialog2 dialog;
    public final TextView textView;

    public SecondsPickerClickListener(DateRangeDialog2 dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Reset and cancel act the same: the dialog closes and the text is unchanged.
            case R.id.data_text_reset2:
                dialog.dismiss();
                break;
            case R.id.data_text_cancel2:
                dialog.dismiss();
                break;
            case R.id.data_text_pick2: {
                DateFormat df = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj", df.format(dialog.currentCalendar.getTime()) + "");
                // The seconds field gives 0 to 59, and parsing drops a leading zero, so "07" is
                // shown as 7.
                int numAction = Integer.parseInt(df.format(dialog.currentCalendar.getTime()));
                System.out.println(" numAction " + numAction + " " + df.format(dialog.currentCalendar.getTime()));
                textView.setText(numAction + "");
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
