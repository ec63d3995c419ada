/*
 * Shows a millisecond count as a zero-padded clock, splitting it into hundredths, seconds, minutes
 * and whole hours and adding the hours field only once it is nonzero.
 */
package com.privilor.Beta.ui.model.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/** The stopwatch display: minutes, seconds and hundredths, with hours in front from one hour on. */
public class TimeView extends TextView {
    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The 40sp default applies only when the layout gives no android:textSize, so a size set
        // in XML wins.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        }
        setTime(0L);
    }

    /**
     * E.g. 3723456 ms: hundredths 45, seconds 3, minutes 62 % 60 = 2, hours 1, shown as
     * 01:02:03.45; Locale.US keeps the digits ASCII whatever the device locale.
     */
    public void setTime(Long millis) {
        long hundredths = millis / 10 % 100;
        long seconds = millis / 1000 % 60;
        long minutes = millis / 60000 % 60;
        long hours = millis / 3600000;
        setText(hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d.%02d", hours, minutes, seconds, hundredths)
                : String.format(Locale.US, "%02d:%02d.%02d", minutes, seconds, hundredths));
    }
}
