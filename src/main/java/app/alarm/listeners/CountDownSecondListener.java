package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

public final class CountDownSecondListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment fragment;

    public CountDownSecondListener(CountDownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPick(String value) {
        // A non-numeric value makes parseInt throw, leaving field 13 of currentTime unchanged.
        this.fragment.currentTime.set(13, Integer.parseInt(value.substring(0, value.length())));
    }
}
