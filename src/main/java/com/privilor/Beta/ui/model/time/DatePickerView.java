/*
 * Forwards selections the same way as the other wheels: the base calls notifySelected, and the
 * value goes to the single OnPickListener, or nowhere if none is set. The setter is still named
 * setOnSelectListener.
 */
package com.privilor.Beta.ui.model.time;

import android.content.Context;
import android.util.AttributeSet;

/** The countdown wheel (hours, minutes, seconds); its listener is an OnPickListener. */
public class DatePickerView extends WheelPickerView {
    public OnPickListener onPickListener;

    public interface OnPickListener {
        void onPick(String value);
    }

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnPickListener listener) {
        onPickListener = listener;
    }

    @Override
    void notifySelected(String value) {
        if (onPickListener != null) {
            onPickListener.onPick(value);
        }
    }
}
