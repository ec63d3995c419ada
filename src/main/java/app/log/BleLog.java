/*
 * A shared instance and a static method both write a fixed warning to Android's log under the tag
 * BleLog; neither takes arguments or returns anything.
 */
package app.log;

import android.util.Log;

/**
 * Logs connect requests that start nothing.
 */
public final class BleLog {
    public static final BleLog printer = new BleLog();

    /** No device, or its connection is already connected or connecting. */
    public void print() {
        Log.w("BleLog", "connect not started");
    }

    /** The device is already in the connection pool, or there is no pool. */
    public static void log() {
        Log.w("BleLog", "device already connected");
    }
}
