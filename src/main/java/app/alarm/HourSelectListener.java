/*
 * Picker callback that parses the chosen hour label into the HOUR field of AlarmTimeDialog's
 * currentCalendar and stores the label in hourValue.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.AlarmPickerView;

import java.util.Calendar;

public final class HourSelectListener implements AlarmPickerView.OnSelectListener {
    public final AlarmTimeDialog owner;

    public HourSelectListener(AlarmTimeDialog alarmTimeDialog) {
        this.owner = alarmTimeDialog;
    }

    @Override
    public final void onSelect(String str) {
        System.out.println("***** year: " + str);
        // Calendar.HOUR counts 0 to 11 within the current AM/PM half, matching the labels.
        // Non-numeric text throws NumberFormatException.
        this.owner.currentCalendar.set(Calendar.HOUR, Integer.parseInt(str.substring(0, str.length())));
        this.owner.hourValue = str;

    }
}
