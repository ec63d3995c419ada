// Stand-in for the ViseBle library (not served by any registry): one scanned LE device with its latest reading.
package com.vise.baseble.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    public final BluetoothDevice device;
    private long timestamp;
    private int rssi;

    /**
     * The scan record is dropped here, unlike ViseBle, which keeps it and parses its advertising
     * data.
     */
    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long time) {
        this.device = device;
        this.timestamp = time;
        this.rssi = rssi;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /** The device's name, or null. */
    @SuppressLint("MissingPermission")
    public String getName() {
        return device.getName();
    }

    /** Time of the latest reading. */
    public long getTimestamp() {
        return timestamp;
    }

    /** RSSI of the latest reading. */
    public int getRssi() {
        return rssi;
    }

    /** Takes a new reading. */
    public void updateRssiReading(long time, int rssi) {
        this.timestamp = time;
        this.rssi = rssi;
    }
}
