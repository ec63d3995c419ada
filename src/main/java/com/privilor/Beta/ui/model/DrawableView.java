package com.privilor.Beta.ui.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableView extends androidx.appcompat.widget.AppCompatTextView {
    public DrawableClickListener rightClickListener;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With a listener set, every ACTION_DOWN goes to exactly one callback. Without one, the
        // default handling applies.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (rightClickListener == null) {
                return super.onTouchEvent(event);
            }
            Drawable drawableLeft = getCompoundDrawables()[0];
            Drawable drawableRight = getCompoundDrawables()[2];


            // A touch counts as a right-drawable hit when its x in this view is at or past the
            // width less the right padding and the drawable's bounds width. Any other down,
            // including one with no right drawable, calls onDrawableClick.
            if (drawableRight != null && event.getX() >= (getWidth() - getPaddingRight() - drawableRight.getBounds().width()) ) {
                rightClickListener.onRightDrawableClick();
            } else {
                rightClickListener.onDrawableClick();
            }
            // Returning false means later events of this gesture are not delivered here.
            return false;
        }
        return super.onTouchEvent(event);
    }

    public DrawableClickListener getDrawableRightClick() {
        return rightClickListener;
    }

    public void setDrawableRightClick(DrawableClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public DrawableView(Context context) {
        super(context);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface DrawableClickListener {
        void onDrawableClick();
        void onRightDrawableClick();
    }

}
