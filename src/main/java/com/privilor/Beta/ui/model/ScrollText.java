/*
 * A one-digit display built as a ScrollView. It holds a vertical column of ten TextViews showing 0
 * to 9 and is sized to show exactly one of them. Touch is ignored, so the digit changes only
 * through scrollToItem. itemHeight is measured from a spare TextView at the current text size and
 * becomes the view's height in onMeasure. scrollToItem and getCurText then treat the view's height
 * as one row when converting between a digit and the scroll offset. items keeps the digit strings
 * in the same order as the child views.
 */
package com.privilor.Beta.ui.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedList;

public class ScrollText extends ScrollView {

    public int textColor = Color.WHITE;
    public int textSize = 50;
    public int itemHeight;
    public LinearLayout contentLayout;
    public LinearLayout.LayoutParams itemLayoutParams;
    public LinkedList items;

    public Context context;

    public ScrollText(Context context) {
        this(context, null);
    }

    public ScrollText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        setBackgroundColor(Color.BLACK);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The default of 50 is converted from points to pixels; points are 1/72 inch, so with an
        // xdpi of 288 this gives 200 px. Later calls to setTextSize take pixels directly.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT,textSize,dm);

        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(itemLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        addView(contentLayout);

        // 计算itemHeight
        measureItemHeight();

        // 初始化items
        items = new LinkedList();

        // idx runs from 0 to 9 inclusive, so there are ten rows, and each child's index equals its
        // digit, which scrollToItem relies on.
        for (int idx = 0; idx <=9; idx++) {
            String itemStr = "";
            itemStr += idx;

            TextView item = new TextView(this.context);
            item.setLayoutParams(itemLayoutParams);
            item.setText(itemStr);
            item.setTextColor(textColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentLayout.addView(item);
            items.add(idx + "");
        }
    }

    /**
     * The spare TextView is never attached, and it is measured with UNSPECIFIED specs, so its
     * height is one line at textSize whatever this view's size is. onMeasure later uses the result
     * as the view height.
     */
    public final void measureItemHeight() {
        TextView tmpView = new TextView(context);
        tmpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tmpView.measure(widthMeasureSpec, heightMeasureSpec);
        itemHeight = tmpView.getMeasuredHeight();
    }

    /**
     * The scroll target is the view height times the index, and onMeasure makes that height
     * itemHeight, so the target is the top of the matching row. A string not in items causes no
     * scroll.
     */
    public final void scrollToItem(String selectedItem) {
        for (int idx = 0; idx < items.size(); idx++) {
            String tmpItem = (String) items.get(idx);
            if (tmpItem.equals(selectedItem)) {
                smoothScrollTo(0, ScrollText.this.getHeight() * idx);
            }
        }
    }

    public String getCurText(){
        // Integer division rounds down. Example: height 80 and scrollY 200 give position 2, so
        // "2"; partway through a scroll this gives the row above.
        int position = getScrollY()/getHeight();
        return (String) items.get(position);
    }

    // 禁止手动滑动
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returning false skips ScrollView's drag and fling handling, so the user cannot scroll
        // it.
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is kept from the normal measure, with its mode, and the height is forced to
        // exactly itemHeight so that only one row is visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.getMode(widthMeasureSpec));
        int desired = MeasureSpec.makeMeasureSpec(itemHeight,
                MeasureSpec.EXACTLY);
        setMeasuredDimension(newWidth, desired);
    }


    /*
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
        // Every child of contentLayout is cast to TextView, which holds because the constructor
        // adds only TextViews.
        final int childs = contentLayout.getChildCount();
        for (int i = 0; i < childs; i++) {
            ((TextView) contentLayout.getChildAt(i)).setTextColor(color);
        }
    }

    /*
     * 设置文字大小
     */
    public void setTextSize(int size) {
        textSize = size;
        // itemHeight is recomputed before the children are resized, so the next measure sizes the
        // view to the new row height.
        measureItemHeight();
        final int childs = contentLayout.getChildCount();
        for (int i = 0; i < childs; i++) {
            ((TextView) contentLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
