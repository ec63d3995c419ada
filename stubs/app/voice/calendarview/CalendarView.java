// Stand-in for the outside calendar library (app.voice.calendarview), which no registry serves.
package app.voice.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (Sunday first) that opens on the current month. Marked (scheme) days show their
 * mark; a tap selects a day, a long press goes to the delegate's long-click listener, and a
 * sideways fling turns to the next or previous month.
 */
public class CalendarView extends View {
    private static final String[] WEEK_DAYS = {"S", "M", "T", "W", "T", "F", "S"};

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange();

        void onCalendarSelect(Calendar calendar);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClick();
    }

    public interface OnCalendarInterceptListener {
        void onCalendarIntercept();
    }

    public interface OnWeekChangeListener {
        void onWeekChange();
    }

    public interface OnYearViewChangeListener {
        void onYearViewShow();

        void onYearViewHide();
    }

    public interface OnViewChangeListener {
        void onViewChange();
    }

    public final YearSetup delegate = new YearSetup();
    private int year;
    /** 1 to 12. */
    private int month;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day);
                }
                return day != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day == null) {
                    return;
                }
                if (delegate.longClickListener != null) {
                    delegate.longClickListener.onCalendarLongClick();
                }
                if (!delegate.preventLongPressSelect) {
                    select(day);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    showNextMonth();
                } else {
                    showPreviousMonth();
                }
                return true;
            }
        });
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
    }

    /** Marks the days of the map; keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        invalidate();
    }

    public void showNextMonth() {
        moveTo(month == 12 ? year + 1 : year, month % 12 + 1);
    }

    public void showPreviousMonth() {
        moveTo(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    /** Goes back to the current month, where the page selects today. */
    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = null;
        moveTo(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
        invalidate();
    }

    private void moveTo(int newYear, int newMonth) {
        if (newYear == year && newMonth == month) {
            return;
        }
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        invalidate();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        // As the library does, a new page selects a day of its own: today in the current month,
        // else the first; the listener then hears of it.
        java.util.Calendar today = java.util.Calendar.getInstance();
        boolean current = year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1;
        Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(current ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1);
        select(day);
    }

    private void select(Calendar day) {
        selected = day;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day);
        }
    }

    /** Column of the month's first day, 0 for Sunday. */
    private int firstColumn() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The day shown at x, y (the first row holds the week-day names), or null. */
    Calendar dayAt(float x, float y) {
        int row = (int) (y / (getHeight() / 7f)) - 1;
        int column = (int) (x / (getWidth() / 7f));
        int day = row * 7 + column - firstColumn() + 1;
        if (row < 0 || column > 6 || day < 1 || day > daysInMonth()) {
            return null;
        }
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (7 * 44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        paint.setTextSize(cellH * 0.32f);
        paint.setColor(0xFF888888);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cellW * (i + 0.5f), cellH * 0.6f, paint);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        boolean thisMonth = today.get(java.util.Calendar.YEAR) == year
                && today.get(java.util.Calendar.MONTH) + 1 == month;
        int first = firstColumn();
        for (int day = 1, days = daysInMonth(); day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            float radius = Math.min(cellW, cellH) * 0.45f;
            boolean isSelected = selected != null && selected.getYear() == year
                    && selected.getMonth() == month && selected.getDay() == day;
            if (isSelected) {
                paint.setColor(0xFF2E7DD7);
                canvas.drawCircle(cx, cy, radius, paint);
            } else if (thisMonth && today.get(java.util.Calendar.DAY_OF_MONTH) == day) {
                paint.setColor(0xFF2E7DD7);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setTextSize(cellH * 0.36f);
            paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF222222);
            canvas.drawText(String.valueOf(day), cx, cy + cellH * 0.05f, paint);
            Calendar key = new Calendar();
            key.setYear(year);
            key.setMonth(month);
            key.setDay(day);
            Calendar scheme = schemes.get(key.toString());
            if (scheme != null && scheme.getScheme() != null) {
                paint.setTextSize(cellH * 0.22f);
                paint.setColor(isSelected ? 0xFFFFFFFF : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx, cy + cellH * 0.33f, paint);
            }
        }
    }
}
