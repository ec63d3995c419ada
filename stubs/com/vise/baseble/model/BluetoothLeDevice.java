// Stand-in for the ViseBle library (not served by any registry): one scanned LE device with its latest reading.
package com.vise.baseble.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    public final BluetoothDevice device;
    /** Time of the latest reading. */
    public long h;
    /** RSSI of the latest reading. */
    public int i;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long time) {
        this.device = device;
        this.h = time;
        this.i = rssi;
    }

    /** The device's address. */
    public String a() {
        return device.getAddress();
    }

    /** The device's name, or null. */
    @SuppressLint("MissingPermission")
    public String b() {
        return device.getName();
    }

    /** Takes a new reading. */
    public void c(long time, int rssi) {
        this.h = time;
        this.i = rssi;
    }
}
