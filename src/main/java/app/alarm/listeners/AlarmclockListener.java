/*
 * Keeps the alarm clock fragment as a ViewCallback; the class adds no methods beyond its
 * constructor.
 */
package app.alarm.listeners;

import app.view.ViewCallback;
import com.privilor.Beta.ui.fragment.AlarmclockFragment;

public final class AlarmclockListener implements ViewCallback {
  public final AlarmclockFragment fragment;

  public AlarmclockListener(AlarmclockFragment fragment) {
    this.fragment = fragment;
  }
}
