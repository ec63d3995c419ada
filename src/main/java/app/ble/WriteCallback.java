/*
 * Result callback that discards write errors and data; configureWrite binds a new one for every
 * send.
 */
package app.ble;

import com.vise.baseble.exception.BleException;

import app.ble.callback.BleResultCallback;

public final class WriteCallback implements BleResultCallback {
    @Override // app.ble.callback.BleResultCallback
    public final void onError(BleException exception) {}

    @Override // app.ble.callback.BleResultCallback
    public final void onData(byte[] data) {}
}
