/*
 * Click listener for a TimePickerDialog: tapping the title or cancel closes it, and confirming
 * copies the picked time into the target TextView.
 */
package app.bellavio.listeners;

import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import app.alarm.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间选择弹窗的确定/取消监听器。
 */
public final class TimeDisplayClickListener implements View.OnClickListener {
    public final TimePickerDialog dialog;
    public final TextView textView;

    public TimeDisplayClickListener(TimePickerDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_picker_dialog_title:
                this.dialog.dismiss();
                return;
            case R.id.cancel:
                this.dialog.dismiss();
                return;
            // 确定：00:00 不接受
            case R.id.ok:
                // Only minutes and seconds are kept, so a selectedTime of 1:02:03 shows "02:03".
                // For "00:00" nothing is written and the dialog stays open.
                SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
                String startTime = "" + dateFormat.format(this.dialog.selectedTime.getTime());
                if (!startTime.equals("00:00")) {
                    this.textView.setText(startTime);
                    this.dialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
