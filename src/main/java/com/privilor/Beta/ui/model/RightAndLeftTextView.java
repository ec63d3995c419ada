/*
 * Draws two texts side by side on one row: the right text sits flush against the right edge, or
 * starts at the middle when it is at least half the view wide, and the left text starts at the
 * left edge and wraps in whatever width is left. onMeasure records the measured width and its
 * half, and onDraw builds one StaticLayout per text from those values, then adjusts the inherited
 * text size and line count so the view's height can fit the wrapped text. onDraw does not call
 * super, so only these two texts are painted. Each setter stores its value and calls invalidate to
 * redraw.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.privilor.Beta.R;

public class RightAndLeftTextView extends AppCompatTextView {

    //控件总宽度
    public int viewWidth;
    //控件的一半宽度
    public int halfWidth;
    //右侧文字所占的像素长度
    public int rightTextWidth;
    //左侧文字所占的像素长度
    public int leftTextWidth;
    //左侧Layout的宽度
    public int leftLayoutWidth;

    //TextPaint对象
    public TextPaint textPaint;

    //左侧TextView的文本内容
    public String leftText;
    //左侧TextView的文本颜色
    public int leftTextColor;
    //左侧TextView的文本大小
    public float leftTextSize;
    //右侧TextView的文本内容
    public String rightText;
    //右侧TextView的文本颜色
    public int rightTextColor;
    //右侧TextView的文本大小
    public float rightTextSize;

    public RightAndLeftTextView(Context context) {
        this(context,null);
    }

    public RightAndLeftTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Attributes are read by their position in R.styleable.RightAndLeftTextView, so reordering the
     * attributes there changes which value each call reads. An absent text attribute gives an
     * empty text.
     */
    public RightAndLeftTextView(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        // The standard TextView attributes are handled here first, and the custom ones are then
        // read through the theme with defStyleAttr, so a style can supply them. An unset size
        // defaults to 100, which getDimension returns in pixels.
        super(context, attrs, defStyleAttr);


        //获取自定义属性的TypedArray对象
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RightAndLeftTextView
                , defStyleAttr, 0);

        //预设左侧文字
        leftText = typedArray.hasValue(R.styleable.RightAndLeftTextView_leftText) ? typedArray.getString(R.styleable.RightAndLeftTextView_leftText) : "";
        //预设左侧文字颜色,默认颜色为黑色
        leftTextColor = typedArray.getColor(R.styleable.RightAndLeftTextView_leftColor, Color.BLACK);
        //预设左侧文字字体大小
        leftTextSize = typedArray.getDimension(R.styleable.RightAndLeftTextView_leftSize,100);
        //预设右侧文字
        rightText = typedArray.hasValue(R.styleable.RightAndLeftTextView_rightText) ? typedArray.getString(R.styleable.RightAndLeftTextView_rightText) : "";
        //预设右侧文字颜色,默认颜色为黑色
        rightTextColor = typedArray.getColor(R.styleable.RightAndLeftTextView_rightColor, Color.BLACK);
        //预设右侧文字字体大小
        rightTextSize = typedArray.getDimension(R.styleable.RightAndLeftTextView_rightSize,100);

        // Every value has already been copied into the fields, so the TypedArray is no longer read
        // once it is returned to its pool here.
        typedArray.recycle();


        //init TextPaint
        textPaint = new TextPaint();
    }


    /**
     * Depends on viewWidth and halfWidth from the last onMeasure, which are 0 until the first
     * measure. The right text is drawn first because its branch sets leftLayoutWidth, and the left
     * layout then uses that width.
     */
    @Override
    public final void onDraw(Canvas canvas) {

        /**
         * step 1 绘制右侧TextView的文字
         */

        //设置要绘制文字的大小
        textPaint.setTextSize(rightTextSize);
        //设置要绘制文字的颜色
        textPaint.setColor(rightTextColor);
        //获取绘制文字所占的像素长度
        rightTextWidth = (int) textPaint.measureText(rightText);

        StaticLayout staticRightLayout;
        // save and restore bracket the translate, so the shift used for the right text does not
        // move the left text drawn afterwards.
        canvas.save();
        // Example with viewWidth 400 and halfWidth 200: a right text 150 px wide takes the else
        // branch, giving leftLayoutWidth 250, so the text starts at x 250 and ends flush at 400. A
        // text 300 px wide takes this branch instead, so it wraps inside the right half from x 200
        // and the left text gets 200.
        if (rightTextWidth >= halfWidth){

            /**
             * 右侧文字所占像素比一半长
             */
            leftLayoutWidth = halfWidth;
            canvas.translate(halfWidth,0);
            staticRightLayout = new StaticLayout(rightText, textPaint, halfWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        }else{

            leftLayoutWidth = viewWidth - rightTextWidth;
            canvas.translate(leftLayoutWidth,0);
            staticRightLayout = new StaticLayout(rightText, textPaint, rightTextWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        }

        //在画布上绘制
        staticRightLayout.draw(canvas);
        canvas.restore();

        /**
         * step 2 绘制左侧TextView的文字
         */

        //设置要绘制文字的大小
        textPaint.setTextSize(leftTextSize);
        //设置要绘制文字的颜色
        textPaint.setColor(leftTextColor);
        //获取绘制文字所占的像素长度
        leftTextWidth = (int) textPaint.measureText(leftText);

        StaticLayout staticLeftLayout;
        canvas.save();
        canvas.translate(0,0);

        // The left text wraps at leftLayoutWidth, so a long left text runs onto further lines
        // instead of running under the right text.
        staticLeftLayout = new StaticLayout(leftText, textPaint, leftLayoutWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);


        //在画布上绘制
        staticLeftLayout.draw(canvas);
        canvas.restore();

        // The inherited text size follows the larger of the two sizes, both in pixels.
        if (leftTextSize < rightTextSize){
            setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        }else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        }
        //判断是否需要换行
        if (leftTextWidth >= halfWidth || rightTextWidth >= halfWidth){
            // Lines are counted only when a text needs wrapping. The count is the ceiling of the
            // wider text's width divided by its column width, computed as a division plus one when
            // there is a remainder. Example: right 450 px with halfWidth 200 gives 450 / 200 = 2
            // with remainder 50, so 3 lines. When both texts fit within half the width, setLines
            // is not called and the previous count stays.
            if (leftTextWidth < rightTextWidth){
                if (rightTextWidth%halfWidth > 0){
                    setLines((rightTextWidth/halfWidth)+1);
                }else {
                    setLines(rightTextWidth/halfWidth);
                }
            }else if (rightTextWidth < halfWidth){
                // Here the right text is narrower than half, so the left text wraps in viewWidth
                // minus the right width. Example: viewWidth 400, right 100, left 500 gives a
                // column of 300, and 500 / 300 = 1 with remainder 200, so 2 lines.
                if (leftTextWidth%leftLayoutWidth > 0){
                    setLines((leftTextWidth/leftLayoutWidth)+1);
                }else {
                    setLines(leftTextWidth/leftLayoutWidth);
                }
            }else{
                // Both texts are at least half the width, and the left one is at least as wide, so
                // the left text, wrapped in halfWidth, sets the count.
                if (leftTextWidth%halfWidth > 0){
                    setLines((leftTextWidth/halfWidth)+1);
                }else {
                    setLines(leftTextWidth/halfWidth);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is measured as a normal TextView first, and its width is read afterwards. The
        // half is rounded down: a width of 401 gives 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取控件宽度
        viewWidth = getMeasuredWidth();
        halfWidth = viewWidth/2;

    }

    /**
     * 获取左侧TextView的文本内容
     */
    public String getLeftText() {
        return leftText;
    }

    /**
     * 获取左侧TextView的文本颜色
     */
    public int getLeftTextColor() {
        return leftTextColor;
    }

    /**
     * 获取左侧TextView的文本大小
     */
    public float getLeftTextSize() {
        return leftTextSize;
    }

    /**
     * 获取右侧TextView的文本内容
     */
    public String getRightText() {
        return rightText;
    }

    /**
     * 获取右侧TextView的文本颜色
     */
    public int getRightTextColor() {
        return rightTextColor;
    }

    /**
     * 获取右侧TextView的文本大小
     */
    public float getRightTextSize() {
        return rightTextSize;
    }


    /**
     * 设置左侧TextView文本内容
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
        // invalidate only redraws and does not measure again, so the widths from the last
        // onMeasure are still used for the new value.
        invalidate();
    }

    /**
     * 设置左侧TextView文本颜色
     */
    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        invalidate();
    }

    /**
     * 设置左侧TextView文本字体大小
     */
    public void setLeftTextSize(float leftTextSize) {
        this.leftTextSize = leftTextSize;
        invalidate();
    }

    /**
     * 设置右侧TextView文本内容
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }

    /**
     * 设置右侧TextView文本颜色
     */
    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        invalidate();
    }

    /**
     * 设置右侧TextView文本字体大小
     */
    public void setRightTextSize(float rightTextSize) {
        this.rightTextSize = rightTextSize;
        invalidate();
    }
}
