/*
 * Logs horizontal flings on the Tabata settings screen and never consumes them, since onFling
 * always returns false.
 */
package com.privilor.Beta.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TabataFlingListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        float leftTravel = e1.getX() - e2.getX();
        float rightTravel = e2.getX() - e1.getX();
        // A fling is logged once the finger travels more than 50 pixels left or right.
        if (leftTravel > 50 && Math.abs(velocityX) > 0) {
            Log.i("TABATA", "向左手势");
        } else if (rightTravel > 50 && Math.abs(velocityX) > 0) {
            Log.i("TABATA", "向右手势");
        }
        return false;
    }
}
