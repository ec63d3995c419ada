package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

public final class CountDownMinuteListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment fragment;

    public CountDownMinuteListener(CountDownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPick(String value) {
        // Field 5 is reset to 1 on every pick, before the minute parse, which throws on
        // non-numeric value.
        this.fragment.currentTime.set(5, 1);
        this.fragment.currentTime.set(12, Integer.parseInt(value.substring(0, value.length())));
    }
}
