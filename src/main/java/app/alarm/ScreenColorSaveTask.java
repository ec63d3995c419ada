/*
 * Runs on its own thread: waits 30 ms, then sends PreferenceStore's map23 over BleConnector under
 * key23.
 */
package app.alarm;

import app.ble.BleConnector;
import app.config.PreferenceStore;

/**
 * 延时发送屏幕颜色设置
 */

public final class ScreenColorSaveTask implements Runnable {
    public final void run() {
        try {
            Thread.sleep(30);
            BleConnector.getInstance()
                    .sendJson(PreferenceStore.getInstance().map23,PreferenceStore.getInstance().key23);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
