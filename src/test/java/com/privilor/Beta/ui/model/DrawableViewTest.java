/*
 * Checks that DrawableView tells a tap on its right compound drawable from a tap elsewhere by the
 * event's x in the view's own coordinates. A 24 px icon sits on a row 200 px wide, laid out 100 px
 * into its parent. Taps at x 190 and x 40 must call onRightDrawableClick and then onDrawableClick,
 * which the listener records in order.
 */
package com.privilor.Beta.ui.model;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A recorded tone's row: a tap on its right icon asks to delete, a tap elsewhere plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawableViewTest {

    @Test
    public void rightIconHitIsTakenInTheViewsOwnCoordinates() {
        DrawableView view = new DrawableView(RuntimeEnvironment.getApplication());
        ColorDrawable icon = new ColorDrawable(0xFFD00000);
        icon.setBounds(0, 0, 24, 24);
        view.setCompoundDrawables(null, null, icon, null);
        // The row starts 100 px into the dialog and is 200 px wide.
        view.layout(100, 0, 300, 50);
        StringBuilder taps = new StringBuilder();
        view.setDrawableRightClick(new DrawableView.DrawableClickListener() {
            @Override
            public void onDrawableClick() {
                taps.append("play ");
            }

            @Override
            public void onRightDrawableClick() {
                taps.append("delete ");
            }
        });
        // 190 lies within the last 24 px of the 200 px width, and 40 lies well left of it.
        // Measured against the row's right edge in its parent, 300, the tap at 190 would miss the
        // icon.
        view.onTouchEvent(down(190f));
        view.onTouchEvent(down(40f));
        assertEquals("delete play ", taps.toString());
    }

    private static MotionEvent down(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0);
    }
}
