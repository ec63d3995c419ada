/*
 * Forwards each selection the wheel reports, from a settled drag or from a direct select, to one
 * optional string listener.
 */
package com.privilor.Beta.ui.model.time;

import android.content.Context;
import android.util.AttributeSet;

/** The mm:ss dialog's wheel (minutes, seconds). */
public class TimePickerView extends WheelPickerView {
    /**
     * Null until set; a selection made before then is dropped, not queued.
     */
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(String value);
    }

    public TimePickerView(Context context) {
        super(context);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Delegates to selectIndex, so the unit always changes, while an index outside the data leaves
     * the selection and the listener untouched.
     */
    public void setSelectedWithUnit(int index, String unit) {
        selectIndex(index, unit);
    }

    @Override
    void notifySelected(String value) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(value);
        }
    }
}
