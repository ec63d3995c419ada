/*
 * Behaves like SecondsPickerClickListener: reset and cancel close the dialog, and pick writes the
 * chosen time's seconds field as a plain number into the text view.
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

public final class SecondsPickerListener implements View.OnClickListener {
    public final DateRangeDialog2 dialog;
    public final TextView textView;

    public SecondsPickerListener(DateRangeDialog2 dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Neither reset nor cancel touches the text view.
            case R.id.data_text_reset2:
                dialog.dismiss();
                break;
            case R.id.data_text_cancel2:
                dialog.dismiss();
                break;
            case R.id.data_text_pick2: {
                DateFormat df = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj", df.format(dialog.currentCalendar.getTime()) + "");
                // Formatting with "ss" keeps only the seconds, 0 to 59, and "09" parses to 9, so
                // the text has no leading zero.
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
