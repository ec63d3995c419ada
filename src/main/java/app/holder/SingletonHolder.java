/*
 * Holds one shared instance, created when InstanceHolder is first used, through ordinary class
 * initialisation.
 */
package app.holder;

import java.util.ArrayList;

public final class SingletonHolder {
    public SingletonHolder() {
        new ArrayList<>();
    }

    public static final class InstanceHolder {
        public static final SingletonHolder instance = new SingletonHolder();
    }
}
