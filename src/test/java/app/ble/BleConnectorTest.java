/*
 * Checks BleConnector against a ClockHost on Robolectric's Bluetooth: scan, connect, sending JSON
 * and byte packets, a timed-out scan, a dropped link and refused connections. Each test starts
 * from rebuilt singletons, finds the device through the app's own scan callback and stop task,
 * then connects with a listener that records every status. ClockHost posts connection events and
 * notifications to the main looper, so each step idles the looper before asserting.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vise.baseble.model.BluetoothLeDevice;

import app.bluetooth.BluetoothHelper;
import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config2.BleConfig;
import ble.scan.BleScanCallback;
import ble.scan.ScanStopTask;
import clock.ClockHost;
import clock.DeskClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's LE scan and connection against the stand-in clock, as MainActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectorTest {
    /**
     * Every status the connector reports, in order.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private ClockHost host;
    private BleConnector connector;

    @Before
    public void setUp() {
        // The app's singletons outlive a test; DebugApp sets them up again for this one.
        BluetoothHelper.instance = null;
        BleConnector.instance = null;
        ConfigStore.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        host = new ClockHost();
        // The helper's adapter is replaced by the host's, so the app's scans are the ones
        // host.advertise reaches.
        BluetoothHelper.getInstance().adapter = host.adapter;
        connector = BleConnector.getInstance();
    }

    /** The scan as MainActivity runs it: the clock answers, the stop task hands the SERPHIX devices on. */
    private BluetoothLeDevice scan() {
        ArrayList<BluetoothLeDevice> found = new ArrayList<>();
        BleScanCallback scan = new BleScanCallback(new ScanCallback(connector, found));
        host.adapter.startLeScan(scan);
        host.advertise();
        // Running the stop task directly ends the scan at once instead of waiting for its timer.
        new ScanStopTask(scan).run();
        assertEquals(1, found.size());
        return found.get(0);
    }

    private void connect() {
        BluetoothLeDevice clock = scan();
        // Set before connect so no status is missed.
        connector.listener = statuses::add;
        connector.connect(clock);
        // The host posts the connection with latency 0; idling delivers it and everything it posts
        // in turn before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanFindsTheClockAndConnects() {
        connect();
        // One status after a full connect, with notifications on and the device known to the
        // helper's callback.
        assertEquals(List.of(2001), statuses);
        assertTrue(connector.scanning);
        assertEquals(DeskClock.WRITE, connector.writeUuid);
        assertEquals(DeskClock.NOTIFY, connector.notifyUuid);
        assertTrue(host.clock.notifying);
        assertTrue(BluetoothHelper.getInstance().callback.hasDevice(connector.connection.device));
    }

    @Test
    public void framesArriveWholeInTwentyByteChunks() throws Exception {
        connect();
        LinkedHashMap<String, Object> brightness = new LinkedHashMap<>();
        brightness.put("screen_brightness", 80);
        // Forty comma-separated names push the JSON text past 256 characters; the asserts check it
        // still arrives as one parsable object with every name.
        StringBuilder names = new StringBuilder("x");
        for (int i = 1; i < 40; i++) {
            names.append(",action").append(i);
        }
        brightness.put("exercise_name", "[" + names + "]");
        connector.sendJson(brightness, PreferenceStore.decodeHex("22"));
        assertEquals(0x22, host.clock.lastCode);
        JSONObject sent = new JSONObject(host.clock.lastJson);
        assertTrue(sent.toString().length() > 256);
        assertEquals(40, sent.getJSONArray("exercise_name").length());
        assertEquals(80, host.clock.settings.getInt("screen_brightness"));

        // i * 7 wraps past 127, so the 300 bytes differ all along; any lost or reordered piece
        // fails the array comparison.
        byte[] tone = new byte[300];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (byte) (i * 7);
        }
        connector.sendPacket(PreferenceStore.decodeHex("31"), tone);
        assertArrayEquals(tone, host.clock.uploads.get(0x31));
    }

    @Test
    public void textThatTheMapsStringFormBreaksIsStillSent() throws Exception {
        connect();
        LinkedHashMap<String, Object> plan = new LinkedHashMap<>();
        // Commas and braces must come back unchanged; the received string is compared with the
        // original.
        plan.put("exercise_name", "Squat, lunge {slow}");
        connector.sendJson(plan, PreferenceStore.decodeHex("22"));
        assertEquals("Squat, lunge {slow}", new JSONObject(host.clock.lastJson).getString("exercise_name"));
    }

    @Test
    public void aScanTimeoutWithNoListenerStillEndsTheScan() {
        // No connect and no listener: the stop task alone must clear scanning.
        connector.scanning = true;
        new ScanStopTask(new BleScanCallback(new ScanCallback(connector, new ArrayList<>()))).run();
        assertFalse(connector.scanning);
    }

    @Test
    public void lostLinkClearsTheFlag() {
        connect();
        // drop turns the clock's notifications off and reports a disconnection; the listener then
        // gets its second status and the connection is cleared everywhere.
        host.drop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2001, 2003), statuses);
        assertFalse(connector.scanning);
        assertNull(connector.connection);
        assertTrue(BluetoothHelper.getInstance().callback.connections.isEmpty());
    }

    @Test
    public void refusedConnectionIsRetriedThenFails() {
        host.accepting = false;
        connect();
        BleConfig config = BleConfig.getInstance();
        // retryDelay × maxRetries of looper time lets every retry run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) config.retryDelay * config.maxRetries));
        assertEquals(List.of(2002), statuses);
        assertFalse(connector.scanning);
        // One GATT per attempt: the first one plus maxRetries.
        assertEquals(config.maxRetries + 1, shadowOf(host.device).getBluetoothGatts().size());
    }
}
