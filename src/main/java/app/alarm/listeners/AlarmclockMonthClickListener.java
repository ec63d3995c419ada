/*
 * On a click, moves the fragment's calendar view back one month and prints the year and month the
 * view then reports.
 */
package app.alarm.listeners;

import android.support.v4.media.StringBuilders;
import android.view.View;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;

public final class AlarmclockMonthClickListener
implements View.OnClickListener {
    public final AlarmclockFragment fragment;

    public AlarmclockMonthClickListener(AlarmclockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.calendarView.showPreviousMonth();
        // Debug output only; the label is followed directly by the year with no separator.
        System.out.println(StringBuilders.of("onDrawableOtherClickListener").append(this.fragment.calendarView.getCurYear()).append(" ").append(this.fragment.calendarView.getCurMonth()).toString());
    }
}
