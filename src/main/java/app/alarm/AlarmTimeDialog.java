/*
 * Builds a dialog with three wheel pickers for choosing an alarm time: hours, minutes and AM/PM.
 * The constructor first checks that a fixed start date and the current time both parse at minute
 * precision. Only then does it fill the pickers with hours 0 to 11, minutes 0 to 59 and AM/PM,
 * select the first entry of each, and attach HourSelectListener, MinuteSelectListener and
 * PeriodSelectListener. Those listeners write the user's choice back into currentCalendar,
 * hourValue, minuteValue and period. The buttons are public fields, and no click listeners are set
 * on them here.
 */
package app.alarm;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.time.AlarmPickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.config.ThemeAssets;

public final class AlarmTimeDialog extends Dialog {
    public Button cancelButton;
    public Button confirmButton;
    /**
     * Set to startCalendar's time during construction, after which the hour and minute listeners
     * change its HOUR and MINUTE fields. It stays null when either date check fails.
     */
    public Calendar currentCalendar;
    public AlarmPickerView hourPicker;
    /**
     * Holds the labels "0" to "11" shown by hourPicker. refreshScrollState reads its size, so it
     * must be created before that method runs.
     */
    public ArrayList<String> hourItems;
    /**
     * Inclusive upper bound of the hour loop, so 11 yields 12 entries. maxMinute works the same
     * way, giving 60 entries.
     */
    public int maxHour;
    public int maxMinute;
    public AlarmPickerView minutePicker;
    public ArrayList<String> minuteItems;
    public ArrayList<String> periodItems;
    public Calendar endCalendar;
    /**
     * Becomes true only after both date strings parse, and gates all picker setup below.
     */
    public boolean enabled;
    public Calendar startCalendar;

    public TextView closeButton;
    public TextView titleView;
    /**
     * Last hour label chosen, starting at "00". The picker labels themselves carry no leading
     * zero, so a selection stores values such as "7".
     */
    public String hourValue;
    public String minuteValue;
    public AlarmPickerView periodPicker;
    public String period;
    /**
     * Set true just before the lists are filled. While it is false, the hour and minute lists stay
     * empty.
     */
    public boolean ranged;


    public AlarmTimeDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.Translucent_NoTitle);
        this.enabled = false;
        this.period = "AM";
        this.hourValue = "00";
        this.minuteValue = "00";
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alarm_time, null);
        this.periodPicker = (AlarmPickerView) inflate.findViewById(R.id.period_picker);
        this.hourPicker = (AlarmPickerView) inflate.findViewById(R.id.hour_picker);
        this.minutePicker = (AlarmPickerView) inflate.findViewById(R.id.minutes_picker);
        this.confirmButton = (Button) inflate.findViewById(R.id.btn_confirm);
        this.cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
        this.titleView = (TextView) inflate.findViewById(R.id.setting_label);
        this.closeButton = (TextView) inflate.findViewById(R.id.sedentary_before1);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.confirmButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.cancelButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        // The current time is formatted to a string and parsed back below to set endCalendar, so
        // endCalendar is truncated to the whole minute.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Log.d("yyyyy", simpleDateFormat.toString());
        String date = simpleDateFormat.format(new Date());
        DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        boolean success = false;
        try {
            // A non-lenient parse rejects out-of-range fields instead of rolling them over. Any
            // exception leaves success false, which skips all picker setup and leaves the lists
            // null.
            simpleDateFormat2.setLenient(false);
            simpleDateFormat2.parse("1990-01-01 00:00");
            success = true;
        } catch (Exception e) {
        }
        if (success) {
            DateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            boolean success2 = false;
            try {
                simpleDateFormat3.setLenient(false);
                simpleDateFormat3.parse(date);
                success2 = true;
            } catch (Exception e2) {
            }
            if (success2) {
                this.enabled = true;
                this.currentCalendar = Calendar.getInstance();
                this.startCalendar = Calendar.getInstance();
                this.endCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    // If parsing fails here, enabled is already true and both calendars keep the
                    // instant from Calendar.getInstance.
                    this.startCalendar.setTime(sdf.parse("1990-01-01 00:00"));
                    this.endCalendar.setTime(sdf.parse(date));
                } catch (ParseException e3) {
                    e3.printStackTrace();
                }
            }
        }
        if (this.enabled) {
            // The hour and minute wheels wrap from the last entry back to the first; the two-entry
            // period wheel does not.
            this.hourPicker.setIsLoop(true);
            this.minutePicker.setIsLoop(true);
            this.periodPicker.setIsLoop(false);
        }
        if (this.enabled) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            boolean success3 = false;
            try {
                sdf2.setLenient(false);
                sdf2.parse("2022-03-17");
                success3 = true;
            } catch (Exception e) {
            }
            if (success3) {
                // The fixed start must be earlier than now. Otherwise nothing below runs, the
                // lists stay null and the pickers receive no data.
                if (this.startCalendar.getTime().getTime() < this.endCalendar.getTime().getTime()) {
                    this.enabled = true;
                    this.maxHour = 11;
                    this.maxMinute = 59;
                    this.ranged = true;
                    this.currentCalendar.setTime(this.startCalendar.getTime());
                    // Lists are created lazily and then cleared, so filling them again cannot
                    // duplicate entries.
                    if (this.hourItems == null) {
                        this.hourItems = new ArrayList<>();
                    }
                    if (this.minuteItems == null) {
                        this.minuteItems = new ArrayList<>();
                    }
                    if (this.periodItems == null) {
                        this.periodItems = new ArrayList<>();
                    }
                    this.hourItems.clear();
                    this.minuteItems.clear();
                    this.periodItems.clear();
                    if (this.ranged) {
                        for (int hour = 0; hour <= this.maxHour; hour++) {
                            System.out.println("startHour: " + hour);
                            this.hourItems.add(String.valueOf(hour));
                        }
                        // Both branches add String.valueOf(minute), so the labels run "0" to "59"
                        // without padding.
                        for (int minute = 0; minute <= maxMinute; minute++) {
                            if (minute < 10) {
                                this.minuteItems.add(String.valueOf(minute));
                            } else {
                                this.minuteItems.add(String.valueOf(minute));
                            }
                        }
                    }
                    this.periodItems.add("AM");
                    this.periodItems.add("PM");
                    this.hourPicker.setData(this.hourItems);
                    this.minutePicker.setData(this.minuteItems);
                    this.periodPicker.setData(this.periodItems);
                    this.hourPicker.selectIndex(0, "hours");
                    this.minutePicker.selectIndex(0, "min");
                    this.periodPicker.selectIndex(0, "ampm");
                    // With 12, 60 and 2 entries, all three pickers are allowed to scroll.
                    refreshScrollState();

                    this.hourPicker.setOnSelectListener(new HourSelectListener(this));
                    this.minutePicker.setOnSelectListener(new MinuteSelectListener(this));
                    this.periodPicker.setOnSelectListener(new PeriodSelectListener(this));


                    if (this.enabled) {
                        String[] split = "2022-03-17".split(" ");
                        Log.d("tttt", "0000,00,00");

                        this.hourPicker.selectValue("00", "hours");
                        // The minute data is set again and "0" is selected before the pulse
                        // animation; the hour picker then gets the same treatment.
                        this.minutePicker.setData(this.minuteItems);
                        this.minutePicker.selectValue("0", "min");
                        animateView(minutePicker);
                        this.hourPicker.setData(this.hourItems);
                        this.hourPicker.selectValue("0", "hour");
                        animateView(this.hourPicker);

                        refreshScrollState();
                    }
                }
            } else {
                this.enabled = false;
            }
        }

        this.setContentView(inflate);
    }

    /**
     * Fades the view out and back in while scaling it to 1.3x and back, over 200 ms. It is static
     * because it touches only the view passed in.
     */
    public static void animateView(AlarmPickerView alarmPickerView) {
        ObjectAnimator.ofPropertyValuesHolder(
                alarmPickerView,
                PropertyValuesHolder.ofFloat("alpha", 1.f, 0.f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f))
                .setDuration(200)
                .start();
    }

    /**
     * A picker may scroll only when its list holds more than one entry. All three lists must be
     * non-null, so this must run after the lists are created.
     */
    public final void refreshScrollState() {
        this.hourPicker.setCanScroll(this.hourItems.size() > 1);
        this.minutePicker.setCanScroll(this.minuteItems.size() > 1);
        this.periodPicker.setCanScroll(this.periodItems.size() > 1);
    }
}
