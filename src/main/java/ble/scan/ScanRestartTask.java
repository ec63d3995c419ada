/*
 * Ends one scan window and starts the next. It stops scanning, reports the collected devices, or a
 * timeout if there are none, starts scanning again, and reposts itself after BleConfig's
 * defaultValue milliseconds, so it repeats until it is removed from the handler. The device map is
 * never cleared here, so each success report holds every device seen so far.
 */
package ble.scan;

import app.ble.ScanCallback;
import app.bluetooth.BluetoothHelper;
import app.config2.BleConfig;

public final class ScanRestartTask implements Runnable {
    public final BleScanCallback scanner;

    public ScanRestartTask(BleScanCallback scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        // Cleared before stopping so the flag matches the adapter state during the callbacks.
        scanner.scanning = false;

        // 停止搜索
        if (BluetoothHelper.getInstance().adapter != null) {
            BluetoothHelper.getInstance().adapter.stopLeScan(scanner);
        }

        // mac地址去重后的全局映射表
        if (scanner.devices.map != null && scanner.devices.map.size() > 0) {
            ((ScanCallback) scanner.callback).onScanSuccess(scanner.devices);
        } else {
            ((ScanCallback) scanner.callback).onScanTimeout();
        }

        scanner.scanning = true;
        // 开始搜索
        if (BluetoothHelper.getInstance().adapter != null) {
            BluetoothHelper.getInstance().adapter.startLeScan(scanner);
        }
        // Reposting the same instance keeps the cycle on the handler's thread.
        scanner.handler.postDelayed(this, BleConfig.getInstance().defaultValue);
    }
}
