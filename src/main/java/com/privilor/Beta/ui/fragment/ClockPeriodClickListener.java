/*
 * Tapping the AM/PM label of an alarm row sends that alarm's index in the "alarm_clock" array to
 * DigitalclockFragment.listener, with alarmLayout as the source view. It makes the same call as
 * the time-text and long-press listeners, and listener must already be set.
 */
package com.privilor.Beta.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.privilor.Beta.ui.fragment.DigitalclockFragment.ClockActionListener;

public final class ClockPeriodClickListener implements OnClickListener {

    public final int position;

    public ClockPeriodClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ClockActionListener mClockClickListener = (ClockActionListener) DigitalclockFragment.listener;
        mClockClickListener.onAction(DigitalclockFragment.alarmLayout, position);

    }
}
