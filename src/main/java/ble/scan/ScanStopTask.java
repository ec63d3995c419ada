/*
 * Ends scanning once: it clears the scanning flag, stops the adapter's LE scan when an adapter
 * exists, and reports the deduplicated devices through onScanSuccess, or onScanTimeout when the
 * map is null or empty. Unlike ScanRestartTask, it does not post itself again.
 */
package ble.scan;

import app.ble.ScanCallback;
import app.bluetooth.BluetoothHelper;

public final class ScanStopTask implements Runnable {
    public final BleScanCallback scanner;

    public ScanStopTask(BleScanCallback scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        scanner.scanning = false;
        // 停止搜索
        if (BluetoothHelper.getInstance().adapter != null) {
            BluetoothHelper.getInstance().adapter.stopLeScan(scanner);
        }
        if (scanner.devices.map != null && scanner.devices.map.size() > 0) {
            // mac地址去重后的全局映射表
            ((ScanCallback) scanner.callback).onScanSuccess(scanner.devices);
        } else {
            ((ScanCallback) scanner.callback).onScanTimeout();
        }
    }
}
