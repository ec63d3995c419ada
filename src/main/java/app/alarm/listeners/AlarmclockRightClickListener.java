package app.alarm.listeners;

import android.support.v4.media.StringBuilders;
import android.view.View;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;

public final class AlarmclockRightClickListener
implements View.OnClickListener {
    public final AlarmclockFragment f;

    public AlarmclockRightClickListener(AlarmclockFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(View view) {
        // Advances one month; year and month are read after the move, so the log shows the newly
        // displayed month.
        this.f.calendarView.showNextMonth();
        System.out.println(StringBuilders.of("onDrawableRightClickListener: ").append(this.f.calendarView.getCurYear()).append(" ").append(this.f.calendarView.getCurMonth()).toString());
    }
}
