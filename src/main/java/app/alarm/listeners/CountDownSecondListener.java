package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

public final class CountDownSecondListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment f;

    public CountDownSecondListener(CountDownFragment f) {
        this.f = f;
    }

    @Override
    public final void onPick(String value) {
        // A non-numeric value makes parseInt throw, leaving field 13 of currentTime unchanged.
        this.f.currentTime.set(13, Integer.parseInt(value.substring(0, value.length())));
    }
}
