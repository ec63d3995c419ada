/*
 * Each tick formats all three ints with the view's shared timeFormat and sets them in one
 * setTimeText call; the class is not final, so TimeoutCallbackReset inherits this behaviour.
 */
package com.privilor.Beta.ui.model;

/** Shows each second of the countdown in the view's hour, minute and second fields. */
public class TimeoutCallbackHour implements OnTimeoutListener {
    public final TimeViewComm view;

    public TimeoutCallbackHour(TimeViewComm view) {
        this.view = view;
    }

    @Override
    public void onTick(int hour, int minute, int second) {
        view.setTimeText(view.timeFormat.format(hour), view.timeFormat.format(minute),
                view.timeFormat.format(second));
    }
}
