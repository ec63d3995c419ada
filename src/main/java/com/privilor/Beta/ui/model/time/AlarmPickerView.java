/*
 * A wheel subclass that forwards each selection from the base's notifySelected to one optional
 * OnSelectListener. With no listener set, selections are dropped, and setting a new listener
 * replaces the old one.
 */
package com.privilor.Beta.ui.model.time;

import android.content.Context;
import android.util.AttributeSet;

/** The alarm dialog's wheel (hour, minute, AM/PM). */
public class AlarmPickerView extends WheelPickerView {
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(String value);
    }

    public AlarmPickerView(Context context) {
        super(context);
    }

    public AlarmPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    void notifySelected(String value) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(value);
        }
    }
}
