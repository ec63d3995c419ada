/*
 * Click listener for the calendar's previous-month button: it moves the activity's calendarView
 * back one month and prints the resulting current year and month to standard output.
 */
package app.bellavio.listeners;

import android.view.View;

import com.privilor.Beta.ui.activity.CalendarActivity;

/**
 * 健身计划日历 — 上一个月翻页按钮的点击监听器。
 */
public final class CalendarPrevListener implements View.OnClickListener {
    public final CalendarActivity activity;

    public CalendarPrevListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.calendarView.showPreviousMonth();
        System.out.println("fitness_calendarView: " + this.activity.calendarView.getCurYear() + " " + this.activity.calendarView.getCurMonth());
    }
}
