package app.alarm;

import app.ble.BleConnector;
import app.config.PreferenceStore;

/**
 * Sends the whole settings object under key26 after a 30 ms pause. An interrupt during the
 * pause skips the send.
 */
public final class ColorSaveTask implements Runnable {
    @Override
    public final void run() {
        try {
            Thread.sleep(30L);
            BleConnector bleConnector = BleConnector.getInstance();
            String key = PreferenceStore.getInstance().key26;
            bleConnector.sendJson(PreferenceStore.getInstance().map26, key);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
