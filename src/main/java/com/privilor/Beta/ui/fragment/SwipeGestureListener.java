package com.privilor.Beta.ui.fragment;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

//单指手势
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        float leftDistance = e1.getX() - e2.getX();
        // Both distances are on X. A swipe needs more than 50 px and non-zero X velocity.
        float rightDistance = e2.getX() - e1.getX();

        if (leftDistance > 50.0F && Math.abs(velocityX) > 0.0F) {
            // 向左手势
            Log.i("AlarmClock", "向左手势");
        } else if (rightDistance > 50.0F && Math.abs(velocityX) > 0.0F) {
            // 向右手势
            Log.i("AlarmClock", "向右手势");
        }
        // Always false, so flings are only logged, never consumed.
        return false;
    }
}
