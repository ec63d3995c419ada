/*
 * Drives a countdown screen. onCreateView builds the hour, minute and second picker lists and
 * wires every button and a swipe area to this fragment. onClick turns each button into a change of
 * the visible views plus a command written through BleConnector. Every command reuses countDownMap
 * and payloadMap, converts them into a JSONObject and puts commandPrefix, commandCode and a
 * two-part length in front of the JSON text. setTime copies the chosen time from currentTime into
 * hour, minute and second and starts the timer in timeView; stop, timeConfirm and cancel send the
 * same fields with other switch values, and start leaves for the digital clock. onCreateView must
 * run before any click, because it assigns the views, pickers and commManager that onClick reads.
 */
package com.privilor.Beta.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.alarm.listeners.CountDownHourListener;
import app.alarm.listeners.CountDownMinuteListener;
import app.alarm.listeners.CountDownSecondListener;
import app.ble.BleConnector;
import app.config.PreferenceStore;
import app.config.ThemeAssets;
import app.listener.CountDownListener;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.TimeViewComm;
import com.privilor.Beta.ui.model.TimeoutCallbackHour;
import com.privilor.Beta.ui.model.TimeoutCallbackReset;
import com.privilor.Beta.ui.model.TimeoutManager;
import com.privilor.Beta.ui.model.time.DatePickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CountDownFragment extends Fragment implements   View.OnClickListener, View.OnTouchListener {
    /**
     * Set in onCreateView only when both the fixed earliest date and the current date-time parse;
     * it gates picker looping and the filling of the picker lists.
     */
    public boolean rangeValid = false;
    public LinearLayout inputLayout;
    /**
     * Countdown values placed into every outgoing command; setTime overwrites them from
     * currentTime before starting.
     */
    public volatile int hour = 0;
    public volatile int minute = 0;
    public volatile int second = 0;
    public TextView startButton;
    /**
     * Outer payload; count_down is the only key put into it, and it always points at the same
     * countDownMap instance.
     */
    public LinkedHashMap payloadMap = new LinkedHashMap();
    /**
     * Reused for every command: each click overwrites switch_count_down, hour, minute and second,
     * and because a LinkedHashMap keeps first-insertion order, the keys always serialise in that
     * order.
     */
    public LinkedHashMap countDownMap = new LinkedHashMap();
    /**
     * When null, start only sends its command and does not switch fragments.
     */
    public ExitListener exitListener;
    /**
     * Becomes true in setTime and false in cancel or in the not-scanning reset; start sends its
     * stop command only while it is true, and start does not clear it.
     */
    public boolean counting = false;
    public TimeViewComm timeView;
    public View rootView;
    /**
     * Upper bounds for the picker lists; onCreateView sets them to 23, 59 and 59, giving 24, 60
     * and 60 entries.
     */
    public int maxHour, maxMinute, maxSecond;
    public boolean fullRangeEnabled, secondsOnlyEnabled;
    /**
     * minTime is fixed at 1990-01-01 00:00 and maxTime at the moment the view is built;
     * currentTime starts equal to minTime, and setTime reads the countdown from it.
     */
    public Calendar currentTime, minTime, maxTime;
    public GestureDetector gestureDetector;
    public BleConnector commManager;
    public DatePickerView hourPicker, minutePicker, secondPicker;
    public ArrayList<String> hourItems, minuteItems, secondItems;
    public TextView setButton,cancelButton,stopButton;

    /**
     * A picker whose list has one entry or none cannot scroll, so a single-item hour list such as
     * ["0"] locks that wheel; call this again after any setData.
     */
    public final void updatePickerScrollable(){
        hourPicker.setCanScroll(hourItems.size() > 1);
        minutePicker.setCanScroll(minuteItems.size() > 1);
        secondPicker.setCanScroll(secondItems.size() > 1);
    }
    public enum SCROLL_TYPE {
        HOUR(1), MINUTE(2), ;

        public int value = 0;

        private SCROLL_TYPE(int value) {
            this.value = value;
        }
    }

    /**
     * Receives events from the bbb layout through onTouch; onFling returns false, so the fling is
     * never reported as consumed.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            if (motionEvent != null && motionEvent1 != null) {
                // Both are horizontal distances in pixels between the down and up events. A right
                // swipe of more than 50 px acts like pressing start, while a left swipe is only
                // logged.
                float leftDistance = motionEvent.getX() - motionEvent1.getX();
                float rightDistance = motionEvent1.getX() - motionEvent.getX();
                // The velocity test only rules out a fling with zero horizontal speed; a 60 px
                // rightward move at any nonzero speed reaches the else branch.
                if (leftDistance > 50.0F && Math.abs(velocityX) > 0.0F) {
                    Log.i("AlarmClock", "向左手势");
                } else if (rightDistance > 50.0F && Math.abs(velocityX) > 0.0F) {
                    Log.i("AlarmClock", "向右手势");
                    // performClick routes through onClick with the start view's id, so a swipe
                    // behaves exactly like tapping start, including the fragment switch.
                    startButton.performClick();
                }
            }

            return false;
        }
    };
    /**
     * Together with commandCode, these open every command header, ahead of the two length parts.
     */
    public String commandPrefix = PreferenceStore.decodeHex("7F");
    public String commandCode = PreferenceStore.decodeHex("02");

    public CountDownFragment() {
        int hourScrollType = SCROLL_TYPE.HOUR.value;
        int minuteScrollType = SCROLL_TYPE.MINUTE.value;
    }


    @Override
    public final void onClick(View v) {
        // switch_count_down values used below: 1 for setTime and timeConfirm, 2 for stop, and 0
        // for cancel, the not-scanning reset and start.
        Integer switchCountDownOff = 0;
        Integer switchCountDownOn = 1;

        switch (v.getId()) {
            // timeConfirm shows the stop view again, hides the view held in cancelButton, calls
            // setRunning(false) on timeView and resends the current hour, minute and second with
            // switch 1.
            case R.id.timeConfirm:
                stopButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                timeView.setRunning(false);
                countDownMap.put("switch_count_down", switchCountDownOn);
                countDownMap.put("hour", hour);
                countDownMap.put("minute", minute);
                countDownMap.put("second", second);
                payloadMap.put("count_down", countDownMap);
                // The map's toString text is parsed into a JSONObject, and the header length
                // counts the bytes of that JSON text, not of the map text.
                String map_str_resume = payloadMap.toString();
                JSONObject json_resume = null;
                try {
                    json_resume = new JSONObject(map_str_resume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("test : " + json_resume.toString());
                // The length is split in base 128: a 150-byte body gives low 150 % 128 = 22 and
                // high 150 / 128 = 1, and the high part goes first in the header. Each part passes
                // through PreferenceStore.toHex and then decodeHex before it is concatenated.
                int resume_size = json_resume.toString().getBytes().length;
                String resume_low = PreferenceStore.toHex(resume_size % 128);
                String resume_high = PreferenceStore.toHex(resume_size / 128);
                resume_low = PreferenceStore.decodeHex(resume_low);
                resume_high = PreferenceStore.decodeHex(resume_high);
                String header_resume = commandPrefix + commandCode + resume_high + resume_low;
                commManager.writeString((header_resume + json_resume.toString()));
                break;
            // cancel returns to the picker input. It clears counting, hides the countdown view and
            // zeroes any timer's remaining fields. Only setTime is left visible, and switch 0 is
            // sent with the last hour, minute and second.
            case R.id.cancel:
                counting = false;
                inputLayout.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                if(timeView.timer != null){
                    timeView.timer.remaining.hour = timeView.timer.remaining.minute = timeView.timer.remaining.second = 0;
                }

                setButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                countDownMap.put("switch_count_down", switchCountDownOff);
                countDownMap.put("hour", hour);
                countDownMap.put("minute", minute);
                countDownMap.put("second", second);
                payloadMap.put("count_down", countDownMap);
                String map_str = payloadMap.toString();
                JSONObject json = null;
                try {
                    json = new JSONObject(map_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("map_str : " + json.toString());
                int body_size = json.toString().getBytes().length;
                String body_low = PreferenceStore.toHex(body_size % 128);
                String body_high = PreferenceStore.toHex(body_size / 128);
                body_low = PreferenceStore.decodeHex(body_low);
                body_high = PreferenceStore.decodeHex(body_high);
                String header = commandPrefix + commandCode + body_high + body_low;
                commManager.writeString((header + json.toString()));
                break;
            case R.id.stop:
                // stop hides itself, shows the view now held in cancelButton and calls
                // setRunning(true) before sending switch 2.
                stopButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                timeView.setRunning(true);
                countDownMap.put("switch_count_down", 2);
                countDownMap.put("hour", hour);
                countDownMap.put("minute", minute);
                countDownMap.put("second", second);
                payloadMap.put("count_down", countDownMap);
                String map_str_timer_timer = payloadMap.toString();
                JSONObject jsontimer = null;
                try {
                    jsontimer = new JSONObject(map_str_timer_timer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("test : " + jsontimer.toString());
                int time_size = jsontimer.toString().getBytes().length;
                String time_low = PreferenceStore.toHex(time_size % 128);
                String time_high = PreferenceStore.toHex(time_size / 128);
                time_low = PreferenceStore.decodeHex(time_low);
                time_high = PreferenceStore.decodeHex(time_high);
                String headertimer = commandPrefix + commandCode + time_high + time_low;
                commManager.writeString((headertimer + jsontimer.toString()));
                break;
            case R.id.setTime:
                // When commManager.scanning is false, this branch repeats the cancel steps plus
                // showProgressDialog and sends switch 0. The break inside the if skips the
                // countdown start below.
                if(!commManager.scanning){
                    // Not connected: show the progress dialog and reset the countdown
                    ((MainActivity)getContext()).showProgressDialog();
                    counting = false;
                    inputLayout.setVisibility(View.VISIBLE);
                    timeView.setVisibility(View.GONE);
                    if(timeView.timer != null){
                        timeView.timer.remaining.hour = timeView.timer.remaining.minute = timeView.timer.remaining.second = 0;
                    }

                    setButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    countDownMap.put("switch_count_down", switchCountDownOff);
                    countDownMap.put("hour", hour);
                    countDownMap.put("minute", minute);
                    countDownMap.put("second", second);
                    payloadMap.put("count_down", countDownMap);
                    String map_str_reset = payloadMap.toString();
                    JSONObject json_reset = null;
                    try {
                        json_reset = new JSONObject(map_str_reset);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("map_str : " + json_reset.toString());
                    int reset_size = json_reset.toString().getBytes().length;
                    String reset_low = PreferenceStore.toHex(reset_size % 128);
                    String reset_high = PreferenceStore.toHex(reset_size / 128);
                    reset_low = PreferenceStore.decodeHex(reset_low);
                    reset_high = PreferenceStore.decodeHex(reset_high);
                    String header_reset = commandPrefix + commandCode + reset_high + reset_low;
                    commManager.writeString((header_reset + json_reset.toString()));
                    break;
                }
                // The countdown is read from the clock part of currentTime, not from the pickers
                // directly: for example, 00:05:30 gives hour 0, minute 5 and second 30.
                DateFormat timeSetFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                Log.d("jjjjj1", timeSetFormat.format(currentTime.getTime()) + "");
                String[] split = timeSetFormat.format(currentTime.getTime()).split(":");
                hour = Integer.parseInt(split[0]);
                minute = Integer.parseInt(split[1]);
                second = Integer.parseInt(split[2]);
                counting = true;
                inputLayout.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);

                setButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
                System.out.println("hour: " + hour + " minutes: " + minute + " second: " + second);
                // Reset the displayed countdown, then create or update its timer
                if(timeView.timer != null){
                    timeView.timer.remaining.hour = timeView.timer.remaining.minute = timeView.timer.remaining.second = 0;
                }
                // The three text views show the start values formatted by timeView.timeFormat.
                timeView.hourView.setText(timeView.timeFormat.format(hour));
                timeView.minuteView.setText(timeView.timeFormat.format(minute));
                timeView.secondView.setText(timeView.timeFormat.format(second));
                // With no timer, a new one is built with TimeoutCallbackHour. An existing timer
                // has just had its remaining fields zeroed above, so it is replaced by a new one
                // built with TimeoutCallbackReset.
                if (timeView.timer == null) {
                    System.out.println("null == mTimeoutManager");
                    timeView.timer = new TimeoutManager(hour, minute, second, new TimeoutCallbackHour(timeView));
                } else if (timeView.timer.remaining.hour == 0 && timeView.timer.remaining.minute == 0
                        && timeView.timer.remaining.second == 0) {
                    System.out.println("null != mTimeoutManager");
                    timeView.timer = new TimeoutManager(hour, minute, second, new TimeoutCallbackReset(timeView));
                } else {
                    System.out.println("null != mTimeoutManager");
                    timeView.timer.remaining.hour = hour;
                    timeView.timer.remaining.minute = minute;
                    timeView.timer.remaining.second = second;
                }
                // The start command always carries switch 1 and the values just read from
                // currentTime.
                countDownMap.put("switch_count_down", switchCountDownOn);
                countDownMap.put("hour", hour);
                countDownMap.put("minute", minute);
                countDownMap.put("second", second);
                payloadMap.put("count_down", countDownMap);
                String map_str1 = payloadMap.toString();
                JSONObject jsonmap = null;
                try {
                    jsonmap = new JSONObject(map_str1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("test : " + jsonmap.toString());
                System.out.println("test : " + jsonmap.toString().getBytes().length + " " + map_str1.getBytes().length);
                int size = jsonmap.toString().getBytes().length;
                String size_low = PreferenceStore.toHex(size % 128);
                String size_high = PreferenceStore.toHex(size / 128);
                size_low = PreferenceStore.decodeHex(size_low);
                size_high = PreferenceStore.decodeHex(size_high);

                String header1 = commandPrefix + commandCode + size_high + size_low;
                commManager.writeString((header1 + jsonmap.toString()));
                break;
            case R.id.start:
                // Only a running countdown is sent switch 0 before leaving; the fragment switch
                // below happens whether or not counting is set.
                if (counting) {
                    countDownMap.put("switch_count_down", switchCountDownOff);
                    countDownMap.put("hour", hour);
                    countDownMap.put("minute", minute);
                    countDownMap.put("second", second);
                    payloadMap.put("count_down", countDownMap);
                    String map_str_exit = payloadMap.toString();
                    System.out.println("countdown: " + map_str_exit);
                    JSONObject json_exit = null;
                    try {
                        json_exit = new JSONObject(map_str_exit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("countdown : " + json_exit.toString());
                    int exit_size = json_exit.toString().getBytes().length;
                    System.out.println("countdown: " + exit_size);
                    String exit_low = PreferenceStore.toHex(exit_size % 128);
                    String exit_high = PreferenceStore.toHex(exit_size / 128);
                    exit_low = PreferenceStore.decodeHex(exit_low);
                    exit_high = PreferenceStore.decodeHex(exit_high);
                    String header_exit = commandPrefix + commandCode + exit_high + exit_low;
                    commManager.writeString((header_exit + json_exit.toString()));
                }
                // The local copy makes the null check and the cast use the same reference.
                final ExitListener target = exitListener;
                if (target != null) {
                    // Hide the countdown and show the digital clock
                    CountDownListener countDownListener = (CountDownListener) target;
                    // One transaction hides every fragment and then adds or shows the digital
                    // clock, and the control panel is made visible; the fragment changes take
                    // effect only when the transaction is committed.
                    FragmentTransaction transaction = countDownListener.activity.fragmentManager.beginTransaction();
                    countDownListener.activity.hideAllFragments(transaction);
                    System.out.println("mCountDownFragment:  exit");
                    countDownListener.activity.controlPanel.setVisibility(View.VISIBLE);
                    MainActivity activity = countDownListener.activity;
                    DigitalclockFragment clockFragment = activity.digitalClockFragment;
                    // The clock fragment is created and added to R.id.content only the first time;
                    // later exits just show the stored instance.
                    if (clockFragment == null) {
                        activity.digitalClockFragment = DigitalclockFragment.getInstance();
                        transaction.add(R.id.content, countDownListener.activity.digitalClockFragment);
                    } else {
                        transaction.show(clockFragment);
                    }
                    transaction.commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // rootView is kept across calls, so a second onCreateView reuses the tree already inflated
        // and only rebinds views and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.countdown_time,
                    container, false);
        }
        inputLayout = (LinearLayout) rootView.findViewById(R.id.input);
        final TextView mTitleText = (TextView) rootView.findViewById(R.id.title_text);
        mTitleText.setTypeface(ThemeAssets.getInstance().helveticaBold);
        startButton = (TextView) rootView.findViewById(R.id.start);
        startButton.setOnClickListener(this);
        setButton = (TextView) rootView.findViewById(R.id.setTime);
        setButton.setOnClickListener(this);
        setButton.setVisibility(View.VISIBLE);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        stopButton = (TextView) rootView.findViewById(R.id.stop);
        stopButton.setOnClickListener(this);
        stopButton.setVisibility(View.GONE);
        // cancelButton is reassigned here to the timeConfirm view, so later visibility changes on
        // cancelButton act on timeConfirm; the cancel view keeps this fragment as its listener
        // from the assignment above.
        cancelButton = (TextView) rootView.findViewById(R.id.timeConfirm);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);
        timeView = (TimeViewComm) rootView.findViewById(R.id.timeView);
        timeView.setVisibility(View.GONE);

        hourPicker = (DatePickerView) rootView.findViewById(R.id.picker_hour);
        minutePicker = (DatePickerView) rootView.findViewById(R.id.picker_minute);
        secondPicker = (DatePickerView) rootView.findViewById(R.id.picker_second);

        // dateTime is the current time at minute precision and later becomes maxTime.
        SimpleDateFormat yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Log.d("yyyyy", yyyy_MM_dd_HH_mm.toString());
        String dateTime = yyyy_MM_dd_HH_mm.format(new Date());

        DateFormat minFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        boolean parse = false;
        // Non-lenient parsing of the fixed earliest time; parse becomes true only if it succeeds.
        try {
            minFormat.setLenient(false);
            Date minTemp = minFormat.parse("1990-01-01 00:00");
            parse = true;
        } catch (Exception e) {
        }

        boolean maxTimeValid = false;
        if (parse) {
            DateFormat maxFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // The current time is parsed again non-leniently; rangeValid and the three calendars
            // are set up only when this also succeeds.
            try {
                maxFormat.setLenient(false);
                Date minTemp = maxFormat.parse(dateTime);
                maxTimeValid = true;
            } catch (Exception e) {
            }
            if (maxTimeValid) {
                rangeValid = true;
                currentTime = Calendar.getInstance();
                minTime = Calendar.getInstance();
                maxTime = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    // These parses use a default lenient format with the same inputs that already
                    // passed strict parsing.
                    minTime.setTime(dateFormat.parse("1990-01-01 00:00"));
                    maxTime.setTime(dateFormat.parse(dateTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if (rangeValid) {
            hourPicker.setIsLoop(true);
            minutePicker.setIsLoop(true);
            secondPicker.setIsLoop(true);
        }

        if (rangeValid) {
            boolean day = false;

            // A fixed date is parsed non-leniently as a further guard; if that fails, rangeValid
            // is reset to false and no picker data is set.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                dayFormat.setLenient(false);
                Date minTemp = dayFormat.parse("2022-03-17");
                day = true;
            } catch (Exception e) {
            }
            if(day) {

                // minTime must come before maxTime, so a device clock set earlier than 1990-01-01
                // leaves the pickers without data.
                if (minTime.getTime().getTime() < maxTime.getTime().getTime()) {
                    rangeValid = true;

                    maxHour = 23;
                    maxMinute = 59;
                    maxSecond = 59;
                    fullRangeEnabled = true;
                    secondsOnlyEnabled = true;
                    // currentTime starts at minTime, whose clock part is 00:00:00, so until
                    // currentTime is changed elsewhere, setTime reads 0, 0 and 0.
                    currentTime.setTime(minTime.getTime());
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    Log.d("jjjjj2", simpleDateFormat1.format(currentTime.getTime()) + "");
                    // The lists are created once and cleared on every pass, so repeated
                    // onCreateView calls don't append duplicate entries.
                    if (hourItems == null) {
                        hourItems = new ArrayList<>();
                    }
                    if (minuteItems == null) {
                        minuteItems = new ArrayList<>();
                    }
                    if (secondItems == null) {
                        secondItems = new ArrayList<>();
                    }
                    hourItems.clear();
                    minuteItems.clear();
                    secondItems.clear();
                    // fullRangeEnabled is set just above, so this branch fills hours 0 to 23,
                    // minutes 0 to 59 and seconds 0 to 59 as plain strings without leading zeros.
                    if (fullRangeEnabled){
                        for (int i = 0; i <= maxHour; i++) {
                            System.out.println("startHour: " + i);
                            hourItems.add(String.valueOf(i));
                        }

                        for (int i = 0; i <= maxMinute; i++) {
                            minuteItems.add(String.valueOf(i));
                        }


                        for (int i = 0; i <= maxSecond; i++) {
                            secondItems.add(String.valueOf(i));
                        }
                    } else if(secondsOnlyEnabled){

                        hourItems.add(String.valueOf(0));
                        minuteItems.add("0"+String.valueOf(0));

                        for (int i = 0; i <= maxSecond; i++) {
                            secondItems.add(String.valueOf(i));
                        }


                    }

                    // The lists are handed to the pickers before any selection, and scrollability
                    // is then refreshed from their sizes: 24, 60 and 60, so all three can scroll.
                    hourPicker.setData(hourItems);
                    minutePicker.setData(minuteItems);
                    secondPicker.setData(secondItems);
                    hourPicker.selectIndex(0, "hours");
                    minutePicker.selectIndex(0, "min");
                    secondPicker.selectIndex(0, "sec");
                    updatePickerScrollable();

                    // Each listener receives this fragment, giving it access to the fragment's
                    // public fields.
                    hourPicker.setOnSelectListener(new CountDownHourListener(this));
                    minutePicker.setOnSelectListener(new CountDownMinuteListener(this));
                    secondPicker.setOnSelectListener(new CountDownSecondListener(this));

                    if (rangeValid) {
                        String nowTimer = "2022-03-17";
                        String[] dateToShow = nowTimer.split(" ");
                        Log.d("tttt", "0000,00,00");
                        // A second pass resets the selections and runs the pulse animation on the
                        // minute and second pickers.
                        hourPicker.selectValue("00", "hours");
                        minutePicker.setData(minuteItems);
                        minutePicker.selectValue("0", "min");
                        animatePicker(minutePicker);
                        secondPicker.setData(secondItems);
                        secondPicker.selectValue("0", "sec");
                        animatePicker(secondPicker);
                        updatePickerScrollable();

                    }
                }
            }else {
                rangeValid = false;
            }
        }
        // The detector is created after the views are bound, so onTouch has one once the layout
        // starts receiving touches.
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bbb);
        // onTouch returns the detector's result, which is false on a plain touch-down. Being
        // long-clickable lets the layout's own touch handling claim the gesture, so the later move
        // and up events still arrive and a fling can be detected.
        layout.setOnTouchListener(this);
        layout.setLongClickable(true);
        // The shared connector is the one every onClick branch writes to, and setTime checks its
        // scanning flag.
        commManager = BleConnector.getInstance();
        return rootView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Runs a 200 ms pulse on the picker: at the midpoint it is transparent and 1.3 times its size,
     * then it returns to opaque and its normal scale.
     */
    public static void animatePicker(DatePickerView picker) {
        PropertyValuesHolder holder0 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(picker, holder0, holder1, holder2);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Declares no methods; the start branch treats an implementation of it as a CountDownListener.
     */
    public interface ExitListener {
    }
}
