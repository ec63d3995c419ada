/*
 * Puts one DeskClock on Robolectric's Bluetooth adapter and joins the app's GATT connections to
 * it. The constructor registers an interceptor, so every connection the app opens to the device
 * runs connected. That either refuses it, or adds the clock's service, wraps the app's callback so
 * writes reach the clock, and routes the clock's outgoing values back as notifications. accepting
 * and latency must be set before the app connects; advertise and drop act on the scans and link
 * already running.
 */
package clock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The host's part (Robolectric plays the phone): it puts the stand-in clock in range of the app's
 * LE scan and wires the app's GATT connection to it. The start and the tests share it. What the
 * radio would deliver (connection, notifications) arrives on the main looper.
 */
public final class ClockHost {
    public final DeskClock clock;
    public final BluetoothAdapter adapter;
    public final BluetoothDevice device;
    /** While false the clock refuses connections: each attempt fails with status 133. */
    public boolean accepting = true;
    /** How long, in ms, the radio takes to bring a connection up. */
    public long latency;
    /** The app's latest GATT connection to the clock. */
    public BluetoothGatt gatt;

    /**
     * All radio events run on the main looper, so a test sees them only after idling it.
     */
    private final Handler radio = new Handler(Looper.getMainLooper());

    /** Bluetooth on, the clock known by address and name, its connections intercepted. */
    public ClockHost() {
        this(DeskClock.ADDRESS, DeskClock.NAME);
    }

    /** Another clock in range, under its own address and name. */
    public ClockHost(String address, String name) {
        clock = new DeskClock(name);
        Context context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Each GATT connection the app opens to this device goes through connected.
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** The clock's advertisement reaches every LE scan that the app has running. */
    public void advertise() {
        // A copy is walked, so a callback that stops its scan inside onLeScan doesn't change the
        // list being iterated.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, clock.advertisement());
        }
    }

    /** The clock goes out of range: the link drops. */
    public void drop() {
        clock.notifying = false;
        // Needs an earlier connection, since gatt is set only in connected.
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void connected(BluetoothGatt gatt) {
        // Kept so drop can disconnect the latest link.
        this.gatt = gatt;
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattCallback app = link.getGattCallback();
        if (!accepting) {
            // Refused: the app gets only a disconnected state with status 133, posted like a radio
            // reply, and none of the set-up below runs.
            radio.post(() -> app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        link.addDiscoverableService(clock.service);
        // Lets the app turn on notifications for the clock's notifier.
        link.allowCharacteristicNotification(clock.notifier);
        // Every write reaches the clock, and the descriptor write turns its notifications on.
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                // Passed straight through; only descriptor and characteristic writes are looked
                // at.
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                // Notifications are on only when the written value equals the enable value
                // exactly; any other write turns them off.
                clock.notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // The clock takes the bytes before the app hears that the write finished.
                clock.receive(characteristic.getValue());
                app.onCharacteristicWrite(g, characteristic, status);
            }
        });
        // The clock's outgoing values are posted to the main looper and set on the notifier before
        // the app's onCharacteristicChanged sees them.
        clock.air = value -> radio.post(() -> {
            clock.notifier.setValue(value);
            app.onCharacteristicChanged(gatt, clock.notifier, value);
        });
        // The link comes up after latency ms of looper time; with the default 0 one idle delivers
        // it.
        radio.postDelayed(() -> link.notifyConnection(device.getAddress()), latency);
    }
}
