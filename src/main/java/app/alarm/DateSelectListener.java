/*
 * Writes each picker selection into the dialog's currentCalendar as its SECOND field; with entries
 * 1 to maxValue, picking "5" sets the seconds to 5, and a value above 59 rolls into the next
 * minute because Calendar is lenient by default.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.NumPickerView;

import java.util.Calendar;

public final class DateSelectListener implements NumPickerView.OnSelectListener {
    public final DateRangeDialog2 dateDialog;

    public DateSelectListener(DateRangeDialog2 dateDialog) {
        this.dateDialog = dateDialog;
    }

    @Override
    public final void onSelect(String text) {
        System.out.println(" second " + text);
        // text must parse as an int or NumberFormatException is thrown.
        this.dateDialog.currentCalendar.set(Calendar.SECOND, Integer.parseInt(text.substring(0, text.length())));
    }
}
