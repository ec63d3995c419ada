/*
 * Picker callback for DateRangeDialog that writes the chosen number, 1 to 9, into the SECOND field
 * of its currentCalendar.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.NumPickerView;

import java.util.Calendar;

public final class SecondPickerListener implements NumPickerView.OnSelectListener {
    public final DateRangeDialog owner;

    public SecondPickerListener(DateRangeDialog dateRangeDialog) {
        this.owner = dateRangeDialog;
    }

    @Override
    public final void onSelect(String text) {
        System.out.println(" second " + text);
        // The substring is the whole text, so non-numeric text throws NumberFormatException.
        owner.currentCalendar.set(Calendar.SECOND, Integer.parseInt(text.substring(0, text.length())));
    }
}
