package com.privilor.Beta.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Logs horizontal swipes longer than 50px along x that have nonzero x velocity. It never consumes
 * the event.
 */
public final class BellavioFlingListener
  extends GestureDetector.SimpleOnGestureListener {

  @Override
  public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f2, float f3) {
    if (motionEvent==null || motionEvent2==null)
      return false;
    // Start x minus end x above 50 is a left swipe; e.g. 300 to 200 gives 100.
    if (motionEvent.getX() - motionEvent2.getX() > 50.0f && Math.abs(f2) > 0.0f) {
      Log.i("Bellavio", "向左手势");
    } else if (motionEvent2.getX() - motionEvent.getX() > 50.0f && Math.abs(f2) > 0.0f) {
      Log.i("Bellavio", "向右手势");
    }
    return false;
  }
}
