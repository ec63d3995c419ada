/*
 * Logs a left or right fling when horizontal travel exceeds 50 pixels with nonzero horizontal
 * velocity, and returns false in every case.
 */
package com.privilor.Beta.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float leftTravel = e1.getX() - e2.getX();
        float rightTravel = e2.getX() - e1.getX();
        if (leftTravel > 50.0f && Math.abs(velocityX) > 0.0f) {
            Log.i("EMOM", "向左手势");
            return false;
        } else if (rightTravel <= 50.0f || Math.abs(velocityX) <= 0.0f) {
            return false;
        } else {
            Log.i("EMOM", "向右手势");
            return false;
        }
    }
}
