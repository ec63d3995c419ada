/*
 * Logs horizontal swipes and reports none as handled. When the pointer ends more than 50 px from
 * where it started, it logs left or right by direction.
 */
package com.privilor.Beta.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start != null && end != null) {
            float deltaLeft = start.getX() - end.getX();
            float deltaRight = end.getX() - start.getX();

            // Start x 300, end x 200 gives deltaLeft 100, which is above 50, so the left message
            // is logged; a move of exactly 50 logs nothing.
            if (deltaLeft > 50.0f && Math.abs(velocityX) > 0.0f) {
                Log.i("AMRAP", "向左手势");
            } else if (deltaRight > 50.0f && Math.abs(velocityX) > 0.0f) {
                Log.i("AMRAP", "向右手势");
            }
        }
        // Always false, so the fling is never reported as consumed.
        return false;
    }
}
