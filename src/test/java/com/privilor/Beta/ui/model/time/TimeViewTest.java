/*
 * Checks TimeView's text for a time given in milliseconds: minutes, seconds and hundredths, with
 * hours added from one hour on. 61 239 ms is 1 min 1.239 s and shows 01:01.23, so hundredths are
 * cut, not rounded. 3 723 450 ms is 1 h 2 min 3.45 s and shows 01:02:03.45.
 */
package com.privilor.Beta.ui.model.time;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stopwatch display. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeViewTest {
    @Test
    public void showsMinutesSecondsAndHundredthsWithHoursFromOneHourOn() {
        TimeView view = new TimeView(RuntimeEnvironment.getApplication());
        assertEquals("00:00.00", view.getText().toString());
        view.setTime(61_239L);
        assertEquals("01:01.23", view.getText().toString());
        view.setTime(3_723_450L);
        assertEquals("01:02:03.45", view.getText().toString());
    }
}
