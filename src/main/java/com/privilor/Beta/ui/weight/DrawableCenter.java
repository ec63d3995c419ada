/*
 * A button that centers its text and one compound drawable together as a single block. onDraw adds
 * the text width, the drawable's intrinsic width and the drawable padding. It then sets the
 * leftover width as right padding so the content is laid out from the left edge, and shifts the
 * canvas right by half of that leftover before normal drawing.
 */
package com.privilor.Beta.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableCenter extends AppCompatButton {
    public DrawableCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            // The left drawable wins; when both sides are set, only its width is counted.
            Drawable drawable = drawableLeft != null ? drawableLeft : drawableRight;
            float textWidth = this.getPaint().measureText(this.getText().toString());
            // Without either drawable the text alone is centered.
            float drawableWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
            float drawablePadding = this.getCompoundDrawablePadding();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // For a 300 px button with a 100 px body, the right padding becomes 200 and the canvas
            // shifts by 100, so the block spans 100 to 200.
            this.setPadding(0, 0, (int) (this.getWidth() - bodyWidth), 0);
            canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
