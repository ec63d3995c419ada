/*
 * Blocks touches on settings controls while the transport is not scanning and shows MainActivity's
 * progress dialog instead.
 */
package app.alarm.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.ui.fragment.SettingsFragment;

public final class SettingsTouchListener implements View.OnTouchListener {
    public final SettingsFragment fragment;

    public SettingsTouchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!this.fragment.transport.scanning) {
            // The cast requires the fragment to be hosted by MainActivity. Returning true consumes
            // the touch so the control does not react, while false lets normal handling run.
            MainActivity mainActivity = (MainActivity) this.fragment.getContext();
            mainActivity.showProgressDialog();
            return true;
        }
        return false;
    }
}
