/*
 * Runs TimeoutManager with a TimeViewComm and its callbacks, moving time only through pass().
 * pass() advances the main looper's clock, so ticks run without real waiting. shown() joins the
 * view's hour, minute and second texts as hh:mm:ss, and each test assigns view.timer itself before
 * time moves.
 */
package com.privilor.Beta.ui.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The countdown screen's timer as CountDownFragment joins it to its TimeViewComm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutManagerTest {
    private final TimeViewComm view = new TimeViewComm(RuntimeEnvironment.getApplication());

    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String shown() {
        return view.hourView.getText() + ":" + view.minuteView.getText() + ":" + view.secondView.getText();
    }

    @Test
    public void countsDownEachSecondAcrossMinutesAndHoursThenStops() {
        view.timer = new TimeoutManager(1, 0, 1, new TimeoutCallbackHour(view));
        pass(1);
        // Starting at 1:00:01, one second shows 01:00:00, and the next borrows across both units
        // to 00:59:59.
        assertEquals("01:00:00", shown());
        pass(1);
        assertEquals("00:59:59", shown());
        pass(3600);
        assertEquals("00:00:00", shown());
        // After 3600 more seconds the count is at zero, and five further seconds leave every field
        // at zero, so the count stops instead of going below.
        assertEquals(0, view.timer.remaining.second);
        pass(5);
        assertEquals(0, view.timer.remaining.hour + view.timer.remaining.minute + view.timer.remaining.second);
    }

    @Test
    public void stopHoldsTheCountAndResumeGoesOn() {
        view.timer = new TimeoutManager(0, 0, 10, new TimeoutCallbackReset(view));
        pass(2);
        // By the assertions, setRunning(true) holds the count and setRunning(false) lets it go on:
        // 10 − 2 = 8 stays through 5 s, then 8 − 3 = 5.
        view.setRunning(true);
        pass(5);
        assertEquals("00:00:08", shown());
        view.setRunning(false);
        pass(3);
        assertEquals("00:00:05", shown());
    }

    @Test
    public void aCancelledCountdownStopsTicking() {
        view.timer = new TimeoutManager(0, 0, 10, new TimeoutCallbackHour(view));
        pass(1);
        // Zeroing the seconds while hours and minutes are already 0 ends the count; no later tick
        // updates the display, which keeps 00:00:09.
        view.timer.remaining.second = 0;
        pass(3);
        assertEquals("00:00:09", shown());
    }
}
