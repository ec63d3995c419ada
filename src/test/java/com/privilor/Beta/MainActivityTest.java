/*
 * Exercises MainActivity end to end through the AppLaunch helper and its clock host, `app.host`,
 * which is reached over the BleConnector singleton. Each test first calls start(), then usually
 * connects. It then pushes replies from the clock or clicks views, and checks the screen, the
 * ConfigStore singleton and the commands the clock recorded. Fragment views such as
 * FitnessFragment.planName1 and DigitalclockFragment.alarmList are static, so they are read
 * directly. They are only read after AppLaunch.idle has run the posted work, or after
 * AppLaunch.waitFor has seen the expected change.
 */
package com.privilor.Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ble.BleConnector;
import app.config.ConfigStore;
import app.config.ThemeAssets;
import clock.ClockHost;

import com.privilor.Beta.ui.fragment.DigitalclockFragment;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity with the stand-in clock: scan and connect, the device list, the clock's data, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own AppLaunch and
     * clock host.
     */
    private final AppLaunch app = new AppLaunch();

    /**
     * The order is required: launch the welcome screen, grant every requested permission, and only
     * then open MainActivity, which openMain returns.
     */
    private MainActivity start() {
        app.launch();
        app.answerPermissions(true);
        return app.openMain();
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand mark
     * that the device list puts on each row.
     */
    private static Drawable mark(TextView row) {
        return row.getCompoundDrawables()[2];
    }

    @Test
    public void scanConnectsShowsTheLinkAndSetsTheClocksTime() throws Exception {
        start();
        assertNotEquals("connected", app.linkState());
        app.connect();
        assertEquals("connected", app.linkState());
        // After a link, the connector's scanning flag stays true; the hang-up test expects it to
        // drop to false when the link ends.
        assertTrue(BleConnector.getInstance().scanning);
        JSONObject time = app.host.clock.time;
        // Checks only that a plausible time was sent: the year is not in the past, and the week
        // field lies in 0 to 6.
        assertTrue(time.getInt("year") >= 2024 && time.getInt("week") >= 0 && time.getInt("week") <= 6);
    }

    @Test
    public void nothingFoundEndsTheConnectingCountdownWithTheNotConnectedDialog() throws Exception {
        MainActivity main = start();
        // The first idle lets the scan run on the scheduler; the loop then waits for the
        // connecting countdown.
        AppLaunch.idle(3000);
        // The connecting dialog counts ten real seconds on its own thread.
        for (int i = 0; i < 300 && (main.progressDialog == null || !main.progressDialog.isShowing()); i++) {
            // Real sleep is needed because the countdown thread ignores the Robolectric clock; the
            // loop allows at most 300 × 50 ms, about 15 s, before the asserts below fail.
            Thread.sleep(50);
            AppLaunch.idle(50);
        }
        assertTrue(main.progressDialog.isShowing());
        assertFalse(main.connectingDialog.isShowing());
        assertFalse(BleConnector.getInstance().scanning);
        // No link was made, so the clock never received a time.
        assertNull(app.host.clock.time);
    }

    @Test
    public void deviceListMarksTheCurrentClockAndPickingAnotherReconnects() {
        MainActivity main = start();
        // A second clock with its own address and name; both advertise, so the scan finds two
        // devices.
        ClockHost second = new ClockHost("0C:1A:00:00:00:02", "SERPHIX-C2");
        app.host.advertise();
        second.advertise();
        app.connect();
        // connect() linked the first clock only, so the second has not received a time yet.
        assertNull(second.clock.time);

        main.deviceButton.performClick();
        // Two clocks give two visible rows; the third row stays hidden.
        assertEquals(View.VISIBLE, main.deviceListDialog.rowTwo.getVisibility());
        assertEquals(View.GONE, main.deviceListDialog.rowThree.getVisibility());
        assertEquals("SERPHIX-C1", main.deviceListDialog.titleView.getText().toString());
        assertEquals("SERPHIX-C2", main.deviceListDialog.messageView.getText().toString());
        // The clock that is currently linked gets drawableFirst, and any other found clock gets
        // drawableSecond.
        assertSame(ThemeAssets.drawableFirst, mark(main.deviceListDialog.titleView));
        assertSame(ThemeAssets.drawableSecond, mark(main.deviceListDialog.messageView));

        // A 200 ms reply delay means the new link is not ready after one idle, which is why
        // waitFor polls below.
        second.latency = 200;
        main.deviceListDialog.messageView.performClick();
        AppLaunch.waitFor(() -> second.clock.time != null);
        assertNotNull(second.clock.time);
        // Picking the second row makes device number 2 current.
        assertEquals(2, DebugApp.instance.deviceNumber);
        assertFalse(main.deviceListDialog.isShowing());
    }

    @Test
    public void repliesFromTheClockAreStoredAndShownAndItsHangUpDisconnects() throws Exception {
        MainActivity main = start();
        app.connect();
        app.host.clock.settings.put("screen_brightness", 80);
        app.host.clock.alarms.put(new JSONObject("{\"switch_alarm_clock\":1,\"time\":730,\"reminders\":[0,0,0,0],"
                + "\"repeat\":[1],\"prompt_tone\":\"Beep\"}"));
        app.host.clock.plans[0] = new JSONObject("{\"exercise_num\":1,\"exercise_name\":\"Legs\",\"exercise_round\":2,"
                + "\"round_interval\":10,\"exercise_item\":[{\"item_name\":\"Squat\",\"item_time\":30,\"item_type\":1}]}");
        // sendAll pushes the settings, alarms and plans as replies; the plan name becoming visible
        // shows that the replies have been handled.
        app.host.clock.sendAll();
        AppLaunch.waitFor(() -> FitnessFragment.planName1.getVisibility() == View.VISIBLE);

        JSONObject config = ConfigStore.getInstance().config;
        assertEquals(80, config.getJSONObject("setting").getInt("screen_brightness"));
        // The alarm time is stored as the integer 730, which the list later shows as "07:30" (hour
        // 730 / 100, minute 730 % 100).
        assertEquals(730, config.getJSONObject("timer").getJSONArray("alarm_clock").getJSONObject(0).getInt("time"));
        assertEquals("Legs", FitnessFragment.planName1.getText().toString());
        main.digitalClockTab.performClick();
        AppLaunch.idle(10);
        // The first child of the first alarm row is its time text.
        TextView alarmTime = (TextView) ((ViewGroup) DigitalclockFragment.alarmList.getChildAt(0)).getChildAt(0);
        assertEquals("07:30", alarmTime.getText().toString());

        // The hang-up comes from the clock's side, and the app must notice it without any user
        // action.
        app.host.clock.hangUp();
        AppLaunch.waitFor(() -> !BleConnector.getInstance().scanning);
        assertFalse(BleConnector.getInstance().scanning);
        assertEquals("not connected", app.linkState());
    }

    @Test
    public void repliesWholeInTheirHeaderNotificationPastTheirLengthOrWithSplitCharactersArriveWhole() throws Exception {
        start();
        app.connect();
        // The whole settings reply in one notification with its header, as a larger MTU carries it.
        app.host.clock.settings.put("screen_brightness", 30);
        byte[] body = new JSONObject().put("setting", app.host.clock.settings).toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        // The header is two fixed bytes followed by the body length in base 128, high part first;
        // a 300-byte body, for example, gives 2 and 44.
        whole.write(new byte[]{0x7F, 0x40, (byte) (body.length / 128), (byte) (body.length % 128)});
        whole.write(body);
        // air.accept hands raw bytes to the app as if one notification came from the clock.
        app.host.clock.air.accept(whole.toByteArray());
        AppLaunch.idle(10);
        assertEquals(30, ConfigStore.getInstance().config.getJSONObject("setting").getInt("screen_brightness"));

        // A settings reply whose notifications bring more than its five bytes.
        app.host.clock.air.accept(new byte[]{0x7F, 0x40, 0, 5});
        app.host.clock.air.accept("{\"setting\":{}}".getBytes(StandardCharsets.UTF_8));
        // Three-byte characters, some of them split between two notifications.
        String name = "深蹲和弓步跳以及开合跳的练习计划";
        app.host.clock.plans[0] = new JSONObject().put("exercise_num", 1).put("exercise_name", name);
        app.host.clock.settings.put("screen_brightness", 40);
        app.host.clock.sendAll();
        AppLaunch.waitFor(() -> FitnessFragment.planName1.getVisibility() == View.VISIBLE);
        JSONObject config = ConfigStore.getInstance().config;
        assertEquals(40, config.getJSONObject("setting").getInt("screen_brightness"));
        // The stored plan may be either a string or a JSONObject, so it is turned into text and
        // parsed again before the name is compared.
        Object plan = config.getJSONObject("sefix").getJSONArray("exercise_plan").get(0);
        assertEquals(name, new JSONObject(plan.toString()).getString("exercise_name"));
    }

    /** Turning the phone makes a new MainActivity: its tabs show views of its own, not the old one's. */
    @Test
    public void aRecreatedScreenBuildsItsViewsInTheNewActivity() throws Exception {
        MainActivity main = start();
        app.connect();
        app.host.clock.alarms.put(new JSONObject("{\"switch_alarm_clock\":1,\"time\":730,\"reminders\":[0,0,0,0],"
                + "\"repeat\":[1],\"prompt_tone\":\"Beep\"}"));
        app.host.clock.sendAll();
        AppLaunch.idle(10);
        main.digitalClockTab.performClick();
        AppLaunch.idle(10);
        main.recreate();
        AppLaunch.idle(10);
        // The static rootView gives the activity that built the fitness view after recreate().
        MainActivity again = (MainActivity) FitnessFragment.rootView.getContext();
        assertNotSame(main, again);
        again.digitalClockTab.performClick();
        AppLaunch.idle(10);
        assertSame(again, DigitalclockFragment.rootView.getContext());
        // The alarm list must be rebuilt inside the new activity, and the test expects two rows
        // there.
        assertEquals(2, DigitalclockFragment.alarmList.getChildCount());
    }

    @Test
    public void tabsSetTheHeaderAndBackTwiceExits() {
        MainActivity main = start();
        main.digitalClockTab.performClick();
        assertEquals("Digital Clock", main.titleText.getText().toString());
        assertTrue(main.digitalClockTab.isSelected() && !main.fitnessTab.isSelected());
        assertEquals(View.GONE, main.backButton.getVisibility());
        main.settingsTab.performClick();
        assertEquals(View.GONE, main.controlPanel.getVisibility());
        main.fitnessTab.performClick();
        assertEquals("Fitness Timer", main.titleText.getText().toString());
        assertEquals(View.VISIBLE, main.forwardButton.getVisibility());

        // The first back press only shows a toast and does not finish.
        main.onBackPressed();
        assertEquals("Press again to exit the program", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager system = System.getSecurityManager();
        // The second back press calls System.exit; this manager turns the exit into an exception
        // so the test JVM keeps running, and it allows every other permission check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            main.onBackPressed();
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is always restored, even when no exit happened.
            System.setSecurityManager(system);
        }
        // finish() runs before the exit call, so the activity is finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void preAndNextSendAllBack() throws Exception {
        MainActivity main = start();
        app.connect();
        main.backButton.performClick();
        // Both the back and the forward button send the all_back command, and the clock counts
        // each one it receives.
        assertEquals(1, app.host.clock.commands.getInt("all_back"));
        main.forwardButton.performClick();
        assertEquals(2, app.host.clock.commands.getInt("all_back"));
    }
}
