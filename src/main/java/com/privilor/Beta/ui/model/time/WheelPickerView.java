/*
 * Keeps the wheel's whole state in two values, selectedIndex and a pixel offset, which every path
 * reads and writes. Drags reach moveBy through the GestureDetector, and moveBy folds every half
 * row of offset into one step of the selection. A fling or a release calls settle, which moves the
 * selection, animates the offset back to zero and only then tells the subclass through
 * notifySelected. select sets the selection directly and notifies at once. onDraw renders only
 * from selectedIndex, offset and unit, so each change is followed by invalidate.
 */
package com.privilor.Beta.ui.model.time;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items; the middle row is the selection. A drag moves the items, a fling
 * throws them on, and the wheel settles on the nearest item and reports it. The four pickers of
 * this package are this wheel, each with the listener type that its callers name.
 */
public abstract class WheelPickerView extends View {
    /**
     * Sets both the row height of a laid-out view (height / 5) and the default measured height (5
     * rows of 36dp).
     */
    static final int VISIBLE_ROWS = 5;

    final List<String> data = new ArrayList<>();
    /**
     * Stays in 0..size-1 while there is data; on empty data it is 0, and the draw and touch paths
     * return early.
     */
    int selectedIndex;
    String unit = "";
    boolean loop;
    boolean canScroll = true;
    /** How far the items are drawn off their rest position, in px; positive moves them down. */
    float offset;
    /**
     * The selection when the current touch began; a settle reports only if it ends on another
     * index.
     */
    private int indexAtTouch;
    private ValueAnimator settleAnimator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current one, so it is negated to make a
                // downward drag a positive offset.
                moveBy(-distanceY);
                return true;
            }

            // E.g. offset 10, velocityY 800 px/s, rows of 40 px: (10 + 800 × 0.25) / 40 = 5.25
            // rounds to 5, so the selection moves five items up the list.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The items travel on for a quarter of a second at the fling's speed.
                settle(Math.round((offset + velocityY * 0.25f) / itemHeight()));
                return true;
            }
        });
    }

    /** Tells the listener of the subclass which value is now selected. */
    abstract void notifySelected(String value);

    public void setData(List<String> items) {
        data.clear();
        data.addAll(items);
        // Keeps the old selection if it still fits, else the last item; with no items min gives -1
        // and max lifts it to 0.
        selectedIndex = Math.max(0, Math.min(selectedIndex, data.size() - 1));
        // Drops any partial drag so the new items are drawn at rest.
        offset = 0;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** The unit is drawn beside the selected number, e.g. "min". */
    public void setUnit(String unit) {
        // Null becomes empty, so onDraw's isEmpty check never meets null.
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void selectIndex(int index, String unit) {
        setUnit(unit);
        select(index);
    }

    /** Selects the item equal to value; a value that no item holds leaves the selection as it is. */
    public void selectValue(String value, String unit) {
        setUnit(unit);
        select(data.indexOf(value));
    }

    void select(int index) {
        // Out-of-range indices, including -1 from selectValue, are ignored without notifying.
        if (index < 0 || index >= data.size()) {
            return;
        }
        selectedIndex = index;
        offset = 0;
        invalidate();
        // Notifies even when the index is unchanged, unlike a settle.
        notifySelected(data.get(index));
    }

    float itemHeight() {
        // Before layout getHeight() is 0, so a 36dp row is used, matching the measured default.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS
                : 36 * getResources().getDisplayMetrics().density;
    }

    /** The item k rows from the selection, or null past the ends of a wheel that doesn't loop. */
    String itemAt(int k) {
        int size = data.size();
        int index = selectedIndex + k;
        if (loop) {
            // Java's % keeps the sign of the dividend, so the second % turns e.g. -1 in a 60-item
            // wheel into 59.
            return data.get(((index % size) + size) % size);
        }
        return index >= 0 && index < size ? data.get(index) : null;
    }

    private int step(int index, int rows) {
        int size = data.size();
        if (loop) {
            return (((index + rows) % size) + size) % size;
        }
        // Without loop the index stops at either end instead of wrapping.
        return Math.max(0, Math.min(size - 1, index + rows));
    }

    /** Drags the items by dy px; the selection follows the item that comes to the middle. */
    void moveBy(float dy) {
        float h = itemHeight();
        offset += dy;
        // E.g. rows of 40 px, offset 0, dy +25: 25 passes 20, so the selection steps back one item
        // and offset becomes -15, keeping the items where the finger put them.
        while (offset > h / 2) {
            // At the first item of a non-looping wheel the drag stops half a row past it instead
            // of stepping.
            if (!loop && selectedIndex == 0) {
                offset = h / 2;
                break;
            }
            selectedIndex = step(selectedIndex, -1);
            offset -= h;
        }
        while (offset < -h / 2) {
            if (!loop && selectedIndex == data.size() - 1) {
                offset = -h / 2;
                break;
            }
            selectedIndex = step(selectedIndex, 1);
            offset += h;
        }
        invalidate();
    }

    /** Moves the selection up the list by rows and glides the items to rest there. */
    private void settle(int rows) {
        // Positive rows mean the items moved down, so the selection goes to an earlier index.
        int target = step(selectedIndex, -rows);
        // A looping wheel moves all the rows asked for; otherwise step may have clamped, so the
        // rows actually moved are recounted.
        int moved = loop ? rows : selectedIndex - target;
        selectedIndex = target;
        // Shifting offset by the rows moved keeps every item drawn where it was, so the glide
        // starts from the current picture.
        offset -= moved * itemHeight();
        settleAnimator = ValueAnimator.ofFloat(offset, 0f).setDuration(200L);
        settleAnimator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when a touch cancels the glide, so the report happens
                // then too.
                offset = 0;
                // A drag that comes back to the item it started on reports nothing.
                if (selectedIndex != indexAtTouch) {
                    notifySelected(data.get(selectedIndex));
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to View, so moveBy and settle never run on
        // empty data.
        if (!canScroll || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch stops a wheel that is still gliding; it reports where it stopped.
            if (settleAnimator != null) {
                settleAnimator.cancel();
            }
            // Set after the cancel, whose report above still compares with the previous touch.
            indexAtTouch = selectedIndex;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        // A fling on ACTION_UP has already started a glide in onFling; only a release without one
        // snaps to the nearest item through settle(0).
        boolean gliding = settleAnimator != null && settleAnimator.isRunning();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !gliding) {
            settle(0);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize lets the parent's exact or smaller size win over the 80dp by 5×36dp default.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ROWS * 36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Three rows each side cover the visible five, plus one per full row of offset, since a
        // settle can start several rows away; e.g. offset -150 with 72 px rows gives 5.
        int rows = VISIBLE_ROWS / 2 + 1 + (int) (Math.abs(offset) / h);
        for (int k = -rows; k <= rows; k++) {
            String text = itemAt(k);
            if (text == null) {
                continue;
            }
            float y = centerY + k * h + offset;
            // Items shrink and fade with their distance from the middle row.
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * (VISIBLE_ROWS / 2f)));
            // distance runs from 0 at the middle to 1 at 2.5 rows off: text goes from 0.6 to 0.4
            // of a row, alpha from 255 to 102, and only items within half a row of the middle are
            // dark.
            paint.setTextSize(h * (0.6f - 0.2f * distance));
            paint.setColor(distance < 0.2f ? 0xFF222222 : 0xFF8A8A8A);
            paint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent + descent centres the glyphs on y rather than putting the
            // baseline there.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
        // setColor also restores full alpha after the faded items.
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        // A unit labels numbers; a wheel of words (AM/PM, named by "ampm") shows its items alone.
        if (!unit.isEmpty() && data.get(selectedIndex).matches("\\d+")) {
            paint.setColor(0xFF222222);
            paint.setTextSize(h * 0.3f);
            // Right-aligned at the right padding, then set back to CENTER, which the item text in
            // the next draw relies on.
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(unit, getWidth() - getPaddingRight(), centerY + h * 0.1f, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
