/*
 * Shares one BluetoothHelper whose public adapter, context, callback and last-connection fields
 * callers set and read directly; the BleConfig instance is fetched once, when the class loads.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.ble2.ConnectionCallback;
import app.ble2.DeviceConnection;
import app.config2.BleConfig;

public final class BluetoothHelper {
    public static BluetoothHelper instance = null;
    public static BleConfig config = BleConfig.getInstance();

    public DeviceConnection lastConnection;
    public BluetoothAdapter adapter;
    public Context context;
    public ConnectionCallback callback;

    /**
     * @return instance
     */
    public static BluetoothHelper getInstance() {
        // The second null check, made under the class lock, stops two threads that both saw null
        // from each creating an instance.
        if(instance == null) {
            synchronized (BluetoothHelper.class) {
                if(instance == null) {
                    instance = new BluetoothHelper();
                }
            }
        }
        return instance;
    }
}
