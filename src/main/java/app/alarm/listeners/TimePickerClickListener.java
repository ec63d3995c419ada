/*
 * Handles the buttons of the alarm time dialog. Confirm normalizes the dialog's hourValue and
 * minuteValue strings in place, writes them as hour:minute into the given TextView and dismisses
 * the dialog. The two other handled ids only dismiss it.
 */
package app.alarm.listeners;

import android.support.v4.media.StringBuilders;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.alarm.AlarmTimeDialog;

import com.privilor.Beta.R;

/**
 * 功能：时间弹窗监听
 * */
public final class TimePickerClickListener
        implements View.OnClickListener {
    /**
     * The dialog whose period, hourValue and minuteValue strings are read and rewritten on
     * confirm.
     */
    public final AlarmTimeDialog alarmTimeDialog;
    public final TextView addAlarmHourMinuteTextView;

    public TimePickerClickListener(AlarmTimeDialog alarmTimeDialog, TextView alarmHour) {
        this.alarmTimeDialog = alarmTimeDialog;
        this.addAlarmHourMinuteTextView = alarmHour;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than the three cases falls to default and does nothing.
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.btn_confirm: {
                new SimpleDateFormat("HH:mm", Locale.CHINA);
                if (this.alarmTimeDialog.period.equals("AM")) {
                    // Only AM pads the hour: "7" becomes "07", so with minute "5" the text reads
                    // "07:05".
                    if (this.alarmTimeDialog.hourValue.length() < 2) {
                        this.alarmTimeDialog.hourValue = StringBuilders.of("0").append(this.alarmTimeDialog.hourValue).toString();
                    }
                    if (this.alarmTimeDialog.minuteValue.length() < 2) {
                        this.alarmTimeDialog.minuteValue = StringBuilders.of("0").append(this.alarmTimeDialog.minuteValue).toString();
                    }
                } else {
                    // 下午的小时转换为24小时制
                    int hour = Integer.valueOf(this.alarmTimeDialog.hourValue) + 12;
                    // PM hours are shifted rather than padded, so "3" becomes "15".
                    // Integer.valueOf throws NumberFormatException on a non-numeric hour.
                    this.alarmTimeDialog.hourValue = String.valueOf(hour);
                    if (this.alarmTimeDialog.minuteValue.length() < 2) {
                        this.alarmTimeDialog.minuteValue = StringBuilders.of("0").append(this.alarmTimeDialog.minuteValue).toString();
                    }
                }
                Log.e("test", StringBuilders.of("result:").append(this.alarmTimeDialog.period).append(" ，小时：").append(this.alarmTimeDialog.hourValue).append(" ，分钟：").append(this.alarmTimeDialog.minuteValue).toString());
                // The text is the stored hour and minute joined by a colon, for example "15:30".
                this.addAlarmHourMinuteTextView.setText(this.alarmTimeDialog.hourValue+ ":" + this.alarmTimeDialog.minuteValue);
                this.alarmTimeDialog.dismiss();
                break;
            }
            // This case has no break, so it continues into btn_cancel and dismiss is called a
            // second time.
            case R.id.sedentary_before1: {
                this.alarmTimeDialog.dismiss();
            }
            case R.id.btn_cancel: {
                this.alarmTimeDialog.dismiss();
                break;
            }
        }
    }
}
