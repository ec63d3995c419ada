/*
 * Result callback whose error and data handlers both do nothing, so any result passed to it is
 * discarded.
 */
package app.ble;

import com.vise.baseble.exception.BleException;

import app.ble.callback.BleResultCallback;

public final class IgnoreCallback implements BleResultCallback {
    @Override // app.ble.callback.BleResultCallback
    public final void onError(BleException exception) {}

    @Override // app.ble.callback.BleResultCallback
    public final void onData(byte[] data) {}
}
