/*
 * Picker callback that stores the chosen minute label in minuteValue and its parsed value in
 * currentCalendar's MINUTE field.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.AlarmPickerView;

import java.util.Calendar;

public final class MinuteSelectListener implements AlarmPickerView.OnSelectListener {
    public final AlarmTimeDialog owner;

    public MinuteSelectListener(AlarmTimeDialog alarmTimeDialog) {
        this.owner = alarmTimeDialog;
    }

    @Override
    public final void onSelect(String str) {
        // The day of the month is forced to 1 on every minute pick, before the minute is set.
        this.owner.currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.owner.currentCalendar.set(Calendar.MINUTE, Integer.parseInt(str.substring(0, str.length())));
        this.owner.minuteValue = str;
    }
}
