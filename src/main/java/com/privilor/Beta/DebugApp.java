/*
 * Application entry point that publishes itself through two static fields and prepares a reusable
 * Toast and the screen height for other code. onCreate then tunes the shared BLE config, wires the
 * Bluetooth helper to the application context, adapter and a connection callback, and sets
 * AutoSize to scale layouts in pt subunits.
 */
package com.privilor.Beta;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import app.ble.BleConnector;

import app.ble2.ConnectionCallback;

import app.bluetooth.BluetoothHelper;

import app.config2.BleConfig;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class DebugApp extends Application {
    public static DebugApp instance;
    public static DebugApp appInstance;
    public int deviceNumber=0;
    public static Toast toast;
    public static int screenHeight;
    public boolean connected=false;

    static {
        new Handler();
    }

    @SuppressLint("ShowToast")
    @Override
    public final void onCreate() {
        super.onCreate();
        appInstance = this;
        instance = this;
        // Made once with empty text so callers can reuse the single Toast by changing its text.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Called only for its side effect on the connector singleton; the returned instance is not
        // kept.
        BleConnector.getInstance();
        // Edits the shared static config object in place, so these limits are set before the
        // helper is wired below.
        BleConfig bleConfig=BluetoothHelper.config;
        bleConfig.scanTimeout = 3000;          // 设置扫描超时
        bleConfig.connectTimeout = 50000;      // 设置连接超时
        bleConfig.discoverTimeout = 50000;     // 设置服务发现超时
        bleConfig.maxRetries = 3;             // 设置最大连接重试次数
        bleConfig.retryDelay = 1000;           // 设置连接重试间隔（毫秒）
        bleConfig.maxWriteRetries = 3;        // 设置最大写入重试次数
        bleConfig.writeDelay = 1000;           // 设置写入间隔（毫秒）
        bleConfig.maxReconnects = 5;          // 设置最大重连次数

        // Initialize the Bluetooth helper only once
        BluetoothHelper helper = BluetoothHelper.getInstance();
        // A non-null context marks the helper as already wired, so an existing adapter and
        // callback are kept.
        if (helper.context == null) {
            helper.context = getApplicationContext();
            // "bluetooth" is the system service name for BluetoothManager, which supplies the
            // device adapter.
            helper.adapter = ((BluetoothManager) helper.context.getSystemService("bluetooth")).getAdapter();
            helper.callback = new ConnectionCallback();
        }

        // Enables custom fragment support, ignores the system font scale, and turns off dp and sp
        // adaptation so only pt subunits are scaled.
        AutoSizeConfig.getInstance().setCustomFragment(true).setExcludeFontScale(true)
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.PT);
    }
}
