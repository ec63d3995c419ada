/*
 * Shows a month calendar whose title shows the month name and year and is refreshed on every month
 * change, with prev and next arrows wired to separate listeners. On creation it marks nine fixed
 * days of the current month with short scheme labels in one colour. The activity registers itself
 * for every CalendarView event; only month changes and the exit tap do any work. Long presses are
 * routed to this activity but are kept from selecting a day.
 */
package com.privilor.Beta.ui.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.PreferenceStore;

import app.bellavio.listeners.CalendarNextListener;
import app.bellavio.listeners.CalendarPrevListener;

import app.voice.calendarview.Calendar;
import app.voice.calendarview.CalendarView;
import app.voice.calendarview.DimensionUtils;
import app.voice.calendarview.YearSetup;

import com.privilor.Beta.R;

import java.util.HashMap;

public class CalendarActivity extends AppCompatActivity implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearViewChangeListener, CalendarView.OnYearChangeListener, DialogInterface.OnClickListener, CalendarView.OnWeekChangeListener, View.OnClickListener, CalendarView.OnViewChangeListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarLongClickListener {
    public CalendarView calendarView;
    public TextView nextView;
    public TextView prevView;
    public TextView titleView;

    /**
     * Builds a marker for one day: the label text goes into the scheme and every marker gets the
     * same fixed colour.
     */
    public static Calendar createScheme(String scheme, int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(-3145728);
        calendar.setScheme(scheme);
        return calendar;
    }

    /**
     * The range, long-click, intercept, week, select, year-view, year, view-change and dialog
     * callbacks below are kept empty, so these events change nothing on screen.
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
    public final void onCalendarSelect(Calendar calendar) {
    }

    @Override
    public final void onYearViewShow() {
    }

    @Override
    public final void onMonthChange(int year, int month) {
        // Logged at error level, so the message shows even when logcat filters out lower
        // priorities.
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        // PreferenceStore turns the month number into the display name, so the title reads as the
        // name followed by the year.
        String monthName = PreferenceStore.getInstance().monthName(month);
        this.titleView.setText(monthName + " " + year);
    }

    @Override
    public final void onYearViewHide() {
    }

    @Override
    public final void onYearChange(int year) {
    }

    @Override
    public final void onViewChange() {
    }

    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        DimensionUtils.applyResources(res);
        return res;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The title also uses this listener, but only the exit view's id gets past this check, so
        // tapping the title does nothing.
        if (view.getId() != R.id.exit) {
            return;
        }
        finish();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView. The light status-bar flag selects dark status-bar icons.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView((int) R.layout.fragment_calendar);
        // The exit view finishes the activity through onClick below.
        findViewById(R.id.exit).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.action_name);
        this.titleView = textView;
        textView.setOnClickListener(this);
        this.prevView = (TextView) findViewById(R.id.prev);
        this.nextView = (TextView) findViewById(R.id.next);
        // Both listeners receive this activity rather than the calendar view.
        this.prevView.setOnClickListener(new CalendarPrevListener(this));
        this.nextView.setOnClickListener(new CalendarNextListener(this));
        CalendarView calendarView = (CalendarView) findViewById(R.id.calendarview);
        this.calendarView = calendarView;
        calendarView.setOnYearChangeListener(this);
        this.calendarView.setOnCalendarSelectListener(this);
        this.calendarView.setOnMonthChangeListener(this);
        CalendarView currentView = this.calendarView;
        // The long-click listener and the flag are set directly on the view's delegate; with
        // preventLongPressSelect on, a long press reaches onCalendarLongClick without selecting
        // the day.
        YearSetup calendarViewDelegate = currentView.delegate;
        calendarViewDelegate.longClickListener = this;
        calendarViewDelegate.preventLongPressSelect = true;
        currentView.setOnWeekChangeListener(this);
        this.calendarView.setOnYearViewChangeListener(this);
        this.calendarView.setOnCalendarInterceptListener(this);
        this.calendarView.setOnViewChangeListener(this);
        TextView title = this.titleView;
        PreferenceStore instance = PreferenceStore.getInstance();
        CalendarView shownView = this.calendarView;
        // The title is set once here because onMonthChange only fires on later month changes.
        title.setText(instance.monthName(shownView.getCurMonth()) + " " + shownView.getCurYear());
        int curYear = this.calendarView.getCurYear();
        int curMonth = this.calendarView.getCurMonth();
        // Each key is the toString of a separately built Calendar with the same fields as its
        // value.
        HashMap<String, Calendar> map = new HashMap<>();
        // All marked days fall between 3 and 27, so each one exists in every month, including
        // February.
        map.put(createScheme("假", curYear, curMonth, 3).toString(), createScheme("假", curYear, curMonth, 3));
        map.put(createScheme("事", curYear, curMonth, 6).toString(), createScheme("事", curYear, curMonth, 6));
        map.put(createScheme("议", curYear, curMonth, 9).toString(), createScheme("议", curYear, curMonth, 9));
        map.put(createScheme("记", curYear, curMonth, 13).toString(), createScheme("记", curYear, curMonth, 13));
        // Days 13, 14 and 18 share the same label but have distinct keys, since the day differs.
        map.put(createScheme("记", curYear, curMonth, 14).toString(), createScheme("记", curYear, curMonth, 14));
        map.put(createScheme("假", curYear, curMonth, 15).toString(), createScheme("假", curYear, curMonth, 15));
        map.put(createScheme("记", curYear, curMonth, 18).toString(), createScheme("记", curYear, curMonth, 18));
        map.put(createScheme("假", curYear, curMonth, 25).toString(), createScheme("假", curYear, curMonth, 25));
        map.put(createScheme("多", curYear, curMonth, 27).toString(), createScheme("多", curYear, curMonth, 27));
        // The markers are applied after all listeners are registered, using the current year and
        // month read just above.
        this.calendarView.setSchemeDate(map);
    }
}
