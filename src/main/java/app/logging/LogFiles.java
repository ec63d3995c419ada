/*
 * Fixes the log level at 0 in a static initializer that also reads separator properties and builds
 * a date format without keeping them, then on both storage branches calls getClass on the holder's
 * instance and throws.
 */
package app.logging;

import android.os.Environment;

import app.holder.SingletonHolder;

import java.text.SimpleDateFormat;

public final class LogFiles {
    public static final int level;

    static {
        level = 0;
        System.getProperty("file.separator");
        System.getProperty("line.separator");
        new SimpleDateFormat("MM-dd HH:mm:ss.SSS ");
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            SingletonHolder.InstanceHolder.instance.getClass();
            throw null;
        }
        SingletonHolder.InstanceHolder.instance.getClass();
        // loading this class always ends with a NullPointerException
        if (true) {
            throw null;
        }
    }
}
