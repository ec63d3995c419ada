package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

public final class CountDownMinuteListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment f;

    public CountDownMinuteListener(CountDownFragment f) {
        this.f = f;
    }

    @Override
    public final void onPick(String value) {
        // Field 5 is reset to 1 on every pick, before the minute parse, which throws on
        // non-numeric value.
        this.f.currentTime.set(5, 1);
        this.f.currentTime.set(12, Integer.parseInt(value.substring(0, value.length())));
    }
}
