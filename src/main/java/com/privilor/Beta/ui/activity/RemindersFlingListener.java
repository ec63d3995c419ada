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
  public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f2, float f3) {
	if (motionEvent==null || motionEvent2==null)
      return false;
    if (motionEvent.getX() - motionEvent2.getX() > 50.0f && Math.abs(f2) > 0.0f) {
      Log.i("Reminders", "向左手势");
      return false;
    } else if (motionEvent2.getX() - motionEvent.getX() <= 50.0f || Math.abs(f2) <= 0.0f) {
      return false;
    } else {
      Log.i("Reminders", "向右手势");
      return false;
    }
  }
}
