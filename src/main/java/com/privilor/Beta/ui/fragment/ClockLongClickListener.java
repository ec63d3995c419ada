package com.privilor.Beta.ui.fragment;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.privilor.Beta.ui.fragment.DigitalclockFragment.ClockActionListener;

/**
 * Long press on an alarm row sends the alarm index to the clock handler, with alarmLayout as the
 * source view. It needs DigitalclockFragment.listener set to a ClockActionListener.
 */
public final class ClockLongClickListener implements OnLongClickListener {

    public final int position;

    public ClockLongClickListener(int position) {
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        ClockActionListener mClockClickListener = (ClockActionListener) DigitalclockFragment.listener;
        mClockClickListener.onAction(DigitalclockFragment.alarmLayout, position);

        return true;
    }
}
