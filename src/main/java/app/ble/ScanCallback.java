/*
 * Scan listener that adds each found device whose name contains a fixed marker to a list shared
 * with its creator and reports scan results as status codes. A successful scan reports 1001 after
 * filtering. A timeout reports 1002 and clears the owner's scanning flag.
 */
package app.ble;

import android.util.Log;

import com.vise.baseble.model.BluetoothLeDevice;

import app.listener.ConnectionStatusListener;

import ble.model.DeviceMap;
import ble.scan.ScanListener;

import java.util.ArrayList;

public final class ScanCallback implements ScanListener {
    public final BleConnector manager;
    public final ArrayList devices;

    public ScanCallback(BleConnector manager, ArrayList devices) {
        this.manager = manager;
        this.devices = devices;
    }

    @Override
    public final void onScanSuccess(DeviceMap deviceMap) {
        // Devices with a null name are skipped. The list is never cleared here, so each scan adds
        // to what it already holds.
        for (int i = 0; i < deviceMap.getDevices().size(); i++) {
            BluetoothLeDevice device = (BluetoothLeDevice) deviceMap.getDevices().get(i);
            if (device.getName() != null && device.getName().contains("SERPHIX")) {
                this.devices.add(device);
            }
        }
        ConnectionListener connectionListener = this.manager.listener;
        if (connectionListener != null) {
            ((ConnectionStatusListener) connectionListener).onStatusChanged(1001);
        }
        Log.e("test", "扫描--成功");
    }

    @Override
    public final void onScanTimeout() {
        Log.e("test", "扫描--超时");
        if (this.manager.listener != null) {
            ((ConnectionStatusListener) this.manager.listener).onStatusChanged(1002);
        }
        this.manager.scanning = false;
    }
}
