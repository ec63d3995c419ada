/*
 * Construction alone starts the countdown: the first tick is posted one second later on the main
 * looper, and each tick posts the next. The chain ends only when remaining reaches zero, so it
 * keeps running until then whether or not anything is still listening.
 */
package com.privilor.Beta.ui.model;

import android.os.Handler;
import android.os.Looper;

/**
 * The on-screen countdown. Once a second it takes a second off {@link #remaining} and tells the
 * listener, until nothing remains. While {@link #running} is true (TimeViewComm.setRunning(true),
 * which the countdown screen calls on stop) the count is held; startTime and elapsedTime keep the
 * held spans as TimeViewComm writes them.
 */
public final class TimeoutManager {
    public final Time remaining = new Time();
    public long startTime;
    public long elapsedTime;
    public boolean running;
    public final OnTimeoutListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A countdown that starts at 0:00:00 never ticks or notifies.
            if (remaining.isZero()) {
                return;
            }
            // While the count is held the tick only posts itself again, so counting resumes within
            // a second of running becoming false.
            if (!running) {
                remaining.countDown();
                listener.onTick(remaining.hour, remaining.minute, remaining.second);
                // Stops after reporting the zero, so the listener's last call is 0, 0, 0.
                if (remaining.isZero()) {
                    return;
                }
            }
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Values are not checked; for example, a minute of 75 counts down from 75 before it wraps to
     * 59.
     */
    public TimeoutManager(int hour, int minute, int second, OnTimeoutListener listener) {
        remaining.hour = hour;
        remaining.minute = minute;
        remaining.second = second;
        this.listener = listener;
        handler.postDelayed(tick, 1000L);
    }

    public static final class Time {
        public int hour;
        public int minute;
        public int second;

        boolean isZero() {
            return hour == 0 && minute == 0 && second == 0;
        }

        void countDown() {
            // Borrows like a clock, so 1:00:00 becomes 0:59:59: the second and the minute wrap to
            // 59, and the hour only decrements.
            if (--second < 0) {
                second = 59;
                if (--minute < 0) {
                    minute = 59;
                    hour--;
                }
            }
        }
    }
}
