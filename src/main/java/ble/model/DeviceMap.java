package ble.model;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices a scan found, keyed by address, in the order they were first seen.
 */
public final class DeviceMap {
    public final Map<String, BluetoothLeDevice> map = new LinkedHashMap<>();

    public List<BluetoothLeDevice> getDevices() {
        return new ArrayList<>(map.values());
    }
}
