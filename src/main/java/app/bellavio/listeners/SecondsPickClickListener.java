/*
 * Copies a number from the picker's seconds field into a text view, or just closes the picker.
 */
package app.bellavio.listeners;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.alarm.DateRangeDialog2;

public final class SecondsPickClickListener implements View.OnClickListener {
    public final DateRangeDialog2 dialog;
    public final TextView display;

    public SecondsPickClickListener(DateRangeDialog2 dialog, TextView display) {
        this.dialog = dialog;
        this.display = display;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_text_cancel2:
                // 返回原页面
                dialog.dismiss();
                break;
            case R.id.data_text_pick2:
                SimpleDateFormat format = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj",""+format.format(dialog.currentCalendar.getTime()));
                // The two-digit field becomes a plain number, so "07" shows as "7"; the value lies
                // between 0 and 59.
                int numAction = Integer.parseInt(format.format(dialog.currentCalendar.getTime()));
                System.out.println(" numAction "+numAction+" "+format.format(dialog.currentCalendar.getTime()));
                // The view receives the text, but nothing is saved or sent from here.
                display.setText(numAction+"");

                dialog.dismiss();
                break;
            // Reset closes the picker the same way as cancel, leaving the view unchanged.
            case R.id.data_text_reset2:
                dialog.dismiss();
                break;
        }
    }
}
