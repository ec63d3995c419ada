package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

import java.util.Calendar;

public final class CountDownMinuteListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment fragment;

    public CountDownMinuteListener(CountDownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPick(String value) {
        // The day of the month is reset to 1 on every pick, before the minute parse, which throws on
        // non-numeric value.
        this.fragment.currentTime.set(Calendar.DAY_OF_MONTH, 1);
        this.fragment.currentTime.set(Calendar.MINUTE, Integer.parseInt(value.substring(0, value.length())));
    }
}
