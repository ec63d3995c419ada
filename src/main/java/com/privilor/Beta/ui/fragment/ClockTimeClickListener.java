/*
 * Tapping the time text of an alarm row sends that alarm's index in the "alarm_clock" array to
 * DigitalclockFragment.listener, with alarmLayout as the source view. The receiver cannot tell
 * this from an AM/PM tap or a long press, and listener must already be set.
 */
package com.privilor.Beta.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.privilor.Beta.ui.fragment.DigitalclockFragment.ClockActionListener;

public final class ClockTimeClickListener implements OnClickListener {

    public final int position;

    public ClockTimeClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ClockActionListener mClockClickListener = (ClockActionListener) DigitalclockFragment.listener;
        mClockClickListener.onAction(DigitalclockFragment.alarmLayout, position);

    }
}
