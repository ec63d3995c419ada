package ble.scan;

import ble.model.DeviceMap;

/**
 * Told once a scan ends: the devices found, or a timeout when none were found.
 */
public interface ScanListener {
    void onScanSuccess(DeviceMap deviceMap);

    void onScanTimeout();
}
