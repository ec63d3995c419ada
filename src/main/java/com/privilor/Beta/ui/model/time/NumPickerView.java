/*
 * A wheel subclass that forwards each selection to one optional OnSelectListener and adds ways to
 * select by index and to report the current selection again on demand.
 */
package com.privilor.Beta.ui.model.time;

import android.content.Context;
import android.util.AttributeSet;

/** The number dialogs' wheel (1 to n). */
public class NumPickerView extends WheelPickerView {
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(String value);
    }

    public NumPickerView(Context context) {
        super(context);
    }

    public NumPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * selectIndex and setSelected are both plain aliases of the base select.
     */
    public void selectIndex(int index) {
        select(index);
    }

    public void setSelected(int index) {
        select(index);
    }

    /** Reports the shown selection again, so that a listener set after it holds the same value. */
    public void refreshSelection() {
        invalidate();
        // The empty check avoids indexing an empty list; otherwise selectedIndex must lie within
        // data, or get throws.
        if (!data.isEmpty()) {
            notifySelected(data.get(selectedIndex));
        }
    }

    /**
     * A plain alias of refreshSelection.
     */
    public void refresh() {
        refreshSelection();
    }

    @Override
    void notifySelected(String value) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(value);
        }
    }
}
