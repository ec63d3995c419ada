/*
 * Centres the text and its single left or right compound drawable as one group. onDraw measures
 * the text plus the drawable and padding, sets start or end gravity, and shifts the canvas by half
 * of the leftover width before the normal text drawing.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class EmailCenterTextView extends AppCompatTextView {
    public EmailCenterTextView(Context context) {
        super(context);
    }

    public EmailCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            // Measures the whole text as a single line.
            float textWidth = getPaint().measureText(getText().toString());
            if (drawableLeft != null) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // For example, a width of 300, text 100 wide, drawable padding 8 and a 24 px
                // drawable give cw = 132. With no view padding, the diff is 84, so the content
                // moves 84 px right.
                float cw = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
                if (getWidth() - cw > 0) {
                    float diff = getWidth() - cw - getPaddingRight() - getPaddingLeft();
                    diff /= 2;
                    canvas.translate(diff, 0);
                }
            }
            if (drawableRight != null) {
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                float cw = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if (getWidth() - cw > 0) {
                    float diff = getWidth() - cw - getPaddingRight() - getPaddingLeft();
                    diff /= 2;
                    // The end-gravity case shifts left by the same half-gap.
                    canvas.translate(-diff, 0);
                }
            }
            if (drawableRight == null && drawableLeft == null) {
                // With no side drawable, plain centre gravity does the centring, so no shift is
                // needed.
                setGravity(Gravity.CENTER);
            }
        }
        super.onDraw(canvas);
    }
}
