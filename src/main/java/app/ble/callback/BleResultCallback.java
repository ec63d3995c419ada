/*
 * Callback receiving either the raw bytes of a BLE result or a BleException.
 */
package app.ble.callback;

import com.vise.baseble.exception.BleException;

public interface BleResultCallback {
    void onData(byte[] data);
    void onError(BleException e);
}
