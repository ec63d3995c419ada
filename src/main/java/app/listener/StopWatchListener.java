/*
 * Keeps a MainActivity reference for the stopwatch fragment's callback; no callback method is
 * declared here.
 */
package app.listener;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.ui.fragment.StopWachFragment;

public final class StopWatchListener implements StopWachFragment.StopWatchCallback {
    public final MainActivity activity;

    public StopWatchListener(MainActivity activity) {
        this.activity = activity;
    }
}
