/*
 * Collects BLE scan results into a DeviceMap keyed by device address, so each device appears once:
 * the first sighting is stored, and later sightings update that entry's RSSI with the new
 * timestamp. The scanning flag, the handler and the map are shared with ScanRestartTask and
 * ScanStopTask, which stop the scan and report the map to the callback.
 */
package ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import app.ble.ScanCallback;
import ble.model.DeviceMap;
import com.vise.baseble.model.BluetoothLeDevice;

public final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    public ScanListener callback; // 扫描回调接口
    public DeviceMap devices; // mac地址去重后的搜索结果
    /**
     * Bound to the looper of the thread that builds this object, so tasks posted on it run on that
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public boolean scanning = false; // 是否正在扫描

    public BleScanCallback(ScanCallback scanCallback) {
        this.callback = scanCallback;
        this.devices = new DeviceMap();
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        // Every result is wrapped with the current time, which becomes the timestamp of the RSSI
        // update below.
        BluetoothLeDevice bluetoothLeDevice = new BluetoothLeDevice(bluetoothDevice, rssi, scanRecord, System.currentTimeMillis());

        // 将新搜索到的设备更新，添加到devices地图中
        boolean known = this.devices.map.containsKey(bluetoothLeDevice.getAddress());
        if (known) {
            BluetoothLeDevice knownDevice = (BluetoothLeDevice) this.devices.map.get(bluetoothLeDevice.getAddress());
            // The stored entry keeps its first device object and scan record; only its RSSI
            // reading changes.
            knownDevice.updateRssiReading(bluetoothLeDevice.getTimestamp(), bluetoothLeDevice.getRssi());
        } else {
            this.devices.map.put(bluetoothLeDevice.getAddress(), bluetoothLeDevice);
        }
        callback.getClass();
    }
}
