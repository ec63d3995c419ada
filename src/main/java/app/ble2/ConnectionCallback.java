/*
 * Both lookups lock this object and treat a null device as absent. DeviceConnection also adds and
 * removes entries while holding the same lock, so the lookups and those updates never overlap.
 */
package app.ble2;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The pool of open connections, keyed by device address. A connection joins it once it is ready
 * and leaves it when it ends.
 */
public final class ConnectionCallback {
    public final Map<String, DeviceConnection> connections = new HashMap<>();

    public synchronized boolean hasDevice(BluetoothLeDevice device) {
        return device != null && connections.containsKey(device.getAddress());
    }

    public synchronized DeviceConnection getConnection(BluetoothLeDevice device) {
        return device == null ? null : connections.get(device.getAddress());
    }
}
