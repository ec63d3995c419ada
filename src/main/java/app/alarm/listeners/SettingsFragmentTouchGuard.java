/*
 * Blocks touches on a settings view while the fragment's transport is not scanning: it shows the
 * main activity's progress dialog and consumes the event. Otherwise the touch passes on.
 */
package app.alarm.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.ui.fragment.SettingsFragment;

public final class SettingsFragmentTouchGuard implements View.OnTouchListener {
  public final SettingsFragment fragment;

  public SettingsFragmentTouchGuard(SettingsFragment fragment) {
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
