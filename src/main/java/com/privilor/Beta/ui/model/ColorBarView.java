/*
 * Turns a horizontal drag into a fully saturated, fully bright color and draws a hue bar with a
 * thumb bitmap on top. The constructor builds the gradient stops and loads the thumb,
 * onSizeChanged lays out the bar and thumb, touches clamp thumbX and derive currentColor, and
 * onDraw paints the bar and then places the thumb from the hue of currentColor. currentColor is
 * the shared state: touches and setCurrentColor write it and notify the listener, and onDraw reads
 * it back. Positions only make sense after onSizeChanged has set the geometry.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.privilor.Beta.R;

public class ColorBarView extends View {
    public int currentColor;
    public OnColorChangeListener colorChangeListener;
    public Paint gradientPaint;
    public Paint thumbPaint;
    public int thumbResId; //圖標id
    public float thumbWidth;
    public float thumbHeight;
    public float viewWidth;
    public float viewHeight;
    public float barLength;//漸變色長度
    public float barHeight;//漸變色高度
    public float barLeft;
    public float barTop;
    /**
     * Horizontal centre of the thumb in view coordinates. It is set by touches and then recomputed
     * from currentColor on every draw.
     */
    public float thumbX; //圖標x軸偏移
    public Bitmap thumbBitmap;
    /**
     * Gradient stops, which each constructor refills with the same 13 values.
     */
    public static int[] hueColors;

    public interface OnColorChangeListener{
        /**
         * 獲取對應點的顏色值
         * @param color
         */
        void onColorChanged(int color);

    }

    public ColorBarView(Context context) {
        this(context, null);
    }

    public ColorBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hue is 360 - (i*30)%360, so i=0 gives 360, i=1 gives 330, and so on to i=12, which gives
        // 360 again. Hue therefore falls from left to right and both ends are red, which matches
        // the touch mapping.
        hueColors = new int[13];
        float hue = 0;
        float saturation = 1.0f;
        float value = 1.0f;
        float[] hsv = new float[]{hue, saturation, value};
        for (int i = 0 ; i < hueColors.length ; i++) {
            hsv[0] = 360 - (i * 30) % 360;
            // Hue 360 is lowered to 359 to stay below the top of the hue range.
            if (hsv[0] == 360){
                hsv[0] = 359;
            }
            hueColors[i] = Color.HSVToColor(hsv);
        }

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorBarView);
        if (a != null){
            // The defaults are the bundled thumb drawable, a bar 30 px high and a thumb 80 px
            // high, because getDimension returns its default unchanged.
            thumbResId = a.getResourceId(R.styleable.ColorBarView_imageCircle, R.mipmap.color_bar_thumb);
            barHeight = a.getDimension(R.styleable.ColorBarView_barHeight, 30);
            thumbHeight = a.getDimension(R.styleable.ColorBarView_thumbHeight, 80);
            a.recycle();
        }
        thumbBitmap = BitmapFactory.decodeResource(getResources(),thumbResId);
    }

    /**
     * 根據測量模式確定View的大小。
     * 寬度：模式為EXACTLY時直接使用大小值，為AT_MOST時設置為固定值200，其餘為0。
     * 高度：模式為EXACTLY時取大小值與圖標高度、漸變色高度中的最大值，
     * 為AT_MOST時取圖標高度與漸變色高度加上下padding中的較大值，其餘直接使用大小值。
     * 最後用setMeasuredDimension()方法設置。
     * @param widthMeasureSpec 意味著是父view為此子view設定的水平space要求
     * @param heightMeasureSpec 意味著是父view為此子view設定的垂直space要求
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specWidth = 0;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                //精確值，直接為獲取大小值
                specWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                //最多的大小
                specWidth = 200;
                break;
            case MeasureSpec.UNSPECIFIED:
                //未指定，默認值
            default:
                specWidth = 0;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specHeight = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                specHeight = heightSize;
                // An exact height is raised to fit the thumb or bar. For example, an exact 50 with
                // an 80 px thumb measures 80.
                specHeight = Math.max(Math.max((int) thumbHeight, (int) barHeight),specHeight);
                break;
            case MeasureSpec.AT_MOST:
                int thumbWrapContentHeight = (int) thumbHeight;
                int barWrapContentHeight = (int) barHeight + getPaddingTop();
                // The wrapped height is the larger of the thumb height and the bar plus top and
                // bottom padding. With the defaults and no padding, that is 80.
                specHeight = Math.max(thumbWrapContentHeight,barWrapContentHeight + getPaddingBottom());
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                specHeight = heightSize;
                break;

        }
        setMeasuredDimension(specWidth, specHeight);
    }

    /**
     * onSizeChanged()
     * 視圖的大小發生改變時會調用這個函數，
     * 用來獲取視圖的大小，並按bitmap.getWidth()/bitmap.getHeight()長寬比例計算圖標寬度
     * @param w 新的寬度
     * @param h 新的高度
     * @param oldw 舊的寬度
     * @param oldh 舊的高度
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The thumb keeps its bitmap's aspect ratio. For example, a 40x40 bitmap with an 80 px
        // thumb height gives a width of 80.
        thumbWidth = (float) thumbBitmap.getWidth() / thumbBitmap.getHeight() * thumbHeight;
        // For example, a 600 px view with an 80 px thumb gives a bar length of about 573.3.
        barLength = viewWidth - thumbWidth / 3; //調節漸變色長度差值
        barLeft = 10;//調節控制條的坐標
        // Centres the bar vertically in the view.
        barTop = viewHeight/2 - barHeight/2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * onTouchEvent
     * 滑塊圖標位置控制，監聽觸摸事件，並按滑塊位置計算當前顏色
     * @param event
     * @return
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //手指按下-position：(x,y)，用來獲取觸摸屏幕相对于View左侧边缘的横坐标。
            case MotionEvent.ACTION_DOWN:
                // The thumb centre is clamped to the range (thumbWidth/2, barLength +
                // thumbWidth/2], so its left edge never crosses the view's left edge. Other
                // actions, such as ACTION_UP, keep the previous thumbX but still recompute the
                // color and notify the listener below.
                thumbX = (int) event.getX();
                if (thumbX <= (thumbWidth / 2)) {
                    thumbX = (thumbWidth / 2) + 1;
                }
                if (thumbX >= barLength + (thumbWidth / 2)) {
                    thumbX = barLength + (thumbWidth / 2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = (int) event.getX();
                if (thumbX <= (thumbWidth / 2)) {
                    thumbX = (thumbWidth / 2) + 1;
                }
                if (thumbX >= barLength + (thumbWidth / 2)) {
                    thumbX = barLength + (thumbWidth / 2);
                }
                break;
        }

        //將滑塊在漸變色上的位置映射到0-360
        float hueIndex = (float) (thumbX - (thumbWidth / 2)) / barLength * 360;
        //色相從左到右遞減
        float hue = 360 - hueIndex;
        currentColor = Color.HSVToColor(new float[]{hue, 1, 1});
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(currentColor);
        }
        invalidate();
        // Returning true claims the gesture so that the later MOVE events arrive.
        return true;
    }

    /**
     * 繪製漸變色控制條，再按當前顏色的色相繪製滑塊圖標
     *
     * @param canvas
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw from the current bar geometry.
        helperSetShaderColor(hueColors, gradientPaint, barLeft, barTop, barHeight, barLength);
        canvas.drawRect(new RectF(barLeft,barTop,barLeft + barLength, barTop + barHeight), gradientPaint);
        //回填圖標偏移
        float[] currentHSV = new float[3];
        Color.RGBToHSV(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor), currentHSV);
        // This is the inverse of the touch mapping: hue h gives an offset of barLength*(1 -
        // h/360), so hue 180 gives barLength/2 and hue 0 gives the right end. Colors with no hue,
        // such as greys, report hue 0 and also land at the right end.
        float thumbOffsetWithoutPadding = barLength - (barLength * currentHSV[0]) / 360;
        thumbX = thumbOffsetWithoutPadding + (thumbWidth / 2);
        //绘制小图标(一个位图)
        canvas.drawBitmap(thumbBitmap, null, getThumbRect(), thumbPaint);
        super.onDraw(canvas);
    }


    private int getCurrentColor() {
        return currentColor;
    }

    /**
     * The thumb is not moved here; onDraw derives its position from this color after invalidate.
     */
    public void setCurrentColor(int currentColor){
        this.currentColor = currentColor;
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(currentColor);
        }
        invalidate();
    }

    /**
     * Holds a single listener and replaces any earlier one; passing null stops notifications.
     */
    public void setOnColorChangerListener(OnColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    /**
     * The rect is thumbWidth by thumbHeight, centred horizontally on thumbX and vertically on the
     * view's middle.
     */
    private RectF getThumbRect() {
        float left = thumbX - (thumbWidth / 2);
        float top = (viewHeight / 2) - (thumbHeight / 2);
        float right = thumbX + (thumbWidth / 2);
        float bottom = (viewHeight / 2) + (thumbHeight / 2);
        return new RectF(left, top, right, bottom);
    }

    /**
     * 為畫筆設置水平線性漸變著色器，漸變沿控制條垂直方向的中線
     * @param colors 漸變顏色
     * @param colorPaint 畫筆
     * @param left  渐变开始x坐標
     * @param top   控制條頂部
     * @param height 控制條高度
     * @param length 漸變長度
     * @return 設置後的畫筆
     */
    private Paint helperSetShaderColor(int[] colors, Paint colorPaint, float left, float top, float height, float length) {
        // The gradient runs from left to left + length along the bar's vertical centre. CLAMP
        // repeats the end colors beyond that.
        Shader shader = new LinearGradient(left, top + 0.5f * height, length + left, top + 0.5f * height, colors, null, Shader.TileMode.CLAMP);
        colorPaint.setShader(shader);
        return colorPaint;
    }
}
