/*
 * Builds a dialog with one looping number picker offering 1 to 9. The constructor checks that a
 * fixed start stamp and the current time parse at second precision and sets the start, end and
 * current calendars. If the start precedes the end, it fills the picker, selects its first value
 * and attaches SecondPickerListener, which writes the chosen number into the SECOND field of
 * currentCalendar. setButtonListeners routes the OK, cancel and subtitle clicks to one handler.
 */
package app.alarm;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.time.NumPickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.config.ThemeAssets;

public final class DateRangeDialog extends Dialog {
    public Calendar currentCalendar;
    public NumPickerView dayPicker;
    public Calendar endCalendar;
    /**
     * Inclusive bounds: minValue 1 and maxValue 9 give nine labels, "1" to "9".
     */
    public int maxValue;
    public int minValue;
    public Button okButton;
    public TextView titleView;
    /**
     * Becomes true only after both stamps parse, and gates all picker setup below.
     */
    public boolean valid = false;
    public boolean rangeEnabled;
    public ArrayList<String> values;
    public Calendar startCalendar;
    public Button cancelButton;
    public TextView subtitleView;

    public DateRangeDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_datetime, null);

        this.titleView = (TextView) v.findViewById(R.id.title);
        this.subtitleView = (TextView) v.findViewById(R.id.data_text_reset);
        this.dayPicker = (NumPickerView) v.findViewById(R.id.time_picker_day);
        this.okButton = (Button) v.findViewById(R.id.data_text_pick);
        this.cancelButton = (Button) v.findViewById(R.id.data_text_cancel);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.okButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.cancelButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Log.d("yyyyy", simpleDateFormat.toString());
        String date = simpleDateFormat.format(new Date());
        DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        boolean success = false;
        try {
            simpleDateFormat2.setLenient(false);
            // A non-lenient parse rejects out-of-range fields. A failure skips the whole setup,
            // leaving values null and the picker without data.
            simpleDateFormat2.parse("1990-01-01 00:00:01");
            success = true;
        } catch (Exception e) {
        }
        if (success) {
            DateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            boolean success2 = false;
            try {
                simpleDateFormat3.setLenient(false);
                simpleDateFormat3.parse(date);
                success2 = true;
            } catch (Exception e2) {
            }
            if (success2) {
                this.valid = true;
                this.currentCalendar = Calendar.getInstance();
                this.startCalendar = Calendar.getInstance();
                this.endCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    System.out.println("sdf.parse(startDate: " + sdf.parse("1990-01-01 00:00:01"));
                    this.startCalendar.setTime(sdf.parse("1990-01-01 00:00:01"));
                    // endCalendar is the current time cut to whole seconds, because it is parsed
                    // back from the formatted string.
                    this.endCalendar.setTime(sdf.parse(date));
                } catch (ParseException e3) {
                    e3.printStackTrace();
                }
            }
        }

        if (this.valid) {
            dayPicker.setIsLoop(true);
        }

        if (this.valid) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            boolean success3 = false;
            try {
                sdf.setLenient(false);
                sdf.parse("2022-03-17");
                success3 = true;
            } catch (Exception e) {
            }
            if (success3) {
                // The fixed start must be earlier than now; otherwise values stays null and the
                // picker is never filled.
                if (this.startCalendar.getTime().getTime() < this.endCalendar.getTime().getTime()) {
                    this.valid = true;
                    this.minValue = 1;
                    this.maxValue = 9;
                    this.rangeEnabled = true;
                    System.out.println("startCalendar.getTime(): " + this.startCalendar.getTime());
                    // SecondPickerListener later changes only the SECOND field, so the date and
                    // minute parts stay those of the start stamp.
                    this.currentCalendar.setTime(this.startCalendar.getTime());
                    if (this.values == null) {
                        this.values = new ArrayList<>();
                    }
                    // Cleared before filling so that a repeated fill does not duplicate labels.
                    this.values.clear();
                    if (this.rangeEnabled) {
                        for (int i = this.minValue; i <= this.maxValue; i++) {
                            this.values.add(String.valueOf(i));
                        }
                    }
                    this.dayPicker.setData(this.values);
                    // Index 0 is the value "1", the seconds currentCalendar holds until a pick.
                    this.dayPicker.selectIndex(0);
                    // With nine values the picker can scroll, while a single value would lock it.
                    this.dayPicker.setCanScroll(this.values.size() > 1);
                    this.dayPicker.setOnSelectListener(new SecondPickerListener(DateRangeDialog.this));
                    if (this.valid) {
                        String[] split = "2022-03-17".split(" ");
                        Log.d("tttt", "0000,00,00");
                        // The data is set again and the selection refreshed before the picker
                        // pulses with a 200 ms fade and a 1.3x scale.
                        this.dayPicker.setData(this.values);
                        this.dayPicker.refreshSelection();
                        ObjectAnimator.ofPropertyValuesHolder(this.dayPicker,
                                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F),
                                PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.3F, 1.0F),
                                PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.3F, 1.0F)).setDuration(200L).start();
                        this.dayPicker.setCanScroll(this.values.size() > 1);
                    }
                }
            } else {
                this.valid = false;
            }
        }

        this.setContentView(v);
    }

    /**
     * A single handler serves all three views, so it must tell them apart by view id.
     */
    public final void setButtonListeners(View.OnClickListener listener) {
        this.subtitleView.setOnClickListener(listener);
        this.okButton.setOnClickListener(listener);
        this.cancelButton.setOnClickListener(listener);
    }
}
