/*
 * Sends data to a connected BLE device and starts or ends connections through one shared instance.
 * connect picks a new or reused DeviceConnection and starts it under that connection's lock, while
 * disconnectDevices ends the connections that the helper's callback still tracks. Each send path
 * first calls configureWrite to bind a write channel built from the stored UUIDs to the current
 * connection. It then writes a header and passes the body to writeChunks, which sends it in writes
 * of at most 20 bytes with a 20 ms pause after each. Nothing is sent unless the connection field
 * is set, and every send blocks the calling thread while it sleeps.
 */
package app.ble;

import android.text.TextUtils;
import android.util.Log;

import com.vise.baseble.common.ConnectState;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.model.BluetoothLeDevice;

import app.ble.callback.ConnectResultCallback;
import app.ble2.ConnectionCallback;
import app.ble2.DeviceConnection;
import app.ble2.GattTarget;
import app.bluetooth.BluetoothHelper;
import app.config.PreferenceStore;
import app.log.BleLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class BleConnector {
    /**
     * Created on the first getInstance call and returned by every later one; the field is public,
     * so other code can also replace it.
     */
    public static BleConnector instance;

    /**
     * Target of every write in this class: writeString only logs and sendPacket sends nothing when
     * it is null, while writeChunks reads it directly.
     */
    public DeviceConnection connection;
    public ConnectionListener listener;
    /**
     * Starts false and is cleared by the scan timeout and disconnect-header handlers; nothing in
     * this class reads it.
     */
    public boolean scanning = false;

    public UUID readUuid;
    public UUID writeUuid;
    public UUID descriptorUuid;
    /**
     * serviceUuid, writeUuid and notifyUuid are what configureWrite binds on every send.
     */
    public UUID serviceUuid;
    public UUID notifyUuid;

    /**
     * Disconnects each listed device that the helper's current callback still tracks; an empty
     * list does nothing. The list is raw and each element is read as a BluetoothLeDevice.
     */
    public static void disconnectDevices(ArrayList devices) {
        if (devices.size() > 0) {
            Iterator<BluetoothLeDevice> it = devices.iterator();
            while (true) {
                boolean found = false;
                if (!it.hasNext()) {
                    break;
                }
                BluetoothLeDevice device = it.next();
                // This first check takes no lock, so devices the callback does not know are
                // skipped without locking.
                ConnectionCallback callback = BluetoothHelper.getInstance().callback;
                if (callback != null) {
                    found = callback.hasDevice(device);
                }

                if (found) {
                    // The callback is read again and the device checked again while holding its
                    // lock, so the disconnect only happens if the device is still tracked at that
                    // moment.
                    ConnectionCallback lockedCallback = BluetoothHelper.getInstance().callback;
                    if (lockedCallback != null) {
                        synchronized (lockedCallback) {
                            if (lockedCallback.hasDevice(device)) {
                                lockedCallback.getConnection(device).disconnect();
                            }
                        }
                    }
                }
            }
        }
    }

    public static BleConnector getInstance() {
        if (null == instance) {
            instance = new BleConnector();
        }
        return instance;
    }

    /**
     * Starts a connection unless the device is null, or the helper's callback is missing or
     * already tracks the device; those cases only log. The connection used, new or reused, is
     * stored as helper.lastConnection afterwards, even when no attempt was started.
     */
    public final void connect(final BluetoothLeDevice bluetoothLeDevice) {
        BluetoothHelper helper = BluetoothHelper.getInstance();
        // An empty anonymous subclass that adds no behaviour of its own.
        final ConnectResultCallback connectCallback = new ConnectResultCallback() {};

        if (bluetoothLeDevice == null) {
            BleLog.printer.print();
        } else {
            ConnectionCallback callback = helper.callback;
            if (callback == null || callback.hasDevice(bluetoothLeDevice)) {
                BleLog.log();
            } else {
                // A fresh connection is built first so that its uniqueKey can be compared with the
                // last connection's key.
                DeviceConnection deviceConnection = new DeviceConnection(bluetoothLeDevice);
                // Reuse the last connection when it belongs to the same device
                if (helper.lastConnection != null && !TextUtils.isEmpty(helper.lastConnection.uniqueKey) && helper.lastConnection.uniqueKey.equals(deviceConnection.uniqueKey)) {
                    deviceConnection = helper.lastConnection;
                }

                // The lock keeps the state check and the connect call together against other code
                // that locks the same connection.
                synchronized (deviceConnection) {
                    // An attempt starts only when the state is neither success nor in progress,
                    // and INIT also blocks it unless retryCount is 0. Example: INIT with
                    // retryCount 2 only logs, while INIT with retryCount 0 connects.
                    if (ConnectState.CONNECT_SUCCESS != deviceConnection.state
                            && ConnectState.CONNECT_PROCESS != deviceConnection.state
                            && (ConnectState.CONNECT_INIT != deviceConnection.state || 0 == deviceConnection.retryCount)) {
                        // Every pending handler callback and message is removed, so none queued
                        // earlier runs during this attempt.
                        if (deviceConnection.handler != null) {
                            deviceConnection.handler.removeCallbacksAndMessages((Object) null);
                        }

                        deviceConnection.connectCallback = connectCallback;
                        // A reused connection would otherwise carry its earlier retry count into
                        // this attempt.
                        deviceConnection.retryCount = 0;
                        deviceConnection.connect();
                    } else {
                        BleLog.printer.print();
                    }
                }

                helper.lastConnection = deviceConnection;
            }
        }
    }

    /**
     * Rebinds the write channel, sends the prefix and then sends the string's bytes, in the
     * platform default charset, through writeChunks. With no connection it only logs. sendJson
     * uses it to send a header and a JSON body as one string.
     */
    public final void writeString(String params) {
        DeviceConnection connection = this.connection;

        if (connection == null) {
            Log.e("test", "writeBlueData: 蓝牙未连接");
            return;
        }

        this.configureWrite(connection, this.serviceUuid, this.writeUuid, this.notifyUuid);

        String prefix = "";

        this.connection.write(prefix.getBytes());

        try {
            // The pause separates the prefix write from the first chunk; an interrupt only prints
            // a trace and the send goes on.
            Thread.sleep(20L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        byte[] data = params.getBytes();
        // The length counts bytes, not chars, so a multi-byte character adds more than one.
        int length = params.getBytes().length;
        writeChunks(data, length);
    }

    /**
     * The header is the marker from decodeHex("7F"), then params, then four base-128 length
     * digits, most significant first. Lengths of 128^4 (268435456) or more lose their top digits.
     */
    public final void sendPacket(String params, byte[] bytes) {
        int id;

        // Example: 300 bytes gives 300 % 128 = 44, then 300 / 128 = 2, so packetSize holds 0, 0,
        // 2, 44 from index 0.
        int length = bytes.length;
        int i = 3;

        // Payload length as four base-128 digits, most significant first
        String[] packetSize = new String[4];

        // The loop fills indexes 3 down to 0, and once length reaches 0 the remaining digits are
        // all 0.
        do {
            if (i < 0) {
                break;
            }

            if (length > 0) {
                int remainder = length % 128;
                length /= 128;
                id = remainder;
                packetSize[i] = PreferenceStore.toHex(id);
            } else {
                id = length;
                packetSize[i] = PreferenceStore.toHex(id);
            }

            --i;
        } while (true);

        // The whole header is built as one string and turned into bytes with the platform default
        // charset.
        String head = PreferenceStore.decodeHex("7F") + params
                + PreferenceStore.decodeHex(packetSize[0])
                + PreferenceStore.decodeHex(packetSize[1])
                + PreferenceStore.decodeHex(packetSize[2])
                + PreferenceStore.decodeHex(packetSize[3]);

        DeviceConnection connection = this.connection;

        // With no connection, neither the header nor the body is sent.
        if (connection != null) {

            this.configureWrite(connection, this.serviceUuid, this.writeUuid, this.notifyUuid);
            byte[] str = head.getBytes();

            // The header goes out as a single write, not through writeChunks, so it is not split
            // at 20 bytes.
            this.connection.write(str);
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            byte[] data = bytes;
            int length1 = bytes.length;
            writeChunks(data, length1);
        }
    }

    /**
     * Sends a map as JSON behind a header made of the marker, the type string and the body's byte
     * length as two base-128 digits, high then low. ReplyAssembler reads replies in this layout.
     * Example: a 300-byte body gives high 300 / 128 = 2 and low 300 % 128 = 44.
     */
    public final void sendJson(LinkedHashMap params, String type) {
        String jsonStr = params.toString();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            // Text that the map's string form breaks, such as a value holding a comma or a brace,
            // is serialized from the map itself.
            jsonObject = new JSONObject(params);
        }
        // The length counts the bytes of the JSON text in the platform default charset, the same
        // encoding that writeString sends.
        int bodyLength = jsonObject.toString().getBytes().length;

        String low = PreferenceStore.decodeHex(PreferenceStore.toHex(bodyLength % 128));
        String high = PreferenceStore.decodeHex(PreferenceStore.toHex(bodyLength / 128));
        String header = PreferenceStore.decodeHex("7F") + type + high + low;
        // Header and body go through writeString as one string, so they share its prefix and
        // chunking.
        writeString(header + jsonObject.toString());
    }

    /**
     * Binds a write channel for the given service and characteristics to the connection, with a
     * new WriteCallback whose handlers do nothing; every send calls this before writing.
     */
    public final void configureWrite(DeviceConnection connection, UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        GattTarget channel = new GattTarget(connection.gatt, PropertyType.PROPERTY_WRITE, serviceUuid, writeUuid, notifyUuid);
        connection.bindChannel(new WriteCallback(), channel);
    }

    // Writes the data in pieces of at most 20 bytes
    public final void writeChunks(byte[] data, int length) {
        // Example: 45 bytes go out as 20, 20 and 5, each followed by a 20 ms pause, and the next
        // pass finds nothing left and returns. A length of 0 returns on the first pass with no
        // write. length must not exceed data.length, or the copy throws.
        int offset = 0;
        while (length - offset >= 0) {
            byte[] chunk;
            // The remainder is copied on every pass, and its size decides between a full 20-byte
            // chunk, a last short chunk or the end.
            byte[] rest = new byte[length - offset];
            System.arraycopy(data, offset, rest, 0, rest.length);
            if (rest.length > 20) {
                chunk = new byte[20];
                System.arraycopy(data, offset, chunk, 0, 20);
                offset += 20;
            } else if (rest.length == 0) {
                System.out.println(" index[0] = 0");
                return;
            } else {
                System.out.println(" -- " + rest.length);
                chunk = new byte[rest.length];
                System.arraycopy(rest, 0, chunk, 0, rest.length);
                offset += chunk.length;
            }

            if (offset <= length && rest.length != 0) {
                // Writes go to this.connection, which must be non-null when this runs.
                this.connection.write(chunk);
            }

            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
