package app.ble.callback;

/**
 * The result callback that a connect attempt carries. The outcome itself reaches the app as a
 * status code through BleConnector.listener.
 */
public interface ConnectResultCallback {
}
