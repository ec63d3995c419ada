/*
 * Watches for horizontal flings: when the start and end x positions differ by more than 50px and
 * the x velocity is not zero, it logs the direction, and it never consumes the fling.
 */
package com.privilor.Beta.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class BellavioFlingListener
  extends GestureDetector.SimpleOnGestureListener {

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (e1==null || e2==null)
      return false;
    if (e1.getX() - e2.getX() > 50.0f && Math.abs(velocityX) > 0.0f) {
      Log.i("Bellavio", "向左手势");
    } else if (e2.getX() - e1.getX() > 50.0f && Math.abs(velocityX) > 0.0f) {
      Log.i("Bellavio", "向右手势");
    }
    return false;
  }
}
