/*
 * A seek bar that draws a row of evenly spaced vertical tick bars over the track after the
 * standard drawing. Ticks up to about half a gap past the thumb's right edge use rulerColor, and
 * ticks farther right are grey. When showTopOfThumb is false, ticks inside the thumb bounds are
 * skipped. The setters change a field and call invalidate.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RulerSeekBar extends AppCompatSeekBar {

    public int rulerCount = 6; // 刻度个数
    public Paint rulerPaint; // 刻度画笔
    public Paint ticksPaint; // 刻度画笔
    public float rulerWidth = 2; // 刻度宽度
    public int rulerColor = Color.argb(255, 208, 0, 0); // 刻度颜色
    public boolean showTopOfThumb = true; // 是否紧贴滑块左侧刻度

    public RulerSeekBar(Context context) {
        super(context);
        initPaints();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {

        // 正常刻度画笔
        rulerPaint = new Paint();
        rulerPaint.setColor(rulerColor);
        rulerPaint.setAntiAlias(true);

        // 正常刻度画笔
        ticksPaint = new Paint();
        ticksPaint.setColor(Color.argb(255, 196, 196, 196));
        ticksPaint.setAntiAlias(true);

        // Draws the track as one continuous piece under the thumb, without a gap around it.
        setSplitTrack(false);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || rulerCount <= 0) {
            return;
        }

        // This is the gap between ticks: the content width, less the width of every tick except
        // the first and last, split into rulerCount minus 1 gaps. Example: width 500, no padding,
        // 6 ticks 2 wide gives (500 - 8) / 5 = 98.4.
        float itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (rulerCount - 2) * rulerWidth)
                / (rulerCount - 2 + 1);
        // The bars are centered on the view and reach 6 px past the minimum height at each end.
        // Example: height 60 and minimum height 20 give top 30 - 10 - 6 = 14 and bottom 14 + 20 +
        // 12 = 46.
        float top = getHeight() / 2 - getMinimumHeight() / 2 - 6;
        float bottom = top + getMinimumHeight() + 12;

        Rect thumb = null;
        Drawable thumbDrawable = getThumb();
        if (thumbDrawable != null) {
            thumb = thumbDrawable.getBounds();
        }
        for (int i = 0; i < rulerCount; i++) {
            // Each step adds itemWidth plus one pixel, whatever rulerWidth is. With the 98.4
            // example, tick 5 starts at 492 + 5 = 497.
            float x = getPaddingLeft() + itemWidth * i + i;
            float right = x + rulerWidth;
            // With showTopOfThumb false, ticks lying within the thumb bounds are not drawn. Ticks
            // past the thumb are grey; without a thumb all take the ruler color.
            if (!showTopOfThumb && thumb != null
                    && x - getPaddingLeft() > thumb.left
                    && right - getPaddingLeft() < thumb.right) {
                // 判断是否需要绘制刻度线
                System.out.println("判断是否需要绘制刻度线");
            } else if (thumb != null && x - thumb.right > itemWidth / 2) {
                canvas.drawRect(x, top, right, bottom, ticksPaint);
            } else {
                canvas.drawRect(x, top, right, bottom, rulerPaint);
            }
        }



    }


    /**
     * 设置刻度颜色
     */
    public void setRulerColor(int color) {
        rulerColor = color;
        if (rulerPaint != null) {
            rulerPaint.setColor(rulerColor);
            invalidate();
        }
    }

    /**
     * 设置刻度数量
     */
    public void setRulerCount(int rulerCount) {
        // A count of 0 or less makes onDraw return after the standard seek bar drawing.
        this.rulerCount = rulerCount;
        invalidate();
    }

    /**
     * 设置刻度宽度
     */
    public void setRulerWidth(int rulerWidth) {
        this.rulerWidth = rulerWidth;
        invalidate();
    }

    /**
     * 是否紧贴滑块左侧刻度
     */
    public void setShowTopOfThumb(boolean showTopOfThumb) {
        this.showTopOfThumb = showTopOfThumb;
        invalidate();
    }

}
