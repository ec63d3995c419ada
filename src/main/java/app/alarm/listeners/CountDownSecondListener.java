package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

import java.util.Calendar;

public final class CountDownSecondListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment fragment;

    public CountDownSecondListener(CountDownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPick(String value) {
        // The whole string is parsed, so "09" sets 9; a non-numeric value throws
        // NumberFormatException.
        this.fragment.currentTime.set(Calendar.SECOND, Integer.parseInt(value.substring(0, value.length())));
    }
}
