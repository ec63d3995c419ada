package app.logging;

import android.os.Environment;

import holder.AppHolder;

import java.text.SimpleDateFormat;

public final class LogFiles {
    public static final int level;

    static {
        level = 0;
        System.getProperty("file.separator");
        System.getProperty("line.separator");
        new SimpleDateFormat("MM-dd HH:mm:ss.SSS ");
        // Whether external storage is mounted makes no difference, because both paths end in throw
        // null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AppHolder.SingletonHolder.INSTANCE.getClass();
            throw null;
        }
        AppHolder.SingletonHolder.INSTANCE.getClass();
        // loading this class always ends with a NullPointerException
        if (true) {
            throw null;
        }
    }
}
