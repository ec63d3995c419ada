/*
 * Drives the Digital Clock tab end to end: each test launches and connects through AppLaunch, has
 * the clock push alarms, then works the alarm list, the editor, its dialogs and the tone recorder.
 * Results are checked on three sides: the views, the alarms stored under timer.alarm_clock in
 * ConfigStore, and what the clock received. Helpers idle the looper before reading views or
 * dialogs, since fragments and dialogs appear through posted work; waitFor covers sends and
 * recording done on the app's own threads.
 */
package com.privilor.Beta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.alarm.AlarmTimeDialog;
import app.alarm.AlarmToneDialog;
import app.alarm.ConfirmDialog;
import app.alarm.LoadingDialog;
import app.alarm.InfoDialog;
import app.audio.AudioController;
import app.config.ConfigStore;
import app.config.PreferenceStore;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;
import com.privilor.Beta.ui.fragment.DigitalclockFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Digital Clock tab with the stand-in clock: the alarm list, the alarm editor, the alarm tones. */
@RunWith(RobolectricTestRunner.class)
public class ClockTabTest {
    /**
     * A field initialiser, so each test method gets its own AppLaunch and freshly reset
     * singletons.
     */
    private final AppLaunch app = new AppLaunch();
    private MainActivity main;

    @After
    public void quiet() {
        // Stops any tone a test left playing and removes the recording source, so neither reaches
        // the next test.
        AudioController.getInstance().stop();
        ShadowAudioRecord.clearSource();
    }

    /** The app starts and connects, the clock sends its alarms, the user opens the clock tab. */
    private void openClockTab(String... alarms) throws Exception {
        app.launch();
        app.answerPermissions(true);
        main = app.openMain();
        app.connect();
        for (String alarm : alarms) {
            // Alarms are added on the clock's side and pushed with sendAll, as the clock sends
            // them to a connected app.
            app.host.clock.alarms.put(new JSONObject(alarm));
        }
        if (alarms.length > 0) {
            app.host.clock.sendAll();
            // Waits until every pushed alarm is stored, since the list is built from storage.
            AppLaunch.waitFor(() -> stored().length() == alarms.length);
        }
        // The tab opens only after storage holds the alarms, so the list shows them all.
        main.digitalClockTab.performClick();
        AppLaunch.idle(10);
    }

    private static JSONArray stored() {
        try {
            // A missing key or a parse error yields an empty array, so a wait on the length simply
            // keeps polling.
            return ConfigStore.getInstance().config.getJSONObject("timer").getJSONArray("alarm_clock");
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private AlarmclockFragment editor() {
        // The editor appears through posted work; idling first lets it attach before it is read.
        AppLaunch.idle(10);
        return main.alarmClockFragment;
    }

    @SuppressWarnings("unchecked")
    /** The latest dialog of that type: a thread of an earlier test may still show one of another. */
    private static <T extends Dialog> T latest(Class<T> type) {
        AppLaunch.idle(10);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps a day of the month that the calendar shows. */
    private static void tapDay(View calendar, int year, int month, int day) {
        // Lets the calendar lay out, so its width and height are known.
        AppLaunch.idle(100);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Columns start on Sunday (DAY_OF_WEEK 1), so the 1st sits in column DAY_OF_WEEK - 1; e.g.
        // a month whose 1st is a Wednesday puts the 15th in cell 3 + 14 = 17, column 3 of row 2.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // The grid is seven rows high with a header row above the days, so day row r is centred at
        // r + 1.5 row heights; cell 17 gives x and y of 3.5/7 of the size.
        float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppLaunch.idle(10);
    }

    private static String dateText(Calendar day) {
        // The editor's date label: month name, a space, the day, a comma and the year with no
        // space.
        return PreferenceStore.getInstance().monthName(day.get(Calendar.MONTH) + 1) + " "
                + day.get(Calendar.DAY_OF_MONTH) + "," + day.get(Calendar.YEAR);
    }

    @Test
    public void alarmListShowsEachAlarmAndItsSwitchStoresAndSends() throws Exception {
        // time is hours × 100 + minutes: 1830 is 18:30, 705 is 07:05; repeat [1,3] shows as Mon
        // Wed.
        openClockTab("{\"switch_alarm_clock\":1,\"time\":1830,\"reminders\":[0,0,0,0],\"repeat\":[1,3],\"prompt_tone\":\"Beep\"}",
                "{\"switch_alarm_clock\":0,\"time\":705,\"reminders\":[0,0,0,0],\"repeat\":[],\"prompt_tone\":\"Bright\"}");
        ViewGroup list = DigitalclockFragment.alarmList;
        // Each alarm takes two children, its time row then its repeat row, so the second alarm's
        // time row is child 2 and its repeat text child 3.
        ViewGroup top = (ViewGroup) list.getChildAt(0); // the last stored alarm comes first
        assertEquals("07:05", text(top.getChildAt(0)));
        assertEquals("AM", text(top.getChildAt(1)));
        assertFalse(((Switch) top.getChildAt(2)).isChecked());
        ViewGroup second = (ViewGroup) list.getChildAt(2);
        assertEquals("18:30", text(second.getChildAt(0)));
        assertEquals("PM", text(second.getChildAt(1)));
        assertTrue(((Switch) second.getChildAt(2)).isChecked());
        assertEquals("Mon Wed ", text(((ViewGroup) list.getChildAt(3)).getChildAt(0)));

        // On: the flag is stored and the enabled alarms go to the clock.
        ((Switch) top.getChildAt(2)).performClick();
        // Turning the top alarm on stores the flag at its stored index 1 at once; the send to the
        // clock comes later, hence the wait.
        assertEquals(1, stored().getJSONObject(1).getInt("switch_alarm_clock"));
        AppLaunch.waitFor(() -> app.host.clock.alarms.optJSONObject(1).optInt("switch_alarm_clock") == 1);
        // Both alarms are on now, so the clock holds two, the one just turned on at index 1 with
        // time 705.
        assertEquals(2, app.host.clock.alarms.length());
        assertEquals(705, app.host.clock.alarms.getJSONObject(1).getInt("time"));
        // Off: the flag is stored and every alarm goes to the clock, this one off.
        ((Switch) second.getChildAt(2)).performClick();
        // Stored index 0 is the first alarm pushed, which the list shows second.
        assertEquals(0, stored().getJSONObject(0).getInt("switch_alarm_clock"));
        AppLaunch.waitFor(() -> app.host.clock.alarms.optJSONObject(0).optInt("switch_alarm_clock") == 0);
        assertEquals(0, app.host.clock.alarms.getJSONObject(0).getInt("switch_alarm_clock"));
        assertEquals(2, app.host.clock.alarms.length());

        // Not connected: the switch doesn't move, the not-connected dialog shows.
        app.host.clock.hangUp();
        // The device button's mark is the sign that the app noticed the hang-up.
        AppLaunch.waitFor(() -> "not connected".equals(app.linkState()));
        Switch sw = (Switch) ((ViewGroup) list.getChildAt(0)).getChildAt(2);
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN on the switch is enough; no click follows.
        sw.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(main.progressDialog.isShowing());
    }

    @Test
    public void alarmEditorAddsEditsAndDeletesAlarms() throws Exception {
        openClockTab("{\"switch_alarm_clock\":1,\"time\":1830,\"reminders\":[0,0,0,0],\"repeat\":[1,3],\"prompt_tone\":\"Beep\"}");
        // Tapping the add area opens the editor for a new alarm and hides the control panel.
        DigitalclockFragment.alarmLayout.performClick();
        AlarmclockFragment editor = editor();
        assertTrue(editor.isVisible());
        assertEquals(View.GONE, main.controlPanel.getVisibility());

        editor.timeText.performClick();
        AlarmTimeDialog time = latest(AlarmTimeDialog.class);
        // Picked by value, so the wheels' item order doesn't matter; 7, 5 and PM confirm as 19:05.
        time.hourPicker.selectValue("7", "hours");
        time.minutePicker.selectValue("5", "min");
        time.periodPicker.selectValue("PM", "ampm");
        time.confirmButton.performClick();
        assertEquals("19:05", editor.timeText.getText().toString());

        // The date (it drops the repeat days): the next month's 15th; a day before today becomes today; cancel restores.
        Calendar today = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        // Setting day 15 before adding a month keeps the result on next month's 15th even when
        // today is a 31st.
        next.set(Calendar.DAY_OF_MONTH, 15);
        next.add(Calendar.MONTH, 1);
        editor.dateText.performClick();
        // Opening the date picker shows repeatLayout; picking a day hides it again.
        assertEquals(View.VISIBLE, editor.repeatLayout.getVisibility());
        editor.nextMonthText.performClick();
        assertEquals(PreferenceStore.getInstance().monthName(next.get(Calendar.MONTH) + 1) + " " + next.get(Calendar.YEAR),
                editor.monthTitleText.getText().toString());
        tapDay(editor.calendarView, next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, 15);
        assertEquals(dateText(next), editor.dateText.getText().toString());
        assertEquals(View.GONE, editor.repeatLayout.getVisibility());
        editor.dateText.performClick();
        // Two steps back from next month reach last month, whose 1st is always before today.
        editor.prevMonthText.performClick();
        editor.prevMonthText.performClick();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MONTH, -1);
        tapDay(editor.calendarView, past.get(Calendar.YEAR), past.get(Calendar.MONTH) + 1, 1);
        assertEquals(dateText(today), editor.dateText.getText().toString());
        // The stored date is {year / 100, year % 100, month, day}.
        assertArrayEquals(new int[]{today.get(Calendar.YEAR) / 100, today.get(Calendar.YEAR) % 100,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)}, editor.cal_curTimeArray);
        editor.dateText.performClick();
        // Cancel leaves today's date and hides the layout.
        editor.rootView.findViewById(R.id.cancel_calendar_btn).performClick();
        assertEquals(dateText(today), editor.dateText.getText().toString());
        assertEquals(View.GONE, editor.repeatLayout.getVisibility());

        editor.repeatText.performClick();
        InfoDialog repeat = latest(InfoDialog.class);
        repeat.mondayItem.performClick();
        repeat.wednesdayItem.performClick();
        repeat.confirmButton.performClick();
        // Each chosen day name is padded with a space on both sides.
        assertEquals(" Mon  Wed ", editor.repeatText.getText().toString());

        // Save: the clock gets the enabled alarms and the new one, the list stores it.
        editor.rootView.findViewById(R.id.save_calendar_btn).performClick();
        // The new alarm is sent with the enabled one, so the clock ends with two, the new one
        // last.
        AppLaunch.waitFor(() -> app.host.clock.alarms.length() == 2);
        JSONObject sent = app.host.clock.alarms.getJSONObject(1);
        assertEquals(1905, sent.getInt("time"));
        assertEquals("[1,3]", sent.getJSONArray("repeat").toString());
        // The test expects Bright on a new alarm whose tone was never picked.
        assertEquals("Bright", sent.getString("prompt_tone"));
        assertEquals(2, stored().length());
        // Storage appends the new alarm at index 1, and the list shows it on top.
        assertEquals(1905, stored().getJSONObject(1).getInt("time"));
        AppLaunch.idle(10);
        assertTrue(DigitalclockFragment.getInstance().isVisible());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
        assertEquals(View.VISIBLE, main.bottomBar.getVisibility());
        assertEquals("19:05", text(((ViewGroup) DigitalclockFragment.alarmList.getChildAt(0)).getChildAt(0)));

        // Edit by long press, then delete: the clock gets the list with this alarm off, the list drops it.
        ((ViewGroup) DigitalclockFragment.alarmList.getChildAt(2)).performLongClick();
        // Child 2 is now the older 18:30 alarm, since the newest is on top; the editor loads its
        // time and days.
        editor = editor();
        assertEquals("18:30", editor.timeText.getText().toString());
        assertEquals(" Mon  Wed ", editor.repeatText.getText().toString());
        assertEquals("Vibration", editor.toneText.getText().toString());
        editor.deleteButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.alarms.optJSONObject(0).optInt("switch_alarm_clock") == 0);
        // Clock index 0 is the deleted 18:30 alarm; storage keeps only the 19:05 one.
        assertEquals(0, app.host.clock.alarms.getJSONObject(0).getInt("switch_alarm_clock"));
        assertEquals(1, stored().length());
        assertEquals(1905, stored().getJSONObject(0).getInt("time"));
        AppLaunch.idle(10);
        assertTrue(DigitalclockFragment.getInstance().isVisible());

        // Close: back to the clock, nothing stored.
        ((ViewGroup) DigitalclockFragment.alarmList.getChildAt(0)).getChildAt(0).performClick();
        // A tap on the remaining row's time opens the editor; close returns to the tab and storage
        // keeps its one alarm.
        editor().rootView.findViewById(R.id.close_clock_layout).performClick();
        AppLaunch.idle(10);
        assertTrue(DigitalclockFragment.getInstance().isVisible());
        assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
        assertEquals(1, stored().length());
    }

    /**
     * Registers a one-second media entry for the path, so the shadow player can play whatever file
     * is there; it doesn't create the file.
     */
    private static File file(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    @Test
    public void tonesPreviewRecordUploadPlayAndDelete() throws Exception {
        // Two enabled alarms, both repeat [8]: 7:00 with tone Beep and 8:00 with recorded slot 01.
        openClockTab("{\"switch_alarm_clock\":1,\"time\":700,\"reminders\":[0,0,0,0],\"repeat\":[8],\"prompt_tone\":\"Beep\"}",
                "{\"switch_alarm_clock\":1,\"time\":800,\"reminders\":[0,0,0,0],\"repeat\":[8],\"prompt_tone\":\"01\"}");
        file("Nature.mp3");
        file("Beep.mp3");
        ((ViewGroup) DigitalclockFragment.alarmList.getChildAt(2)).performLongClick();
        // Child 2 is the 7:00 alarm.
        AlarmclockFragment editor = editor();
        assertEquals("Vibration", editor.toneText.getText().toString());
        editor.toneText.performClick();
        AlarmToneDialog tones = latest(AlarmToneDialog.class);
        // Index 2 is the right-hand check mark; only one tone row carries it.
        assertNotNull(tones.tone2Name.getCompoundDrawables()[2]); // the alarm's own tone is checked
        assertNull(tones.tone1Name.getCompoundDrawables()[2]);

        // A built-in tone: checked and played; Close stops it.
        tones.tone3Name.performClick();
        assertNotNull(tones.tone3Name.getCompoundDrawables()[2]);
        assertNull(tones.tone2Name.getCompoundDrawables()[2]);
        assertEquals("Nature", editor.toneText.getText().toString());
        // Choosing a tone also plays it.
        assertTrue(AudioController.getInstance().player.isPlaying());
        tones.closeButton.performClick();
        AppLaunch.idle(10);
        assertFalse(tones.isShowing());
        // Close stopped playback and cleared the player.
        assertNull(AudioController.getInstance().player);

        // Recording into slot 01: an MP3, its length stored, the slot shown, the file uploaded.
        final int[] given = {0};
        // Feeds 16000 samples of a sine of amplitude 8000, one radian every six samples, then
        // returns 0 on every later read; given counts what was handed out.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, 16000 - given[0]);
                for (int i = 0; i < n; i++, given[0]++) {
                    buffer[offset + i] = (short) (8000 * Math.sin(given[0] / 6.0));
                }
                return n;
            }
        });
        editor.toneText.performClick();
        tones = latest(AlarmToneDialog.class);
        tones.toneOneOption.performClick();
        Dialog recording = latest(LoadingDialog.class);
        assertTrue(recording.isShowing());
        // All samples read means the recorder has consumed the whole source.
        AppLaunch.waitFor(() -> given[0] == 16000);
        // Cancelling the recording dialog ends the recording; idling lets the file be written.
        recording.cancel();
        AppLaunch.idle(10);
        File mp3 = file("01.mp3");
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // The first eleven bits set, 0xFFE0 after masking, is the MPEG audio frame sync, so the
        // file begins with a frame.
        assertEquals(0xFFE0, ((bytes[0] & 0xFF) << 8 | (bytes[1] & 0xE0)));
        // The stored length is whole seconds followed by s.
        assertTrue(PreferenceStore.getInstance().getString("fileName01").matches("\\d+s"));
        assertEquals(View.VISIBLE, tones.tone1SetLayout.getVisibility());
        assertEquals("01", editor.toneText.getText().toString());
        AppLaunch.waitFor(() -> app.host.clock.uploads.containsKey(0x31));
        // Slot 01 is uploaded under code 0x31, byte for byte as written.
        assertArrayEquals(bytes, app.host.clock.uploads.get(0x31));

        // The recorded slot plays, and the clock hears {"play":1} when it ends.
        tones.tone1Button.getDrawableRightClick().onDrawableClick();
        assertTrue(AudioController.getInstance().player.isPlaying());
        // 1100 ms passes the one-second length, so playback completes; the clock is told play 1
        // afterwards, hence the wait.
        AppLaunch.idle(1100);
        AppLaunch.waitFor(() -> app.host.clock.commands.optInt("play") == 1);
        assertEquals(1, app.host.clock.commands.getInt("play"));

        // Delete: the file goes, and so do the alarms that rang it.
        tones.tone1Button.getDrawableRightClick().onRightDrawableClick();
        ConfirmDialog confirm = latest(ConfirmDialog.class);
        confirm.positiveButton.performClick();
        // Confirming deletes the file, hides the slot's row and drops the 8:00 alarm that used 01.
        assertFalse(mp3.exists());
        assertEquals(View.GONE, tones.tone1SetLayout.getVisibility());
        assertEquals(1, stored().length());
        assertEquals(700, stored().getJSONObject(0).getInt("time"));
    }

    @Test
    public void subScreenButtonsOpenTheCountdownAndTheStopwatch() throws Exception {
        openClockTab();
        // The tab's backButton opens the countdown screen; saveButton, after going back to the
        // tab, opens the stopwatch.
        DigitalclockFragment.getInstance().backButton.performClick();
        AppLaunch.idle(10);
        assertTrue(main.countDownFragment.isVisible());
        assertFalse(DigitalclockFragment.getInstance().isVisible());
        main.digitalClockTab.performClick();
        DigitalclockFragment.getInstance().saveButton.performClick();
        AppLaunch.idle(10);
        assertTrue(main.stopWatchFragment.isVisible());
    }

    /** The editor's rules: the 12-hour picker to "HH:mm", Every Day alone, the repeat array sent, at most ten alarms. */
    @Test
    public void editorTimeRepeatAndTheTenAlarmLimit() throws Exception {
        String[] nine = new String[9];
        // Nine alarms at times 100 to 108, so one more reaches the limit of ten.
        for (int i = 0; i < 9; i++) {
            nine[i] = "{\"switch_alarm_clock\":1,\"time\":" + (100 + i) + ",\"reminders\":[0,0,0,0],\"repeat\":[],\"prompt_tone\":\"Bright\"}";
        }
        openClockTab(nine);
        DigitalclockFragment.alarmLayout.performClick();
        AlarmclockFragment editor = editor();
        // Each row: hour, minute, period, expected text; hour 0 AM gives 00:07, 11 PM gives 23:30,
        // and minute 0 pads to 09:00.
        String[][] picks = {{"0", "7", "AM", "00:07"}, {"11", "30", "PM", "23:30"}, {"9", "0", "AM", "09:00"}};
        for (String[] pick : picks) {
            editor.timeText.performClick();
            AlarmTimeDialog time = latest(AlarmTimeDialog.class);
            time.hourPicker.selectValue(pick[0], "hours");
            time.minutePicker.selectValue(pick[1], "min");
            time.periodPicker.selectValue(pick[2], "ampm");
            time.confirmButton.performClick();
            assertEquals(pick[3], editor.timeText.getText().toString());
        }

        editor.repeatText.performClick();
        InfoDialog repeat = latest(InfoDialog.class);
        repeat.mondayItem.performClick();
        repeat.sundayItem.performClick();
        assertNotNull(repeat.sundayItem.getCompoundDrawables()[2]);
        // Every Day clears the single days already checked.
        repeat.everyDayItem.performClick();
        assertNull(repeat.mondayItem.getCompoundDrawables()[2]);
        assertNull(repeat.sundayItem.getCompoundDrawables()[2]);
        assertNotNull(repeat.everyDayItem.getCompoundDrawables()[2]);
        repeat.confirmButton.performClick();
        assertEquals(" Every Day", editor.repeatText.getText().toString());
        editor.rootView.findViewById(R.id.save_calendar_btn).performClick();
        AppLaunch.waitFor(() -> app.host.clock.alarms.length() == 10);
        // Every Day is sent as [8]; the tenth alarm has the last pick, 09:00.
        assertEquals("[8]", app.host.clock.alarms.getJSONObject(9).getJSONArray("repeat").toString());
        assertEquals(900, app.host.clock.alarms.getJSONObject(9).getInt("time"));

        // An eleventh is refused: nothing sent, nothing stored, the editor stays.
        DigitalclockFragment.alarmLayout.performClick();
        editor = editor();
        // The time is set straight on the label, skipping the dialog.
        editor.timeText.setText("10:00");
        String before = app.host.clock.lastJson;
        editor.rootView.findViewById(R.id.save_calendar_btn).performClick();
        // 500 ms gives any send time to happen before lastJson is compared.
        AppLaunch.idle(500);
        assertEquals(before, app.host.clock.lastJson);
        assertEquals(10, stored().length());
        assertTrue(editor.isVisible());
    }

    /** With slots 2 and 3 recorded, recording picks slot 1 again and leaves the other rows as they were. */
    @Test
    public void recordingWithTwoSlotsTakenRefillsTheFirst() throws Exception {
        openClockTab();
        // One-byte files fill slots 02 and 03 before the tone dialog opens.
        Files.write(file("02.mp3").toPath(), new byte[1]);
        Files.write(file("03.mp3").toPath(), new byte[1]);
        DigitalclockFragment.alarmLayout.performClick();
        AlarmclockFragment editor = editor();
        editor.toneText.performClick();
        AlarmToneDialog tones = latest(AlarmToneDialog.class);
        tones.toneOneOption.performClick();
        Dialog recording = latest(LoadingDialog.class);
        // Slot 1's row appears while recording runs, and slot 3's row shows 0s for its one-byte
        // file.
        assertEquals(View.VISIBLE, tones.tone1SetLayout.getVisibility());
        assertEquals("0s", tones.tone3Button.getText().toString());
        assertEquals("02", PreferenceStore.getInstance().code01);
        assertEquals("01", PreferenceStore.getInstance().code03);
        recording.cancel();
        AppLaunch.idle(10);
        // Cancelling still leaves slot 01's file written.
        assertTrue(file("01.mp3").exists());
    }
}
