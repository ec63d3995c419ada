/*
 * Shows a time as hours, minutes and seconds in three TextViews with rounded backgrounds,
 * separated by two colon TextViews in one horizontal row. The constructor converts the default
 * sizes to pixels, lets XML attributes override them, then builds the five children and adds them.
 * setTimeText writes the shown strings directly. setRunning only updates the start time, elapsed
 * time and running flag on the TimeoutManager held in timer, so timer must be assigned before it
 * is called.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilor.Beta.R;

import java.text.DecimalFormat;

public class TimeViewComm extends LinearLayout {

    public TextView hourView; // 小时
    public TextView minuteView; // 分钟
    public TextView secondView; // 秒

    public int textColor = Color.WHITE; // 文字颜色
    public int backgroundColor = Color.BLACK; // 背景颜色
    public int separatorColor = Color.BLACK; // 分隔符颜色
    public int textSize = 30; // 文字大小，pt为单位
    public int cornerRadius = 5; // 圆角半径，dp为单位
    public int horizontalPadding = 4; // 水平填充，dp为单位
    public int verticalPadding = 0; // 垂直填充，dp为单位

   public TimeoutManager timer;
   public DecimalFormat timeFormat = new DecimalFormat("00");

    public TimeViewComm(Context context) {
        this(context, null);
    }

    public TimeViewComm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeViewComm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);


        // 尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The defaults are converted before the attributes are read, so they act as pixel defaults
        // for getDimensionPixelSize. Example: 30 pt at an xdpi of 144 is 60 px, and 5 dp at
        // density 2 is 10 px.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT,
                textSize, dm);
        cornerRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, cornerRadius, dm);
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, dm);
        verticalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, verticalPadding, dm);
        // 属性值
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeViewComm);
        // Each attribute falls back to the field's current value, so an unset attribute keeps the
        // default above.
        textColor = a.getColor(R.styleable.TimeViewComm_tvcTextColor, textColor);
        backgroundColor = a.getColor(R.styleable.TimeViewComm_tvcBackground, backgroundColor);
        separatorColor = a.getColor(R.styleable.TimeViewComm_tvcSeparator, separatorColor);
        textSize = a.getDimensionPixelSize(R.styleable.TimeViewComm_tvcTextSize, textSize);
        cornerRadius = a.getDimensionPixelSize(R.styleable.TimeViewComm_tvcCorner, cornerRadius);
        horizontalPadding = a.getDimensionPixelSize(
                R.styleable.TimeViewComm_tvcTextPaddingH, horizontalPadding);
        verticalPadding = a.getDimensionPixelSize(
                R.styleable.TimeViewComm_tvcTextPaddingV, verticalPadding);
        a.recycle();

        // All five children share this one LayoutParams instance, and the CENTER gravity centers
        // each child vertically in the row.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.gravity = Gravity.CENTER;

        // This same drawable instance becomes the background of all three digit views, so any
        // change to it shows on all three.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadius);

        hourView = new TextView(context);
        hourView.setLayoutParams(itemLayoutParams);
        hourView.setTextColor(textColor);
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourView.setText("00");
        hourView.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);
        hourView.setBackground(gd);

        minuteView = new TextView(context);
        minuteView.setLayoutParams(itemLayoutParams);
        minuteView.setTextColor(textColor);
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minuteView.setText("00");
        minuteView.setBackground(gd);
        minuteView.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);

        secondView = new TextView(context);
        secondView.setLayoutParams(itemLayoutParams);
        secondView.setTextColor(textColor);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondView.setText("00");
        secondView.setBackground(gd);
        secondView.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);

        final TextView hourSeparView = new TextView(context);
        hourSeparView.setLayoutParams(itemLayoutParams);
        hourSeparView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourSeparView.setTextColor(separatorColor);
        hourSeparView.setText(":");

        final TextView minSeparView = new TextView(context);
        minSeparView.setLayoutParams(itemLayoutParams);
        minSeparView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minSeparView.setTextColor(separatorColor);
        minSeparView.setText(":");

        // The order of the adds gives hours, colon, minutes, colon, seconds from left to right.
        addView(hourView);
        addView(hourSeparView);
        addView(minuteView);
        addView(minSeparView);
        addView(secondView);

    }

    // 开始或暂停计时：暂停时累加已运行的时长
    public final void setRunning(boolean running) {
        // Example: with elapsedTime 5000, starting at time T and stopping at T + 3000 leaves
        // elapsedTime at 8000.
        TimeoutManager manager = timer;
        if (running) {
            manager.startTime = System.currentTimeMillis();
        } else {
            long elapsed = manager.elapsedTime;
            manager.elapsedTime = System.currentTimeMillis() - manager.startTime + elapsed;
        }
        manager.running = running;
    }

    // 设置显示时间的文字，不开启计数器
    public void setTimeText(String hour, String min, String sec) {
        // The strings are shown as given; timeFormat is not applied, so "5" stays "5" rather than
        // "05".
        hourView.setText(hour);
        minuteView.setText(min);
        secondView.setText(sec);
    }




    public void setOnTimeoutListener(OnTimeoutListener l) {
    }
}
