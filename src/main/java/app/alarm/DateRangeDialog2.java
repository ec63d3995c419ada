/*
 * Shows a number picker listing 1 up to maxValue and, through DateSelectListener, writes each pick
 * into the seconds field of currentCalendar. The constructor first strictly parses a fixed start
 * timestamp and the current time, loads startCalendar and endCalendar from them, and sets
 * rangeValid. It then checks a fixed target date and, only when the start lies before the end,
 * fills the picker, resets currentCalendar to the start and plays a short pulse animation. Callers
 * attach one click listener to the reset, confirm and cancel views with setButtonListener.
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

public final class DateRangeDialog2 extends Dialog {
    public int maxValue;
    public int minValue;
    public boolean rangeValid = false;
    public boolean hasRange;
    public ArrayList<String> values;
    public Calendar currentCalendar;
    public Calendar startCalendar;
    public Calendar endCalendar;
    public TextView titleView;
    public TextView dateTextView;
    public NumPickerView numberPicker;
    public Button confirmButton;
    public Button cancelButton;

    public DateRangeDialog2(Context context, int maxValue) {
        super(context, R.style.dialog_translucent);
        // Fixed lower bound; endDate2 below is the current time formatted in the same pattern.
        String startDate2 = "1990-01-01 00:00:01";
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_numselect, null);
        this.titleView = dialogView.findViewById(R.id.data_num_title);
        this.dateTextView = dialogView.findViewById(R.id.data_text_reset2);
        this.numberPicker = dialogView.findViewById(R.id.data_num_picker);
        this.confirmButton = dialogView.findViewById(R.id.data_text_pick2);
        this.cancelButton = dialogView.findViewById(R.id.data_text_cancel2);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.confirmButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.cancelButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Log.d("yyyyy", format1.toString());
        String endDate2 = format1.format(new Date());
        format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        boolean isValidDate;
        try {
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over, so isValidDate means the text is a real date.
            format1.setLenient(false);
            format1.parse(startDate2);
            isValidDate = true;
        } catch (Exception e) {
            isValidDate = false;
        }

        if (isValidDate) {
            format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            try {
                format1.setLenient(false);
                format1.parse(endDate2);
                isValidDate = true;
            } catch (Exception e) {
                isValidDate = false;
            }

            if (isValidDate) {
                // Set once both timestamps parse; only a failed target-date check below clears it
                // again.
                this.rangeValid = true;
                this.currentCalendar = Calendar.getInstance();
                this.startCalendar = Calendar.getInstance();
                this.endCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

                try {
                    System.out.println("sdf.parse(startDate: " + sdf.parse(startDate2));
                    this.startCalendar.setTime(sdf.parse(startDate2));
                    this.endCalendar.setTime(sdf.parse(endDate2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.rangeValid) {
            // Looping is turned on only after both timestamps parsed.
            this.numberPicker.setIsLoop(true);
        }

        String targetDate = "2022-03-17";
        if (this.rangeValid) {
            format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            try {
                format1.setLenient(false);
                format1.parse(targetDate);
                isValidDate = true;
            } catch (Exception e) {
                isValidDate = false;
            }

            if (isValidDate) {
                // Holds whenever the device clock is later than the fixed 1990 start.
                if (this.startCalendar.getTime().getTime() < this.endCalendar.getTime().getTime()) {
                    this.rangeValid = true;
                    // Picker range is 1 to maxValue: maxValue 5 gives "1" to "5", while maxValue 0
                    // or less makes hasRange false and leaves the list empty.
                    this.minValue = 1;
                    this.maxValue = maxValue;
                    this.hasRange = this.minValue <= this.maxValue;
                    System.out.println("startCalendar.getTime(): " + this.startCalendar.getTime());
                    // currentCalendar starts at the start date; DateSelectListener later changes
                    // only its seconds.
                    this.currentCalendar.setTime(this.startCalendar.getTime());
                    if (this.values == null) {
                        this.values = new ArrayList();
                    }

                    this.values.clear();
                    if (this.hasRange) {
                        for(int i = this.minValue; i <= this.maxValue; ++i) {
                            this.values.add(String.valueOf(i));
                        }
                    }

                    this.numberPicker.setData(this.values);
                    // Index 0 is "1", the seconds currentCalendar holds until a pick.
                    this.numberPicker.setSelected(0);
                    // Scrolling is enabled only with two or more entries; with maxValue 1 the
                    // single "1" stays fixed.
                    this.numberPicker.setCanScroll(this.values.size() > 1);
                    this.numberPicker.setOnSelectListener(new DateSelectListener(this));
                    if (this.rangeValid) {
                        targetDate.split(" ");
                        Log.d("tttt", "0000,00,00");
                        this.numberPicker.setData(this.values);
                        this.numberPicker.refresh();
                        // Pulse over 200 ms: alpha goes 1 to 0 and back to 1 while both scales go
                        // 1 to 1.3 and back to 1.
                        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F);
                        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.3F, 1.0F);
                        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.3F, 1.0F);
                        ObjectAnimator.ofPropertyValuesHolder(this.numberPicker, alphaHolder, scaleXHolder, scaleYHolder).setDuration(200L).start();
                        this.numberPicker.setCanScroll(this.values.size() > 1);
                    }
                }
            } else {
                this.rangeValid = false;
            }
        }

        this.setContentView(dialogView);
    }

    /**
     * One listener serves all three views, so it must tell them apart by the clicked View.
     */
    public final void setButtonListener(View.OnClickListener listener) {
        this.dateTextView.setOnClickListener(listener);
        this.confirmButton.setOnClickListener(listener);
        this.cancelButton.setOnClickListener(listener);
    }
}
