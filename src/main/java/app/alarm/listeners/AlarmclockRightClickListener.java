/*
 * On a click, advances the fragment's calendar view by one month and prints its current year and
 * month. It is the forward counterpart of the listener that calls showPreviousMonth.
 */
package app.alarm.listeners;

import android.support.v4.media.StringBuilders;
import android.view.View;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;

public final class AlarmclockRightClickListener
implements View.OnClickListener {
    public final AlarmclockFragment fragment;

    public AlarmclockRightClickListener(AlarmclockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.calendarView.showNextMonth();
        // Debug output only; no code here reads it.
        System.out.println(StringBuilders.of("onDrawableRightClickListener: ").append(this.fragment.calendarView.getCurYear()).append(" ").append(this.fragment.calendarView.getCurMonth()).toString());
    }
}
