/*
 * Picker callback that copies the chosen "AM" or "PM" label into the dialog's period field. It
 * does not change currentCalendar.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.AlarmPickerView;

public final class PeriodSelectListener implements AlarmPickerView.OnSelectListener {
    public final AlarmTimeDialog owner;

    public PeriodSelectListener(AlarmTimeDialog alarmTimeDialog) {
        this.owner = alarmTimeDialog;
    }

    @Override
    public final void onSelect(String str) {
        this.owner.period=str;
    }
}
