/*
 * Consumes touches and shows the main activity's progress dialog while the settings fragment's
 * transport is not scanning; while scanning, returning false lets the view handle the touch.
 */
package app.alarm.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.ui.fragment.SettingsFragment;

public final class SettingsFragmentTouchListener implements View.OnTouchListener {
  public final SettingsFragment fragment;

  public SettingsFragmentTouchListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (!fragment.transport.scanning) {
      ((MainActivity) fragment.getContext()).showProgressDialog();
      return true;
    }
    return false;
  }
}
