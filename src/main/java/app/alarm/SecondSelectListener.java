/*
 * Stores the second picked on the scroll wheel into the owning dialog's selectedTime; unlike the
 * minute listener, it leaves the day of month unchanged.
 */
package app.alarm;

import com.privilor.Beta.ui.model.time.TimePickerView;

import java.util.Calendar;

/**
 * 滚动秒数
 */
public final class SecondSelectListener implements TimePickerView.OnSelectListener {

  public final TimePickerDialog timePickerDialog;

  public SecondSelectListener(TimePickerDialog timePickerDialog) {
    this.timePickerDialog = timePickerDialog;
  }

  @Override
  public final void onSelect(String value) {
    // The whole value is parsed, so "45" sets SECOND to 45.
    int newSelectedSecond = Integer.parseInt(value.substring(0, value.length()));
    timePickerDialog.selectedTime.set(Calendar.SECOND, newSelectedSecond);
  }
}
