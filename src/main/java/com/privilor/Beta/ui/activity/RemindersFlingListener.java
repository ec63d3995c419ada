/*
 * Logs leftward and rightward flings with the tag "Reminders". Only x distance and x velocity are
 * tested, so vertical movement and velocityY have no effect.
 */
package com.privilor.Beta.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Uses the same 50px and nonzero velocity tests as BellavioFlingListener. Every branch returns
 * false.
 */
public final class RemindersFlingListener
  extends GestureDetector.SimpleOnGestureListener {

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	if (e1==null || e2==null)
      return false;
    if (e1.getX() - e2.getX() > 50.0f && Math.abs(velocityX) > 0.0f) {
      Log.i("Reminders", "向左手势");
      return false;
    } else if (e2.getX() - e1.getX() <= 50.0f || Math.abs(velocityX) <= 0.0f) {
      return false;
    } else {
      Log.i("Reminders", "向右手势");
      return false;
    }
  }
}
