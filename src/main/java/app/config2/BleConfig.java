/*
 * Holds one shared set of BLE timeout, retry and reconnect settings, created lazily by
 * getInstance.
 */
package app.config2;

public final class BleConfig {
    public static volatile BleConfig instance;

    public int scanTimeout     = 20_000;
    public int connectTimeout  = 10_000;
    public int discoverTimeout = 5_000;
    public int maxRetries      = 3;
    public int retryDelay      = 1_000;

    public int maxWriteRetries = 3;
    public int writeDelay      = 1_000;

    public int maxReconnects   = 5;

    public int defaultValue    = -1;

    public static BleConfig getInstance() {
        if (instance == null) {
            synchronized (BleConfig.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances. volatile makes the finished object visible to them.
                if (instance == null) {
                    instance = new BleConfig();
                }
            }
        }
        return instance;
    }
}
