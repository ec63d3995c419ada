/*
 * Builds a minute-and-second picker dialog. The constructor checks fixed date strings with
 * non-lenient parsers and sets minTime from a fixed early timestamp and maxTime to the current
 * minute. When the checks pass and minTime is earlier, it fills a minute list and a second list of
 * 0 to 59 and starts selectedTime at minTime. It then wires MinuteSelectListener2 and
 * SecondSelectListener to write picked values into selectedTime. setButtonListener gives one
 * listener to the subtitle, confirm and cancel views, so that listener must tell them apart by the
 * clicked view.
 */
package app.alarm;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.config.ThemeAssets;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.time.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 分钟对话框
 */

public final class TimePickerDialog extends Dialog {
    public TimePickerView minutePicker;// 分钟选择器
    public TimePickerView secondPicker;// 秒选择器
    public Button confirmButton, cancelButton;//确定 取消按钮
    public TextView titleView, subtitleView;

    public ArrayList<String> minuteItems;//分钟列表
    public ArrayList<String> secondItems;//秒数列表

    /**
     * Stays 0 unless the constructor reaches the list-building branch, where it becomes 59.
     */
    public int maxMinute;//最大分钟

    //列表是否已生成
    public boolean listsBuilt;
    /**
     * Set true once the current-time check passes, and reset to false only if the fixed date check
     * fails.
     */
    public boolean dataReady = false;

    //时间选择
    public Calendar selectedTime;
    /**
     * Like selectedTime above, null unless the current-time format check passes.
     */
    public Calendar minTime;

    public Calendar maxTime;


    /**
     * 初始化对话框控件
     *
     * @param context 上下文环境
     */
    public TimePickerDialog(Context context) {
        super(context, R.style.DialogStyle);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_timeset, null);
        titleView = view.findViewById(R.id.alerttimeset_title);
        subtitleView = view.findViewById(R.id.time_picker_dialog_title);
        minutePicker = view.findViewById(R.id.month_view);
        secondPicker = view.findViewById(R.id.day_view);
        confirmButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);
        titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        confirmButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        cancelButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        /////////////////////////////判断
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        System.out.println("sdf.toString() " + format.toString());
        // The current time as text cut to the minute; it becomes maxTime below.
        String currentTime = format.format(new Date());
        //校验最小时间格式
        SimpleDateFormat minCheckFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        boolean testMinTime = false;
        try {
            minCheckFormat.setLenient(false);
            // DateFormat.parse reads only the text the pattern needs, so the trailing ":01" is
            // ignored and this parses as midnight, even with lenient mode off.
            minCheckFormat.parse("1990-01-01 00:00:01");
            testMinTime = true;
        } catch (Exception e) {
            // 格式不合法
        }
        if (testMinTime) {
            //校验当前时间格式
            SimpleDateFormat currentCheckFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            boolean testCurrentTime = false;
            try {
                currentCheckFormat.setLenient(false);
                // Re-parses text that was just produced by the same pattern.
                currentCheckFormat.parse(currentTime);
                testCurrentTime = true;
            } catch (Exception e) {
                // 格式不合法
            }
            if (testCurrentTime) {
                dataReady = true;
                selectedTime = Calendar.getInstance();
                minTime = Calendar.getInstance();
                maxTime = Calendar.getInstance();

                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

                try {
                    minTime.setTime(dateFormat.parse("1990-01-01 00:00:01"));
                    // Seconds are lost through the text form, so a current time of 14:37:52 gives
                    // a maxTime of 14:37:00.
                    maxTime.setTime(dateFormat.parse(currentTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if (dataReady) {
            minutePicker.setIsLoop(true);// 循环滚动
            secondPicker.setIsLoop(true);
        }

        if (dataReady) {
            //校验日期格式
            SimpleDateFormat dateCheckFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            boolean testDate = false;
            try {
                dateCheckFormat.setLenient(false);
                dateCheckFormat.parse("2022-03-17");
                testDate = true;
            } catch (Exception e) {
                // 格式不合法
            }
            if (testDate) {
                // Compares epoch milliseconds, which holds whenever the device clock is later than
                // the fixed minimum. If it fails, no lists, data or listeners are set up.
                boolean isLegal = minTime.getTime().getTime() < maxTime.getTime().getTime();
                if (isLegal) {
                    dataReady = true;
                    //满足日期比较
                    maxMinute = 59;
                    listsBuilt = true;
                    // selectedTime starts as a copy of minTime's instant, whose minute and second
                    // are 0, matching index 0 selected below.
                    selectedTime.setTime(minTime.getTime());
                    if (minuteItems == null) {
                        minuteItems = new ArrayList<>();
                    }
                    if (secondItems == null) {
                        secondItems = new ArrayList<>();
                    }
                    minuteItems.clear();
                    secondItems.clear();

                    if (listsBuilt) {
                        // Inclusive bound: 60 items, "0" to "59".
                        for (int i = 0; i <= maxMinute; i++) {
                            minuteItems.add(String.valueOf(i));
                        }
                        // getActualMaximum(SECOND) is 59 for the Gregorian calendar, so this also
                        // gives 60 items, "0" to "59".
                        for (int i = 0; i <= minTime.getActualMaximum(Calendar.SECOND); i++) {
                            secondItems.add(String.valueOf(i));
                        }
                    }
                    minutePicker.setData(minuteItems);
                    secondPicker.setData(secondItems);
                    minutePicker.setSelectedWithUnit(0, "min");
                    secondPicker.setSelectedWithUnit(0, "sec");
                    // Both lists have 60 items, so scrolling is enabled on both wheels.
                    updateScrollState();
                    minutePicker.setOnSelectListener(new MinuteSelectListener2(this));
                    secondPicker.setOnSelectListener(new SecondSelectListener(this));
                    if (dataReady) {
                        // Splitting on a space yields one element, so the length is never 0 and
                        // this block runs whenever it is reached.
                        String[] strDate = "2022-03-17".split(" ");
                        if (strDate.length != 0) {
                            Log.d("tttt", "0000,00,00");
                            // The data is set again with units, and each wheel then plays the
                            // pulse animation once.
                            minutePicker.setData(minuteItems);
                            minutePicker.setUnit("min");
                            pulse(minutePicker);
                            secondPicker.setData(secondItems);
                            secondPicker.setUnit("sec");
                            pulse(secondPicker);
                            this.updateScrollState();
                        }
                    }
                }
            } else {
                dataReady = false;
            }
        }
        this.setContentView(view);
    }

    /**
     * Animates alpha 1 to 0 to 1 and both scales 1 to 1.3 to 1 together over 200 ms, leaving the
     * view as it was.
     */
    public static void pulse(TimePickerView view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.3F, 1.0F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.3F, 1.0F);
        ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(200L).start();
    }

    /**
     * Needs minuteItems and secondItems to be non-null; a wheel can scroll only when it has at
     * least two items.
     */
    public final void updateScrollState() {
        this.minutePicker.setCanScroll(this.minuteItems.size() > 1);
        this.secondPicker.setCanScroll(this.secondItems.size() > 1);
    }

    /**
     * The same listener is set on all three views and replaces any listener set earlier.
     */
    public final void setButtonListener(View.OnClickListener listener) {
        this.subtitleView.setOnClickListener(listener);
        this.confirmButton.setOnClickListener(listener);
        this.cancelButton.setOnClickListener(listener);
    }
}
