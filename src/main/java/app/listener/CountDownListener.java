/*
 * Keeps a MainActivity reference for the countdown fragment's exit callback; no callback method is
 * declared here.
 */
package app.listener;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.ui.fragment.CountDownFragment;

public final class CountDownListener implements CountDownFragment.ExitListener {
    public final MainActivity activity;

    public CountDownListener(MainActivity activity) {
        this.activity = activity;
    }
}
