/*
 * Stores the minute picked on the scroll wheel into the owning dialog's selectedTime.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.TimePickerView;

import java.util.Calendar;

/**
 * 滚动分钟
 */
public final class MinuteSelectListener2 implements TimePickerView.OnSelectListener {

  public final TimePickerDialog timePickerDialog;

  public MinuteSelectListener2(TimePickerDialog timePickerDialog) {
    this.timePickerDialog = timePickerDialog;
  }

  @Override
  public final void onSelect(String value) {
    timePickerDialog.selectedTime.set(Calendar.DAY_OF_MONTH, 1);
    // The substring covers the whole value, so "25" sets MINUTE to 25, and any non-numeric text
    // throws NumberFormatException.
    int newSelectedMinute = Integer.parseInt(value.substring(0, value.length()));
    timePickerDialog.selectedTime.set(Calendar.MINUTE, newSelectedMinute);
  }
}
