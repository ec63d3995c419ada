/*
 * Edits one entry of the stored "timer" / "alarm_clock" array. loadAlarmClock fills the time,
 * repeat, tone and date fields from the entry at editingIndex, or from today's date when
 * editingIndex is -1. The single onClick opens a dialog for each field, and the calendar callbacks
 * keep cal_curTimeArray and dateText in step. Save and delete write the array back through
 * ConfigStore and upload JSON through BleConnector on new threads. Both then call clockCallback
 * and refreshListener, which the host sets along with editingIndex before the view is built.
 * showRecordingDialog records audio into a tone slot and uploads the file.
 */
package com.privilor.Beta.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.voice.calendarview.Calendar;
import app.voice.calendarview.CalendarView;
import app.voice.calendarview.YearSetup;

import app.alarm.AlarmTimeDialog;
import app.alarm.AlarmToneDialog;
import app.alarm.LoadingDialog;
import app.alarm.InfoDialog;
import app.alarm.RingtoneActionListener;
import app.alarm.ToneThreeItemListener;
import app.alarm.ToneItemListener;

import app.alarm.listeners.AlarmSoundClickListener;
import app.alarm.listeners.AlarmclockCancelListener;
import app.alarm.listeners.AlarmclockListener;
import app.alarm.listeners.AlarmclockMonthClickListener;
import app.alarm.listeners.AlarmclockRightClickListener;
import app.alarm.listeners.DialogCancelListener;
import app.alarm.listeners.DialogDismissClickListener;
import app.alarm.listeners.TimePickerClickListener;
import app.alarm.listeners.WeekdayConfirmClickListener;
import app.alarm.listeners.WeekdayToggleClickListener;

import app.ble.BleConnector;
import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;
import com.privilor.Beta.lame.LameMp3Manager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import callback.PlanRefreshListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself for every calendar callback and for clicks on the form's views. One
 * onClick(View) method dispatches on view id.
 */
public class AlarmclockFragment extends Fragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarLongClickListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener, CalendarView.OnYearChangeListener, CalendarView.OnYearViewChangeListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnWeekChangeListener, DialogInterface.OnClickListener, View.OnClickListener, View.OnTouchListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView monthTitleText;
    /**
     * Index 0 is blank so that a month number indexes its own name, as monthNames[4] is "April".
     */
    public String[] monthNames = {"", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public CalendarView calendarView;
    public LinearLayout calendarLayout;
    /**
     * Receives "exit" after delete or close, or "time,repeat,tone" text after save. When it is
     * null, those handlers skip the form reset as well.
     */
    public ClockCallback clockCallback;
    public TextView repeatText;
    public TextView dateText;
    public TextView timeText;
    public Button deleteButton;
    public TextView nextMonthText;
    public TextView prevMonthText;
    public LinearLayout repeatLayout;
    public LinearLayout actionLayout;
    /**
     * Weekday selection as spaced tokens, such as " Mon  Fri ". Save and the weekday dialog test
     * it with contains(), so token order and spacing don't matter. Picking a date clears it.
     */
    public String repeatWeek = "";
    // 月份切换后，跳过下一次日期选择的界面更新
    public boolean skipNextSelect = false;
    /**
     * Reminder date as {century, two-digit year, month, day}, so 2031-04-15 is {20, 31, 4, 15}.
     * Opening the weekday dialog with any day already chosen sets it to all zeros.
     */
    public int[] cal_curTimeArray = new int[4];//闹钟日期相关数据
    public CalendarDay selectedDay;
    public TextView toneText;
    public MaterialCalendarView materialCalendar;
    /**
     * Position of the entry being edited in the stored alarm_clock array, or -1 for a new alarm.
     * It must be set before the view is built, because initView loads from it at once. Each form
     * reset puts it back to -1.
     */
    public int editingIndex = -1;

    public interface ClockCallback {
        void onResult(String result);
    }

    /**
     * Returning true consumes every touch on container_m, where initView attaches this listener.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Save and delete send JSON through this connector, and showRecordingDialog sends raw audio
     * bytes through it. Its scanning flag decides whether save goes ahead.
     */
    public BleConnector alarmUploader;
    /**
     * Key passed to sendJson together with pendingAlarms when saving.
     */
    public String alarmKey = PreferenceStore.decodeHex(
            "03"
    );
    /**
     * Holds the "alarm_clock" list that save uploads. The upload thread reads it when the thread
     * runs.
     */
    public LinkedHashMap pendingAlarms = new LinkedHashMap();
    /**
     * Last date text accepted by onCalendarSelect, after days before today have been replaced with
     * today. cancel_calendar_btn puts dateText back from it.
     */
    public String selectedDateText;
    /**
     * Called with "DigitalClock" after every delete and save, so it must be set before either
     * button can be used.
     */
    public PlanRefreshListener refreshListener;
    public SwipeGestureListener gestureListener = new SwipeGestureListener();
    public String pendingName = "";
    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept once made, but initView runs on every call. Listeners are
        // therefore set again and loadAlarmClock refills the form from editingIndex.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.layout_alarmclock, container, false);
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {

        calendarLayout = view.findViewById(R.id.calendarLayout);
        actionLayout = view.findViewById(R.id.action_Layout);
        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        // Long-click handling is set on the view's delegate fields directly, with
        // preventLongPressSelect turned on.
        YearSetup delegate = calendarView.delegate;
        delegate.longClickListener = this;
        delegate.preventLongPressSelect = true;
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnYearViewChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setOnViewChangeListener(this);

        // The material calendar starts hidden. Its date changes go to AlarmclockListener.
        materialCalendar = view.findViewById(R.id.materialCalendar);
        materialCalendar.setVisibility(View.GONE);
        materialCalendar.setOnDateChangedListener(
                new AlarmclockListener(this));


        ((TextView) view.findViewById(R.id.share_btn)).setTypeface(ThemeAssets.getInstance().helveticaBold);
        timeText = view.findViewById(R.id.timeText);
        timeText.setOnClickListener(this);
        repeatText = view.findViewById(R.id.weekText);
        repeatText.setOnClickListener(this);
        toneText = view.findViewById(R.id.toneText);
        toneText.setOnClickListener(this);
        repeatLayout = view.findViewById(R.id.repeat_Layout);
        // Starts hidden. Tapping dateText shows it; cancel and a form-updating date selection hide
        // it again.
        repeatLayout.setVisibility(View.GONE);
        monthTitleText = view.findViewById(R.id.year_tv);
        prevMonthText = view.findViewById(R.id.toggle_month_left);
        nextMonthText = view.findViewById(R.id.toggle_month_right);
        prevMonthText.setOnClickListener(
                new AlarmclockMonthClickListener(this));
        nextMonthText.setOnClickListener(
                new AlarmclockRightClickListener(this));
        dateText = view.findViewById(R.id.dateText);
        dateText.setOnClickListener(this);
        view.findViewById(R.id.cancel_calendar_btn).setOnClickListener(this);
        view.findViewById(R.id.close_clock_layout).setOnClickListener(this);
        view.findViewById(R.id.save_calendar_btn).setOnClickListener(this);
        // The delete button is hidden here; loadAlarmClock shows it when an entry is being edited.
        deleteButton = view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.GONE);
        // The same connector instance is used by the save, delete and recording upload threads.
        alarmUploader = BleConnector.getInstance();

        // 初始化手势检测器
        new GestureDetector(getActivity(), gestureListener);

        // 设置容器的触摸监听器
        LinearLayout containerLayout = (LinearLayout) rootView.findViewById(R.id.container_m);
        // The layout is looked up from rootView rather than from the view argument; the two are
        // the same object when onCreateView calls this method.
        containerLayout.setOnTouchListener(this);
        containerLayout.setLongClickable(true);

        System.out.println("测试从闹钟编辑界面打开: " + editingIndex);
        //加载闹钟数据
        try {
            // Runs last, after every field it writes has been bound. A JSONException is only
            // logged, and the form keeps whatever had been filled by that point.
            loadAlarmClock();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onClick(View v) {
        // Dispatches on view id. The save and delete branches each read the stored array, upload
        // on a new thread and then write the array back through ConfigStore.setTimerAlarmClock.
        int viewId = v.getId();
        if (viewId == R.id.cancel_calendar_btn) {
            // Cancel puts back the last date accepted by onCalendarSelect() and returns to the main form.
            calendarLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            repeatLayout.setVisibility(View.GONE);
            dateText.setText(selectedDateText);
            repeatText.setText("");
        } else if (viewId == R.id.dateText) {
            // Opens date picking: the main form and the action row hide, the repeat layout shows,
            // and the month title is set.
            calendarLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            String date_Str = dateText.getText().toString();
            System.out.println("date_Str: " + date_Str + " " + date_Str.length());
            if (date_Str.equals(" ") || date_Str.equals("")) {
                // With a blank date, the title shows the month and year the calendar is currently
                // on.
                monthTitleText.setText(PreferenceStore.getInstance().monthName(calendarView.getCurMonth())+
                        " " + calendarView.getCurYear());
            } else {
                // dateText holds "Month D,YYYY" as built in onCalendarSelect(). The first three letters plus the
                // text after the last comma give a title like "Apr 2031". Any non-blank text needs
                // at least three characters.
                StringBuilder builder = new StringBuilder();
                builder.append(date_Str, 0, 3).append(" ").append(date_Str.substring(date_Str.lastIndexOf(",") + 1));
                String monthText = builder.toString();
                monthTitleText.setText(monthText);
            }
            // Choosing a date drops any weekday repeat.
            repeatWeek = "";
            repeatLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.delete_button) {
            // Works on a parsed copy of the stored array. The entry at editingIndex is switched
            // off, and the whole copy, including entries already off, goes into map03 for upload.
            // The stored config is not changed in this block.
            try {
                ConfigStore.getInstance();
                String alarmStr = ConfigStore.config.getJSONObject("timer").getJSONArray("alarm_clock").toString();
                JSONArray alarmArray = new JSONArray(alarmStr);
                int index = 0;
                // Only the element at editingIndex changes. An index of -1 or one past the end
                // leaves every entry as it was.
                for (; index < alarmArray.length(); index++) {
                    if (index == editingIndex) {
                        Object entry = alarmArray.get(index);
                        JSONObject confObj = new JSONObject(entry.toString());
                        confObj.put("switch_alarm_clock", 0);
                        alarmArray.put(index, confObj);
                    }
                }
                // map03 is a shared map in PreferenceStore, so this replaces whatever
                // "alarm_clock" list it held before.
                PreferenceStore.getInstance().map03.put("alarm_clock", alarmArray);
                // map03 and key03 are read when the thread runs, not when it is
                // created.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        alarmUploader.sendJson(
                                PreferenceStore.getInstance().map03,
                                PreferenceStore.getInstance().key03);
                    }
                }).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The stored array is read again and is unchanged by the block above. The original
            // entry is copied into extraMap and then removed. If editingIndex is -1, get(-1)
            // throws a JSONException, the catch runs and nothing is removed; the delete button is
            // hidden in that case anyway.
            try {
                //删除集合中的数据
                ConfigStore.getInstance();
                String timerAlarmClock = ConfigStore.config.getJSONObject("timer").getJSONArray("alarm_clock").toString();

                JSONArray alarmClock = null;
                alarmClock = new JSONArray(timerAlarmClock);
                PreferenceStore.getInstance().extraMap.put(
                        "alarm_clock",
                        alarmClock.get(editingIndex));
                System.out.println("clock_alarm " + alarmClock.get(editingIndex));
                // Entries after editingIndex shift down by one, so their stored positions change.
                alarmClock.remove(editingIndex);
                ConfigStore.getInstance();
                ConfigStore.setTimerAlarmClock(alarmClock);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The form is reset only when a callback is set, but refreshListener is called either
            // way and must be non-null.
            if (clockCallback != null) {
                // Resetting editingIndex to -1 means the next time the view is built it loads a
                // new alarm rather than this deleted one.
                editingIndex = -1;
                // 传回给主界面展示
                timeText.setText("");
                repeatText.setText("");
                dateText.setText("");
                repeatWeek = "";
                calendarView.scrollToCurrent();

                clockCallback.onResult("exit");
            }
            refreshListener.onRefresh("DigitalClock");

        } else if (viewId == R.id.save_calendar_btn) {
            // When the connector's scanning flag is false, the activity's progress dialog is shown
            // and nothing is saved. getContext() must be a MainActivity for this cast to work.
            if (!alarmUploader.scanning) {
                ((MainActivity) getContext()).showProgressDialog();
                return;
            }
            // With no time chosen, the click does nothing.
            if (timeText.getText().toString().equals("")) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray repeatArray = new JSONArray();
                ConfigStore.getInstance();
                String timerAlarmClock = ConfigStore.config.getJSONObject("timer").getJSONArray("alarm_clock").toString();
                JSONArray clockArray = new JSONArray(timerAlarmClock);
                // With ten or more stored entries, save stops without any message, even when an
                // existing entry is being edited.
                if (clockArray.length() >= 10) {
                    return;
                }
                // The entry being edited is switched off in the copy, so the filter below leaves
                // its old version out of the upload and the new entry takes its place.
                for (int i = 0; i < clockArray.length(); i++) {
                    if (i == editingIndex) {
                        // 获取Java对象
                        Object object = clockArray.get(i);
                        // 转换为JSONObject对象
                        JSONObject alarmEntry = new JSONObject(object.toString());
                        alarmEntry.put("switch_alarm_clock", 0);
                        clockArray.put(i, alarmEntry);
                    }
                }

                // Time text "07:30" becomes "0730" and then the integer 730; loadAlarmClock turns
                // it back into text with formatTime.
                int clock_time = Integer.parseInt(timeText.getText().toString().replaceAll(":", ""));

                String repeat_week = repeatWeek; //星期 字符串
                System.out.println("repeat_week: " + repeat_week);
                // Weekdays map to codes Mon 1 through Sat 6, Sun 7 and Every Day 8. Sun is tested
                // first, so " Mon  Sun " gives [7, 1].
                if (repeat_week.contains("Sun")) {
                    repeatArray.put(7);
                }
                if (repeat_week.contains("Mon")) {
                    repeatArray.put(1);
                }
                if (repeat_week.contains("Tue")) {
                    repeatArray.put(2);
                }
                if (repeat_week.contains("Wed")) {
                    repeatArray.put(3);
                }
                if (repeat_week.contains("Thu")) {
                    repeatArray.put(4);
                }
                if (repeat_week.contains("Fri")) {
                    repeatArray.put(5);
                }
                if (repeat_week.contains("Sat")) {
                    repeatArray.put(6);
                }
                if (repeat_week.contains("Every")) {
                    repeatArray.put(8);
                }
                Log.e("test", "clock_time: " + clock_time);
                System.out.println("clock_repeat: " + repeatArray.toString());
                // A saved entry always starts switched on, which places it in the upload list.
                jsonObject.put("switch_alarm_clock", 1);
                jsonObject.put("time", clock_time);

                // Stores cal_curTimeArray as it stands, such as [20, 31, 4, 15]. After a weekday
                // repeat it is [0, 0, 0, 0], which loadAlarmClock does not show as a date.
                JSONArray dateReminders = new JSONArray(cal_curTimeArray);
                jsonObject.put("reminders", dateReminders);

                System.out.println("repeat_week isn't null");
                if (cal_curTimeArray[0] > 0) {
                    System.out.println("cal_curTimeArray isn't null");
                    jsonObject.put("reminders", dateReminders);

                }
                jsonObject.put("repeat", repeatArray);
                // Tone labels map to prompt_tone names: Beep to Bright, Vibration to Beep, Nature
                // to Brisk. Anything else, including the slot names "01" to "03" set after
                // recording, becomes Deep. loadAlarmClock maps these back and reads Deep as Beep.
                String clockVoice = toneText.getText().toString();
                String promptTone;
                if ("Beep".equals(clockVoice)) {
                    promptTone = "Bright";
                } else if ("Vibration".equals(clockVoice)) {
                    promptTone = "Beep";
                } else if ("Nature".equals(clockVoice)) {
                    promptTone = "Brisk";
                } else {
                    promptTone = "Deep";
                }
                jsonObject.put("prompt_tone", promptTone);

                // The upload carries only entries whose switch is non-zero, plus the new entry.
                // clockArray keeps every entry.
                JSONArray dataArray = new JSONArray();
                //判断集合中有开启的闹钟，如果有就添加进数据集合中
                for (int i = 0; i < clockArray.length(); i++) {
                    // 获取Java对象
                    Object object = clockArray.get(i);
                    // 转换为JSONObject对象
                    JSONObject alarmEntry = new JSONObject(object.toString());
                    //添加 开启开关的键值对到数据集合中
                    int isSwitchOn = alarmEntry.getInt("switch_alarm_clock");
                    if (isSwitchOn != 0) {
                        dataArray.put(alarmEntry);
                    }
                }
                clockArray.put(jsonObject);//添加新闹钟
                dataArray.put(jsonObject);//添加新闹钟

                // pendingAlarms is overwritten on each save, so it always holds just the latest
                // list.
                pendingAlarms.put("alarm_clock", dataArray);
                System.out.println("[--alarm_clock--]: " + pendingAlarms);

                // The thread reads pendingAlarms and alarmKey at the moment it runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        alarmUploader.sendJson(pendingAlarms, alarmKey);
                    }
                }).start();
                //保存闹钟
                clockArray.remove(editingIndex);
                ConfigStore.getInstance();
                ConfigStore.setTimerAlarmClock(clockArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (clockCallback != null) {
                // The result text is built before the fields are cleared, for example "07:30, Mon
                // ,Beep".
                String clockStr = timeText.getText() + "," + repeatText.getText() + "," + toneText.getText();
                timeText.setText("");
                repeatText.setText("");
                dateText.setText("");
                repeatWeek = "";
                calendarView.scrollToCurrent();
                editingIndex = -1;
                System.out.println("text----： " + clockStr);
                // 传回给主界面展示
                clockCallback.onResult(clockStr);
            }

            refreshListener.onRefresh("DigitalClock");

        } else if (viewId == R.id.close_clock_layout) {
            // Close discards the form without saving. Unlike delete and save, it does not call
            // refreshListener.
            if (clockCallback != null) {
                timeText.setText("");
                repeatText.setText("");
                dateText.setText("");
                repeatWeek = "";
                editingIndex = -1;
                calendarView.scrollToCurrent();
                clockCallback.onResult("exit");
            }
        } else if (viewId == R.id.toneText) {
            // Opens the tone dialog with every check mark cleared and then placed on the row that
            // matches the "clockvoice" preference.
            AlarmToneDialog clockVoiceDialog = new AlarmToneDialog(getActivity());
            System.out.println("铃声选择: " + PreferenceStore.getInstance().getString("clockvoice"));
            // loadAlarmClock writes a tone label into "clockvoice", and showRecordingDialog writes
            // "04" to "06" into it.
            String clockVoice = PreferenceStore.getInstance().getString("clockvoice");
            clockVoiceDialog.toneOneName.setCompoundDrawables(null, null, null, null);
            clockVoiceDialog.toneTwoName.setCompoundDrawables(null, null, null, null);
            clockVoiceDialog.toneThreeName.setCompoundDrawables(null, null, null, null);
            clockVoiceDialog.toneOneStatus.setCompoundDrawables(null, null, null, null);
            clockVoiceDialog.toneTwoStatus.setCompoundDrawables(null, null, null, null);
            clockVoiceDialog.toneThreeStatus.setCompoundDrawables(null, null, null, null);
            Log.e("test", "ClockVoiceModifyDialog,setClockVoiceSelect: 149: " + clockVoice);
            // Labels and slot names share rows: "01"/"Beep", "02"/"Vibration" and "03"/"Nature"
            // check the name rows. "04" to "06", written after recording, check the status rows.
            // Any other value checks the first name row.
            switch (clockVoice) {
                case "Nature":
                case "03": {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneThreeName.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
                case "01":
                case "Beep": {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneOneName.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
                case "02":
                case "Vibration": {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneTwoName.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
                case "04": {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneOneStatus.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
                case "05": {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneTwoStatus.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
                case "06": {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneThreeStatus.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
                default: {
                    ThemeAssets.getInstance();
                    clockVoiceDialog.toneOneName.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                    break;
                }
            }
            // Cancelling the tone dialog goes to DialogCancelListener, and the close button
            // dismisses it.
            clockVoiceDialog.setOnCancelListener(new DialogCancelListener());
            DialogDismissClickListener dismissListener = new DialogDismissClickListener(clockVoiceDialog);
            clockVoiceDialog.closeButton.setOnClickListener(dismissListener);
            // One listener handles every clickable row in the dialog and is given this fragment,
            // so row choices can change the form.
            AlarmSoundClickListener soundClickListener = new AlarmSoundClickListener(this, clockVoiceDialog);
            clockVoiceDialog.toneOneName.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneTwoName.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneThreeName.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneOneDurationText.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneOneStatus.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneTwoDurationText.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneTwoStatus.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneThreeDurationText.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneThreeStatus.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneOneOption.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneTwoOption.setOnClickListener(soundClickListener);
            clockVoiceDialog.toneThreeOption.setOnClickListener(soundClickListener);
            // Each slot's duration text gets its own listener for taps on its right-hand drawable.
            clockVoiceDialog.toneOneDurationText.setDrawableRightClick(new RingtoneActionListener(clockVoiceDialog));
            clockVoiceDialog.toneTwoDurationText.setDrawableRightClick(new ToneItemListener(clockVoiceDialog));
            clockVoiceDialog.toneThreeDurationText.setDrawableRightClick(new ToneThreeItemListener(clockVoiceDialog));
            clockVoiceDialog.show();
        } else if (viewId == R.id.weekText) {
            // Each day's state is a one-element boolean array, so the toggle, confirm and cancel
            // listeners all read and change the same values.
            InfoDialog repeatDialog = new InfoDialog(getActivity());
            String repeat = repeatWeek;
            boolean[] everyDaySelected = {false};
            boolean[] sundaySelected = {false};
            boolean[] saturdaySelected = {false};
            boolean[] fridaySelected = {false};
            boolean[] thursdaySelected = {false};
            boolean[] wednesdaySelected = {false};
            boolean[] tuesdaySelected = {false};
            boolean[] mondaySelected = {false};
            // A day found in repeatWeek gets the check drawable and red text. Any selected day
            // also zeroes cal_curTimeArray, so a repeating alarm is saved with no reminder date.
            if (repeat.contains("Mon")) {
                mondaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item1);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item1)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Tue")) {
                tuesdaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item2);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item2)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Wed")) {
                wednesdaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item3);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item3)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Thu")) {
                thursdaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item4);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item4)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Fri")) {
                fridaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item5);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item5)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Sat")) {
                saturdaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item6);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item6)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Sun")) {
                sundaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.item7);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.item7)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            if (repeat.contains("Every")) {
                everyDaySelected[0] = true;
                TextView dayView = repeatDialog.findViewById(R.id.version);
                ThemeAssets.getInstance();
                dayView.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                ((TextView) repeatDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 208, 0, 0));
                cal_curTimeArray = new int[]{0, 0, 0, 0};
            }
            // The confirm listener takes the days Sunday first, while the toggle listener takes
            // Every Day first and then Sunday back to Monday. Each call's argument order must
            // match its own constructor.
            WeekdayConfirmClickListener confirmListener = new WeekdayConfirmClickListener(this, repeatDialog,
                    sundaySelected, mondaySelected, tuesdaySelected, wednesdaySelected, thursdaySelected,
                    fridaySelected, saturdaySelected, everyDaySelected);
            repeatDialog.confirmButton.setOnClickListener(confirmListener);
            WeekdayToggleClickListener toggleListener = new WeekdayToggleClickListener(repeatDialog,
                    everyDaySelected, sundaySelected, saturdaySelected, fridaySelected, thursdaySelected,
                    wednesdaySelected, tuesdaySelected, mondaySelected);
            repeatDialog.mondayItem.setOnClickListener(toggleListener);
            repeatDialog.tuesdayItem.setOnClickListener(toggleListener);
            repeatDialog.wednesdayItem.setOnClickListener(toggleListener);
            repeatDialog.thursdayItem.setOnClickListener(toggleListener);
            repeatDialog.fridayItem.setOnClickListener(toggleListener);
            repeatDialog.saturdayItem.setOnClickListener(toggleListener);
            repeatDialog.sundayItem.setOnClickListener(toggleListener);
            repeatDialog.everyDayItem.setOnClickListener(toggleListener);
            // The cancel listener receives the same shared arrays as confirm, in Sunday-first
            // order.
            repeatDialog.setOnCancelListener(new AlarmclockCancelListener(this, sundaySelected, mondaySelected,
                    tuesdaySelected, wednesdaySelected, thursdaySelected, fridaySelected, saturdaySelected,
                    everyDaySelected));
            repeatDialog.show();
        } else if (viewId == R.id.timeText) {
            TextView timeView = timeText;
            AlarmTimeDialog timeDialog = new AlarmTimeDialog(getActivity());
            // One listener serves the confirm, cancel and close buttons and writes the picked time
            // into timeText.
            TimePickerClickListener timePickerListener = new TimePickerClickListener(timeDialog, timeView);
            timeDialog.confirmButton.setOnClickListener(timePickerListener);
            timeDialog.cancelButton.setOnClickListener(timePickerListener);
            timeDialog.closeButton.setOnClickListener(timePickerListener);
            timeDialog.show();
        }
    }

    /**
     * Shows a loading dialog while audio records into slot fileName, which is "01", "02" or "03".
     * The dialog ends either by user cancel or by the timer after 15 seconds. Both paths run the
     * cancel listener, which stops the recorder, stores the length, reads fileName.mp3 and uploads
     * it.
     */
    public final void showRecordingDialog(AlarmToneDialog toneDialog, String fileName) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        // The start time is taken here, so the measured length also includes the time spent
        // building the dialog.
        long startTime = System.currentTimeMillis();
        RecordingTimeoutTask timeoutTask = new RecordingTimeoutTask(loadingDialog);
        Timer timer = new Timer();
        // RecordingTimeoutTask cancels the dialog after 15000 ms, which runs the same
        // OnCancelListener as a user cancel.
        timer.schedule(timeoutTask, 15000L);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Stops the pending timeout so a user cancel is not followed by a second cancel, and
                // ends the timer's thread.
                timeoutTask.cancel();
                timer.cancel();
                long endTime = System.currentTimeMillis();
                // The recorder must stop before the file is read, or the bytes read would be
                // partial.
                LameMp3Manager.instance.stopRecorder();
                // The length is in whole seconds, truncated, so 7,400 ms gives "7s". It is stored
                // under "fileName" followed by the slot, for example "fileName01".
                String duration = (endTime - startTime) / 1000L + "s";
                System.out.println("saveFileTime: " + "fileName" + fileName + " " + duration);
                PreferenceStore.getInstance().putString("fileName" + fileName, duration);

                // The file comes from the app's external files directory as <slot>.mp3 and is read
                // whole into memory.
                File audioFile = new File(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/" + fileName + ".mp3");
                PreferenceStore.getInstance();
                RandomAccessFile raf = null;
                byte[] alarmData = null;
                try {
                    raf = new RandomAccessFile(audioFile, "r");
                    alarmData = new byte[(int) raf.length()];
                    raf.readFully(alarmData);
                } catch (Exception e) {
                    // Without the file, no tone is marked as set and nothing is uploaded.
                    e.printStackTrace();
                    return;
                } finally {
                    PreferenceStore.closeQuietly(raf);
                }
                // A final copy of the bytes, so the upload threads can capture them.
                final byte[] recordedData = alarmData;
                // Each slot shows its set layout and length and stores "04", "05" or "06" as
                // clockvoice. It then clicks its status row, uploads the bytes with key31, key32
                // or key33 on a new thread, and puts the slot name into toneText. Any other file
                // name changes nothing after the read.
                switch (fileName) {
                    case "01": {
                        toneDialog.toneOneSetLayout.setVisibility(View.VISIBLE);
                        toneDialog.toneOneDefaultLayout.setVisibility(View.GONE);
                        toneDialog.toneOneDurationText.setVisibility(View.VISIBLE);
                        toneDialog.toneOneStatus.setVisibility(View.VISIBLE);
                        ThemeAssets.getInstance();
                        toneDialog.toneOneStatus.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                        toneDialog.toneOneButton.setVisibility(View.VISIBLE);
                        toneDialog.toneOneDurationText.setText(duration);
                        PreferenceStore.getInstance().putString("clockvoice", "04");
                        // The click passes through the tone dialog's row listener as though the
                        // user had chosen the new recording.
                        toneDialog.toneOneStatus.performClick();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                alarmUploader.sendPacket(
                                        PreferenceStore.getInstance().key31,
                                        recordedData);
                            }
                        }).start();
                        toneText.setText("01");

                        break;
                    }
                    case "02": {
                        toneDialog.toneTwoSetLayout.setVisibility(View.VISIBLE);
                        toneDialog.toneTwoDefaultLayout.setVisibility(View.GONE);
                        toneDialog.toneTwoDurationText.setVisibility(View.VISIBLE);
                        toneDialog.toneTwoStatus.setVisibility(View.VISIBLE);
                        ThemeAssets.getInstance();
                        toneDialog.toneTwoStatus.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                        toneDialog.toneTwoButton.setVisibility(View.VISIBLE);
                        toneDialog.toneTwoDurationText.setText(duration);
                        PreferenceStore.getInstance().putString("clockvoice", "05");
                        toneDialog.toneTwoStatus.performClick();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                alarmUploader.sendPacket(
                                        PreferenceStore.getInstance().key32,
                                        recordedData);
                            }
                        }).start();
                        toneText.setText("02");

                        break;
                    }
                    case "03": {
                        toneDialog.toneThreeSetLayout.setVisibility(View.VISIBLE);
                        toneDialog.toneThreeDefaultLayout.setVisibility(View.GONE);
                        toneDialog.toneThreeDurationText.setVisibility(View.VISIBLE);
                        toneDialog.toneThreeStatus.setVisibility(View.VISIBLE);
                        ThemeAssets.getInstance();
                        toneDialog.toneThreeStatus.setCompoundDrawables(null, null, ThemeAssets.drawableTwelfth, null);
                        toneDialog.toneThreeButton.setVisibility(View.VISIBLE);
                        toneDialog.toneThreeDurationText.setText(duration);
                        PreferenceStore.getInstance().putString("clockvoice", "06");
                        toneDialog.toneThreeStatus.performClick();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                alarmUploader.sendPacket(
                                        PreferenceStore.getInstance().key33,
                                        recordedData);
                            }
                        }).start();
                        toneText.setText("03");

                        break;
                    }
                }
            }
        });
        loadingDialog.show();
    }

    @Override
    public final void onCalendarSelect(Calendar calendar) {
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay());
        String monthName = PreferenceStore.getInstance().monthName(calendar.getMonth());
        // The text is month name, space, day, comma, year: the shape that the dateText branch of
        // onClick slices to build its title.
        String calendarSelectStr = monthName + " " + calendar.getDay() + "," + calendar.getYear();
        Log.i("onCalendarSelect", calendarSelectStr);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int curYear = cal.get(java.util.Calendar.YEAR);
        int curMonth = cal.get(java.util.Calendar.MONTH) + 1;
        int curDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
        // Together, the three branches cover every day before today: an earlier year, an earlier
        // month this year, or an earlier day this month.
        if (calendar.getYear() < curYear) {
            cal_curTimeArray[0] = curYear / 100;//存入日期数据
            cal_curTimeArray[1] = curYear % 100;
            cal_curTimeArray[2] = curMonth;
            cal_curTimeArray[3] = curDay;
            String curMonthName = PreferenceStore.getInstance().monthName(curMonth);
            String todayStr = curMonthName + " " + curDay + "," + curYear;
            calendarSelectStr = todayStr;
        } else if (calendar.getYear() == curYear && calendar.getMonth() < curMonth) {
            cal_curTimeArray[0] = curYear / 100;//存入日期数据
            cal_curTimeArray[1] = curYear % 100;
            cal_curTimeArray[2] = curMonth;
            cal_curTimeArray[3] = curDay;
            String curMonthName = PreferenceStore.getInstance().monthName(curMonth);
            String todayStr = curMonthName + " " + curDay + "," + curYear;
            calendarSelectStr = todayStr;

        } else if (calendar.getYear() == curYear && calendar.getMonth() == curMonth && calendar.getDay() < curDay) {
            cal_curTimeArray[0] = curYear / 100;//存入日期数据
            cal_curTimeArray[1] = curYear % 100;
            cal_curTimeArray[2] = curMonth;
            cal_curTimeArray[3] = curDay;
            String curMonthName = PreferenceStore.getInstance().monthName(curMonth);
            String todayStr = curMonthName + " " + curDay + "," + curYear;
            calendarSelectStr = todayStr;
        } else {
            // A day from today onward is kept as picked, with the year split into century and two
            // digits, so 2031 gives 20 and 31.
            cal_curTimeArray[0] = calendar.getYear() / 100;//存入日期数据
            cal_curTimeArray[1] = calendar.getYear() % 100;
            cal_curTimeArray[2] = calendar.getMonth();
            cal_curTimeArray[3] = calendar.getDay();
        }
        selectedDateText = calendarSelectStr;
        calendar.getYear();
        calendar.getMonth();
        calendar.getDay();
        // After a month change, only the stored date and selectedDateText update; the form text
        // and layouts stay as they are. The flag clears after one select either way.
        if (!skipNextSelect) {
            dateText.setText(calendarSelectStr);
            calendarLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            repeatLayout.setVisibility(View.GONE);
            repeatText.setText("");

        }
        skipNextSelect = false;
    }

    /**
     * This and the other empty callbacks exist to satisfy the implemented interfaces and do
     * nothing.
     */
    @Override
    public final void onCalendarOutOfRange() {

    }

    @Override
    public final void onCalendarLongClick() {

    }

    @Override
    public final void onCalendarIntercept() {

    }

    @Override
    public final void onWeekChange() {

    }

    @Override
    public final void onYearViewShow() {

    }

    @Override
    public final void onMonthChange(int year, int month) {
        skipNextSelect = true;
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        String calendarSelectStr = PreferenceStore.getInstance().monthName(month);
        monthTitleText.setText(calendarSelectStr + " " + year);

    }

    @Override
    public final void onYearViewHide() {

    }

    @Override
    public final void onYearChange(int year) {
        // Year changes are logged only; the month title is set in onMonthChange.
        Log.e("onYearChange", " 年份变化 " + year);
    }

    @Override
    public final void onViewChange() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }


    /**
     * Fills the form from the stored entry at editingIndex, or, for -1, sets up a new alarm with
     * Beep and today's date. It throws JSONException when the config lacks the timer array, when
     * the index is past the end, or when the entry lacks time or repeat.
     */
    public final void loadAlarmClock() throws JSONException {
        // Shown first, then hidden again in the new-alarm branch.
        deleteButton.setVisibility(View.VISIBLE);
        System.out.println("editAlarmClock: " + editingIndex);
        ConfigStore.getInstance();
        JSONArray alarmClock = ConfigStore.config.getJSONObject("timer").getJSONArray("alarm_clock");
        String repeat_dates = "";
        int clock_time;
        String date = "";
        String remindersYear;
        String remindersMonth;
        String remindersDay;
        //如果index不为 -1
        if (editingIndex != -1) {
            JSONObject jsonObject = new JSONObject(alarmClock.get(editingIndex).toString());
            jsonObject.getInt("switch_alarm_clock");
            clock_time = jsonObject.getInt("time");
            JSONArray repeatArray = jsonObject.getJSONArray("repeat");
            String clockVoice = jsonObject.optString("prompt_tone");
            // formatTime turns the stored integer back into display text, the reverse of the parse
            // in save.
            timeText.setText(PreferenceStore.formatTime(clock_time));
            // Codes become spaced tokens, so [1, 5] gives " Mon  Fri ". Codes outside 1 to 8 add
            // nothing.
            for (int k = 0; k < repeatArray.length(); k++) {
                if (Integer.valueOf(repeatArray.get(k).toString()) == 1) {
                    repeat_dates = repeat_dates + " Mon ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 2) {
                    repeat_dates = repeat_dates + " Tue ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 3) {
                    repeat_dates = repeat_dates + " Wed ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 4) {
                    repeat_dates = repeat_dates + " Thu ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 5) {
                    repeat_dates = repeat_dates + " Fri ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 6) {
                    repeat_dates = repeat_dates + " Sat ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 7) {
                    repeat_dates = repeat_dates + " Sun ";
                }
                if (Integer.valueOf(repeatArray.get(k).toString()) == 8) {
                    repeat_dates = repeat_dates + " Every Day ";
                }
            }

            // repeatWeek keeps the full token list, which save and the weekday dialog test with
            // contains().
            repeatWeek = repeat_dates;
            // With all seven days, the display drops Fri and replaces Sat: for codes 1 to 7 in
            // order, " Mon  Tue  Wed  Thu  Fri  Sat  Sun " shows as " Mon  Tue  Wed  Thu    ...
            // Sun ".
            if (repeat_dates.contains("Mon") && repeat_dates.contains("Tue")
                    && repeat_dates.contains("Wed") && repeat_dates.contains("Thu")
                    && repeat_dates.contains("Fri") && repeat_dates.contains("Sat")
                    && repeat_dates.contains("Sun")) {
                repeat_dates = repeat_dates.replace("Fri", "").replace("Sat", "...");
            }
            repeatText.setText(repeat_dates);
            // The reverse of the save mapping: Bright to Beep, Beep to Vibration, Brisk to Nature,
            // and any other name, Deep included, to Beep.
            String tone = "Beep";
            if ("Bright".equals(clockVoice)) {
                tone = "Beep";
            } else if ("Beep".equals(clockVoice)) {
                tone = "Vibration";
            } else if ("Brisk".equals(clockVoice)) {
                tone = "Nature";
            }
            toneText.setText(tone);

            try {
                // The year joins the first two numbers as text, so [20, 31, 4, 15] gives "2031",
                // month 4, day 15. A [0, 0, 0, 0] reminder gives "00", which parses to 0, so
                // dateText is left unchanged. A missing reminders key gives null, and the
                // exception from get(0) is caught with the date untouched.
                JSONArray reminders = jsonObject.optJSONArray("reminders");
                System.out.println("reminders: " + reminders.get(0) + " " + reminders.length());
                if (reminders.length() == 4) {
                    remindersYear = reminders.get(0).toString() + reminders.get(1).toString();
                    remindersMonth = reminders.get(2).toString();
                    remindersDay = reminders.get(3).toString();
                    System.out.println(" reminders: " + reminders.get(0) + reminders.get(1)+reminders.get(2)+reminders.get(3));
                    String monthName = PreferenceStore.getInstance().monthName(Integer.valueOf(remindersMonth));
                    date = monthName + " " + remindersDay + "," + remindersYear;

                    if (Integer.parseInt(remindersYear) != 0) {
                        dateText.setText(date);
                        System.out.println("year: " + remindersYear + " month: " + remindersMonth + " day: " + remindersDay);
                    }

                } else {
                    // Any length other than four clears the date text.
                    dateText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tone's label goes into "clockvoice", the key the tone dialog reads to place
            // its check mark.
            PreferenceStore.getInstance().putString("clockvoice", tone);
        } else {
            // A new alarm starts with the Beep label, which save maps to Bright.
            toneText.setText("Beep");
            java.util.Calendar cal = java.util.Calendar.getInstance();
            int curYear = cal.get(java.util.Calendar.YEAR);
            int curMonth = cal.get(java.util.Calendar.MONTH) + 1;
            int curDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
            // Today's date fills both dateText and cal_curTimeArray, so a new alarm saved without
            // picking a date carries today's reminder.
            dateText.setText(PreferenceStore.getInstance().monthName(curMonth) + " " + curDay + "," + curYear);

            cal_curTimeArray[0] = curYear / 100;//存入日期数据
            cal_curTimeArray[1] = curYear % 100;
            cal_curTimeArray[2] = curMonth;
            cal_curTimeArray[3] = curDay;
            deleteButton.setVisibility(View.GONE);
        }
    }

}
