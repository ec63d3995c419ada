/*
 * Exercises the wheel pickers without drawing. numPicker() gives a NumPickerView of the items "1"
 * to "9" laid out 500 px tall, and every select listener appends to picked. As these tests use it,
 * itemAt(k) is the item k rows from the selected one, with itemAt(0) the selection itself and null
 * where no item is. The tests cover when the listener fires, value lookup, wrapping at the ends
 * and the item a drag stops on.
 */
package com.privilor.Beta.ui.model.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheel rules that the picker dialogs and the countdown screen read their values through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerViewTest {
    /**
     * Filled in order by the listeners, so the assertions also check how many reports came and in
     * what order.
     */
    private final List<String> picked = new ArrayList<>();

    private static List<String> numbers(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.add(String.valueOf(i));
        }
        return items;
    }

    private NumPickerView numPicker(boolean loop) {
        NumPickerView picker = new NumPickerView(RuntimeEnvironment.getApplication());
        picker.setIsLoop(loop);
        picker.setData(numbers(9));
        // five rows of 100 px
        picker.layout(0, 0, 200, 500);
        return picker;
    }

    @Test
    public void aListenerSetAfterTheSelectionGetsTheShownValueOnRefresh() {
        NumPickerView picker = numPicker(true);
        // Selected before any listener is set, so nothing is reported then. refreshSelection()
        // reports the shown item "2" (index 1), and setSelected(4) reports "5".
        picker.selectIndex(1);
        picker.setOnSelectListener(picked::add);
        picker.refreshSelection();
        picker.setSelected(4);
        assertEquals(Arrays.asList("2", "5"), picked);
    }

    @Test
    public void selectValueMovesToThatItemAndIgnoresAValueNoItemHolds() {
        AlarmPickerView picker = new AlarmPickerView(RuntimeEnvironment.getApplication());
        picker.setData(numbers(12));
        picker.setOnSelectListener(picked::add);
        // "00" is not among the items "1" to "12", so it is ignored and reports nothing; "7"
        // selects that item, reports it and records the unit.
        picker.selectValue("00", "hours");
        picker.selectValue("7", "hours");
        assertEquals(Arrays.asList("7"), picked);
        assertEquals("7", picker.itemAt(0));
        assertEquals("hours", picker.unit);
    }

    @Test
    public void draggingPastTheEndsWrapsOnlyWhenLooping() {
        NumPickerView looping = numPicker(true);
        // Moving down one row (100 px) on a looping wheel from "1" brings the last item, "9", to
        // the centre, with "1" just after it.
        looping.moveBy(100);
        assertEquals("9", looping.itemAt(0));
        assertEquals("1", looping.itemAt(1));

        NumPickerView bounded = numPicker(false);
        // A bounded wheel stops at its ends. Three rows down from the first item stays on "1", and
        // three rows up from the last (index 8) stays on "9", with nothing after it, hence null.
        bounded.moveBy(300);
        assertEquals("1", bounded.itemAt(0));
        bounded.selectIndex(8);
        bounded.moveBy(-300);
        assertEquals("9", bounded.itemAt(0));
        assertEquals(null, bounded.itemAt(1));
    }

    @Test
    public void aDragReportsTheItemItStopsOn() {
        DatePickerView picker = new DatePickerView(RuntimeEnvironment.getApplication());
        picker.setIsLoop(true);
        picker.setData(numbers(24));
        picker.layout(0, 0, 200, 500);
        picker.setOnSelectListener(picked::add);
        long t = SystemClock.uptimeMillis();
        // a slow drag up by two rows
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 150, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 50, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 50, 0));
        // 200 px up at 100 px a row moves from "1" past "2" to "3"; idling the main looper lets
        // the wheel settle and report before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("3"), picked);

        // With scrolling turned off the same drag reports nothing, so picked still holds only "3".
        picker.setCanScroll(false);
        picker.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_DOWN, 100, 250, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 100, 50, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("3"), picked);
    }
}
