/*
 * A connection moves through asynchronous steps, each answered by a GATT callback: connect opens
 * the link, onConnectionStateChange requests service discovery, onServicesDiscovered picks the
 * characteristics and writes the notification descriptor, and onDescriptorWrite finishes the
 * sequence. A single timeout runnable guards the whole chain and calls fail when a step is late.
 * The chosen UUIDs, the current connection, the connected flag and the status listener live on the
 * BleConnector singleton, and the pool on BluetoothHelper, so this class writes shared state that
 * other code reads. GATT callbacks and the main-looper timeout and retry runnables all lock this
 * object.
 */
package app.ble2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.common.ConnectState;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import app.ble.BleConnector;
import app.ble.ConnectionListener;
import app.ble.ReplyAssembler;
import app.ble.callback.BleResultCallback;
import app.ble.callback.ConnectResultCallback;
import app.bluetooth.BluetoothHelper;
import app.config2.BleConfig;

import java.util.UUID;

/**
 * One GATT connection to a scanned device. connect() opens it within BleConfig's timeouts and
 * retries. Once the services are found and the notifications are on, it becomes BleConnector's
 * connection, joins the pool, sets the connected flag and reports 2001. A failure after the last
 * retry reports 2002, and a lost or ended link 2003; both clear the flag.
 */
@SuppressLint("MissingPermission")
public final class DeviceConnection extends BluetoothGattCallback {
    /** The Client Characteristic Configuration descriptor, which turns notifications on. */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothLeDevice device;
    /**
     * The device address, fixed at construction and used as this connection's key for every pool
     * put and remove.
     */
    public final String uniqueKey;
    /**
     * Goes from CONNECT_INIT to CONNECT_PROCESS on connect, then to CONNECT_SUCCESS,
     * CONNECT_FAILURE or CONNECT_DISCONNECT, and back to CONNECT_INIT while a retry waits. The
     * callbacks check it so that events from an earlier phase are ignored.
     */
    public volatile ConnectState state = ConnectState.CONNECT_INIT;
    /**
     * Counts failed attempts; it returns to 0 only after a successful descriptor write.
     */
    public int retryCount;
    /**
     * A main-looper handler for the timeout and for the retry delay; disconnect clears everything
     * posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConnectResultCallback connectCallback;
    /**
     * Replaced by each connect and by each connection-state callback; close() closes it but does
     * not clear the field.
     */
    public volatile BluetoothGatt gatt;

    /**
     * Each channel pairs a result callback with its target, and bindChannel replaces a pair as a
     * whole.
     */
    private BleResultCallback writeCallback;
    private GattTarget writeTarget;
    private BleResultCallback notifyCallback;
    private GattTarget notifyTarget;

    /**
     * One runnable serves every phase. connect and onConnectionStateChange remove it and post it
     * again with the limit for that phase, and onDescriptorWrite or fail removes it, so at most
     * one is ever pending.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail();
        }
    };

    public DeviceConnection(BluetoothLeDevice device) {
        this.device = device;
        this.uniqueKey = device.getAddress();
    }

    /** Opens the link; connectTimeout counts from here. */
    public synchronized void connect() {
        // Set before connectGatt, so that the callbacks the request triggers pass their
        // CONNECT_PROCESS checks.
        state = ConnectState.CONNECT_PROCESS;
        // Removing it first keeps a retry from leaving an older timeout pending beside the new
        // one.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, BleConfig.getInstance().connectTimeout);
        // With autoConnect false this is a direct attempt; its outcome arrives later in
        // onConnectionStateChange on this object.
        gatt = device.device.connectGatt(BluetoothHelper.getInstance().context, false, this);
    }

    /** Writes and notifications go through the target that is bound last for each use. */
    public void bindChannel(BleResultCallback callback, GattTarget target) {
        // Any property type other than PROPERTY_NOTIFY is treated as the write channel.
        if (target.propertyType == PropertyType.PROPERTY_NOTIFY) {
            notifyCallback = callback;
            notifyTarget = target;
        } else {
            writeCallback = callback;
            writeTarget = target;
        }
    }

    /** Writes one chunk; a refused write is tried again maxWriteRetries times, writeDelay apart. */
    public synchronized void write(byte[] data) {
        // A local copy of the volatile field, so that the null check and every write attempt use
        // the same object.
        BluetoothGatt gatt = this.gatt;
        BluetoothGattCharacteristic characteristic = writeTarget == null ? null : writeTarget.characteristic;
        if (gatt != null && characteristic != null) {
            BleConfig config = BleConfig.getInstance();
            // For example, with maxWriteRetries 2 there are up to three attempts, with writeDelay
            // slept before the second and the third. The sleep holds this object's lock and blocks
            // the calling thread.
            for (int attempt = 0; attempt <= config.maxWriteRetries; attempt++) {
                if (attempt > 0) {
                    try {
                        Thread.sleep(config.writeDelay);
                    } catch (InterruptedException e) {
                        // An interrupt ends the retries early and falls through to the error
                        // report below.
                        break;
                    }
                }
                characteristic.setValue(data);
                // A true result only means the write was queued; its actual outcome arrives in
                // onCharacteristicWrite.
                if (gatt.writeCharacteristic(characteristic)) {
                    return;
                }
            }
        }
        // Reached when there is no gatt or no write target, or when every attempt was refused.
        if (writeCallback != null) {
            writeCallback.onError(new BleException("write failed"));
        }
    }

    /** Ends the link: it leaves the pool, the connected flag is cleared and 2003 reported. */
    public synchronized void disconnect() {
        // Drops the pending timeout and any scheduled retry, so a disconnect during a retry delay
        // also stops the reconnect.
        handler.removeCallbacksAndMessages(null);
        // Set first, so that the callback the disconnect may bring is not taken for a lost link.
        state = ConnectState.CONNECT_DISCONNECT;
        if (gatt != null) {
            gatt.disconnect();
        }
        close();
        report(2003);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only the connected event of an attempt in progress is handled under this lock. The
        // disconnect handling below runs after the lock is released, and fail and disconnect take
        // the lock themselves.
        synchronized (this) {
            this.gatt = gatt;
            if (state == ConnectState.CONNECT_PROCESS && status == BluetoothGatt.GATT_SUCCESS
                    && newState == BluetoothProfile.STATE_CONNECTED) {
                handler.removeCallbacks(timeout);
                // The connect timer is swapped for the discovery timer, and it is not removed
                // until onDescriptorWrite. For example, with discoverTimeout 5000, both the
                // services and the descriptor write must finish within 5 s of connecting.
                handler.postDelayed(timeout, BleConfig.getInstance().discoverTimeout);
                // A refused discovery request counts as a failed attempt and may lead to a retry.
                if (!gatt.discoverServices()) {
                    fail();
                }
                return;
            }
        }
        // A drop while connecting is a failed attempt and is retried if retries remain. A drop
        // after success goes through disconnect and reports 2003. In the INIT, FAILURE and
        // DISCONNECT states the event is ignored.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (state == ConnectState.CONNECT_PROCESS) {
                fail();
            } else if (state == ConnectState.CONNECT_SUCCESS) {
                disconnect();
            }
        }
    }

    /** Takes the first service that has a write and a notify characteristic, and turns notify on. */
    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Late results after a timeout, a failure or a disconnect are ignored.
        if (state != ConnectState.CONNECT_PROCESS) {
            return;
        }
        BleConnector connector = BleConnector.getInstance();
        for (BluetoothGattService service : gatt.getServices()) {
            // A failed discovery status leaves the loop at once and ends in fail().
            if (status != BluetoothGatt.GATT_SUCCESS) {
                break;
            }
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            // Within a service, the first characteristic with either write property and the first
            // with notify are taken; one characteristic may fill both roles.
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = characteristic;
                }
                if (notify == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notify = characteristic;
                }
            }
            // Services without both kinds are skipped, and if no service qualifies the loop ends
            // and fail() runs.
            if (write == null || notify == null) {
                continue;
            }
            // The chosen UUIDs are published on the shared BleConnector before notifications are
            // enabled.
            connector.serviceUuid = service.getUuid();
            connector.writeUuid = write.getUuid();
            connector.notifyUuid = notify.getUuid();
            connector.descriptorUuid = CLIENT_CONFIG;
            // Binds a new ReplyAssembler, built with freshly allocated arguments, as the notify
            // callback, aimed at the chosen notify characteristic and its CLIENT_CONFIG
            // descriptor.
            bindChannel(new ReplyAssembler(connector, new boolean[]{false}, new int[]{-1}, new int[]{0, 0}, new String[]{""}),
                    new GattTarget(gatt, PropertyType.PROPERTY_NOTIFY, connector.serviceUuid, connector.notifyUuid, CLIENT_CONFIG));
            BluetoothGattDescriptor descriptor = notifyTarget.descriptor;
            // Notifications are switched on locally first and then on the device through the
            // descriptor. If there is no descriptor, or either step is refused, the code breaks
            // out to fail().
            if (descriptor != null && gatt.setCharacteristicNotification(notify, true)) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) {
                    // Success continues in onDescriptorWrite, and the discovery timer keeps
                    // running until then.
                    return;
                }
            }
            // Only the first qualifying service is tried; a refusal there does not move on to the
            // next service.
            break;
        }
        fail();
    }

    /** Notifications are on: the connection is ready. */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        synchronized (this) {
            if (state != ConnectState.CONNECT_PROCESS) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail();
                return;
            }
            // The timer stops and the retry count resets only here, once the link is fully ready.
            handler.removeCallbacks(timeout);
            state = ConnectState.CONNECT_SUCCESS;
            retryCount = 0;
        }
        // This runs outside this object's lock, after state has already become CONNECT_SUCCESS.
        BleConnector connector = BleConnector.getInstance();
        connector.connection = this;
        ConnectionCallback pool = BluetoothHelper.getInstance().callback;
        if (pool != null) {
            synchronized (pool) {
                pool.connections.put(uniqueKey, this);
            }
        }
        // Set before report, so the listener already sees the flag set when 2001 arrives.
        connector.scanning = true;
        report(2001);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Write results go to the write callback, and without one they are dropped.
        if (writeCallback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            writeCallback.onData(characteristic.getValue());
        } else {
            writeCallback.onError(new BleException("write status " + status));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only changes on the bound notify characteristic, matched by UUID, reach the notify
        // callback.
        if (notifyCallback != null && notifyTarget.characteristic != null
                && notifyTarget.characteristic.getUuid().equals(characteristic.getUuid())) {
            notifyCallback.onData(characteristic.getValue());
        }
    }

    /** Closes the attempt; while retries remain, the next one starts retryDelay later. */
    private synchronized void fail() {
        // Reached from the timeout, from a refused discovery or descriptor step, and from a drop
        // while connecting.
        handler.removeCallbacks(timeout);
        close();
        // For example, with maxRetries 3 the first three failures each schedule a retry and the
        // fourth reports 2002, making four connect attempts in all.
        if (retryCount < BleConfig.getInstance().maxRetries) {
            retryCount++;
            // The state stays CONNECT_INIT until the delayed connect sets CONNECT_PROCESS, so late
            // callbacks from the closed gatt are ignored in between.
            state = ConnectState.CONNECT_INIT;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, BleConfig.getInstance().retryDelay);
        } else {
            state = ConnectState.CONNECT_FAILURE;
            report(2002);
        }
    }

    /**
     * Closes the GATT client and removes this address from the pool; connector.connection is
     * released only if it still points to this object, so another connection's slot is left alone.
     */
    private void close() {
        if (gatt != null) {
            gatt.close();
        }
        ConnectionCallback pool = BluetoothHelper.getInstance().callback;
        if (pool != null) {
            synchronized (pool) {
                pool.connections.remove(uniqueKey);
            }
        }
        BleConnector connector = BleConnector.getInstance();
        if (connector.connection == this) {
            connector.connection = null;
        }
    }

    /** Any end of a link, or of its last attempt, clears the connected flag. */
    private static void report(int status) {
        BleConnector connector = BleConnector.getInstance();
        if (status != 2001) {
            connector.scanning = false;
        }
        // The code goes to whichever listener BleConnector holds at that moment, and with none set
        // the code is dropped; disconnect and fail call this while holding this object's lock.
        ConnectionListener listener = connector.listener;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
