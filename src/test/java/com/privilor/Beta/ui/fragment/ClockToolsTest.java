package com.privilor.Beta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.privilor.Beta.AppLaunch;
import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The countdown and the stopwatch, opened from the Digital Clock tab with the stand-in clock connected. */
@RunWith(RobolectricTestRunner.class)
public class ClockToolsTest {
    /**
     * A new helper for each test instance, as JUnit creates one per test.
     */
    private final AppLaunch app = new AppLaunch();
    private MainActivity main;

    /**
     * Connects first and opens the Digital Clock tab, because the tool buttons sit in that
     * fragment's static rootView; back_btn leads to the countdown and save_btn to the stopwatch.
     */
    private void open(int button) {
        app.launch();
        app.answerPermissions(true);
        main = app.openMain();
        app.connect();
        main.digitalClockTab.performClick();
        AppLaunch.idle(10);
        DigitalclockFragment.rootView.findViewById(button).performClick();
        AppLaunch.idle(10);
    }

    /**
     * Removing the key after reading it means the next call waits for a fresh command instead of
     * returning the old one.
     */
    private JSONObject sent(String key) throws Exception {
        AppLaunch.waitFor(() -> app.host.clock.commands.has(key));
        Object value = app.host.clock.commands.remove(key);
        return new JSONObject().put(key, value);
    }

    /**
     * Joins the three fields of the time view as hh:mm:ss.
     */
    private String shown(CountDownFragment screen) {
        return screen.timeView.hourView.getText() + ":" + screen.timeView.minuteView.getText() + ":"
                + screen.timeView.secondView.getText();
    }

    @Test
    public void countdownSetsPausesResumesCancelsAndLeaves() throws Exception {
        open(R.id.back_btn);
        CountDownFragment screen = main.countDownFragment;
        assertTrue(screen.isVisible());
        screen.hourPicker.selectValue("1", "hours");
        screen.minutePicker.selectValue("2", "min");
        screen.secondPicker.selectValue("5", "sec");
        screen.setButton.performClick();
        JSONObject frame = sent("count_down").getJSONObject("count_down");
        // Compares the whole frame text, so the key order and the values 1, 2 and 5 must match
        // exactly.
        assertEquals("{\"switch_count_down\":1,\"hour\":1,\"minute\":2,\"second\":5}", frame.toString());
        assertEquals(View.VISIBLE, screen.timeView.getVisibility());
        AppLaunch.idle(1000);
        // 01:02:05 minus one second per idle second gives 01:02:04 and then 01:02:03.
        assertEquals("01:02:04", shown(screen));
        AppLaunch.idle(1000);
        assertEquals("01:02:03", shown(screen));

        screen.stopButton.performClick();
        // Pausing sends state 2, and the display then holds still for three seconds.
        assertEquals(2, sent("count_down").getJSONObject("count_down").getInt("switch_count_down"));
        AppLaunch.idle(3000);
        assertEquals("01:02:03", shown(screen));
        screen.cancelButton.performClick();
        // cancelButton resumes here: it sends state 1, and the countdown goes on from 01:02:03 to
        // 01:02:02.
        assertEquals(1, sent("count_down").getJSONObject("count_down").getInt("switch_count_down"));
        AppLaunch.idle(1000);
        assertEquals("01:02:02", shown(screen));

        // The cancel view in the running screen sends state 0 and brings the time input back.
        screen.rootView.findViewById(R.id.cancel).performClick();
        assertEquals(0, sent("count_down").getJSONObject("count_down").getInt("switch_count_down"));
        assertEquals(View.VISIBLE, screen.inputLayout.getVisibility());

        screen.setButton.performClick();
        // Drains the set command, so the next sent() sees only what startButton sends.
        sent("count_down");
        screen.startButton.performClick();
        AppLaunch.idle(10);
        assertEquals(0, sent("count_down").getJSONObject("count_down").getInt("switch_count_down"));
        // startButton leaves the countdown for the clock after sending state 0.
        assertFalse(screen.isVisible());
        assertTrue(main.digitalClockFragment.isVisible());
    }

    @Test
    public void stopwatchStartsStopsAndLapReturnsToTheClock() throws Exception {
        open(R.id.save_btn);
        StopWachFragment screen = main.stopWatchFragment;
        assertTrue(screen.isVisible());
        screen.startText.performClick();
        assertEquals(1, sent("stopwatch").getInt("stopwatch"));
        // Real sleep is needed, as the asserts show the stopwatch reading elapsed wall time; idle
        // then runs the queued display update.
        Thread.sleep(300);
        AppLaunch.idle(300);
        String running = screen.timeView.getText().toString();
        assertNotEquals("00:00.00", running);
        screen.stopText.performClick();
        assertEquals(2, sent("stopwatch").getInt("stopwatch"));
        String stopped = screen.timeView.getText().toString();
        // After the stop, time passing must leave the display unchanged.
        Thread.sleep(100);
        AppLaunch.idle(100);
        assertEquals(stopped, screen.timeView.getText().toString());
        screen.lapText.performClick();
        AppLaunch.idle(10);
        // Lap sends state 0, resets the display and returns to the clock.
        assertEquals(0, sent("stopwatch").getInt("stopwatch"));
        assertEquals("00:00.00", screen.timeView.getText().toString());
        assertFalse(screen.isVisible());
        assertTrue(main.digitalClockFragment.isVisible());
    }

    @Test
    public void aStopwatchRemovedWhileRunningLeavesNoTickBehind() {
        open(R.id.save_btn);
        StopWachFragment screen = main.stopWatchFragment;
        screen.startText.performClick();
        // A running stopwatch keeps a message with what 0 queued on its handler.
        assertTrue(screen.handler.hasMessages(0));
        main.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        // Removing the fragment must drop that message, so no tick runs against a detached view.
        assertFalse(screen.handler.hasMessages(0));
    }
}
