/*
 * A FrameLayout that paints a rounded-rectangle drop shadow into a bitmap, uses that bitmap as its
 * own background, and pads its content inward so the children sit inside the shadow.
 * initAttributes reads the corner, shadow radius, offsets and color, then sets the padding.
 * onSizeChanged rebuilds the bitmap at the new size unless a background already exists and
 * invalidateShadowOnSizeChanged is false.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.privilor.Beta.R;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 圆角半径
     */
    public float cornerRadius;
    /**
     * 阴影半径
     */
    public float shadowRadius;
    /**
     * 阴影的颜色
     */
    public int shadowColor;
    /**
     * 阴影的水平和垂直偏移
     */

    public float shadowDx, shadowDy;

    public final void initAttributes(Context context, AttributeSet attrs) {

        // With null attrs the defaults still apply: no corner, a 10 px shadow radius, no offset,
        // and the translucent grey color.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0);
        if (attr != null) {
            try {
                cornerRadius = attr.getDimension(R.styleable.ShadowLayout_slCorner, 0);
                shadowRadius = attr.getDimension(R.styleable.ShadowLayout_slShadowRadius, 10f);
                shadowDx = attr.getDimension(R.styleable.ShadowLayout_slDx, 0);
                shadowDy = attr.getDimension(R.styleable.ShadowLayout_slDy, 0);
                shadowColor = attr.getColor(R.styleable.ShadowLayout_slShadowColor, Color.parseColor("#66858585"));

            } finally {
                attr.recycle();
            }
        }

        // Each side is padded by the radius plus the absolute offset, the same on both sides
        // whatever the offset's sign. Example: radius 10 and dx -4 give 14 on the left and on the
        // right.
        int shadowStartX = (int) (shadowRadius + Math.abs(shadowDx));
        int shadowStartY = (int) (shadowRadius + Math.abs(shadowDy));

        setPadding(shadowStartX, shadowStartY, shadowStartX, shadowStartY);

    }

    /**
     * When false, the bitmap built for the first size stays as the background after later resizes.
     */
    public boolean invalidateShadowOnSizeChanged = true;

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        // Returning 0 keeps the background bitmap's own size from acting as a minimum, so the
        // layout can still shrink after a larger shadow has been drawn.
        return 0;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap needs a positive width and height.
        if (w > 0 && h > 0) {
            if (getBackground() == null || invalidateShadowOnSizeChanged) {
                drawShadowBackground(w, h);
            }
        }
    }


    public final void drawShadowBackground(int w, int h) {

        Log.i("ShadowLayout", "setBackgroundCompat: w=" + w + ", h=" + h);
        float radius = cornerRadius;
        float sradius = shadowRadius;
        float dx = shadowDx;
        float dy = shadowDy;
        int color = shadowColor;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);

        // The rect is inset by the blur radius, and each offset then shrinks both opposite sides
        // by its absolute value, so the rect stays centered and setShadowLayer moves the shadow.
        // Example: w 200, radius 10, dx 4 give left 14 and right 186; shifted 4 right the shape
        // spans 18 to 190, and the blur reaches 200.
        RectF shadowRect = new RectF(sradius, sradius, w - sradius, h - sradius);
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }
        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer shows in the bitmap. In edit mode no
        // shadow layer is set, so nothing is visible there.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(sradius, dx, dy, color);
        }
        mCanvas.drawRoundRect(shadowRect, radius, radius, shadowPaint);

        // A new bitmap is made on each call and replaces the previous background.
        setBackground(new BitmapDrawable(getResources(), bitmap));

    }
}
