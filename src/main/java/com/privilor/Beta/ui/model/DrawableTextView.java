/*
 * Extends AppCompatTextView but passes every touch to the superclass handling. It declares a
 * listener interface with one callback for a drawable click and one for a right-drawable click.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends androidx.appcompat.widget.AppCompatTextView {

    public DrawableTextClickListener getDrawableRightClick() {
        return null;
    }

    public DrawableTextView(Context context) {
        super(context);
    }

    public void setDrawableRightClick(DrawableTextClickListener drawableTextClickListener) {
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getAction();

        return super.onTouchEvent(event);
    }

    public interface DrawableTextClickListener {
        void onDrawableClick();
        void onRightDrawableClick();
    }
}
