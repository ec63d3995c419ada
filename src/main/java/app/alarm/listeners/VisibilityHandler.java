/*
 * A Handler that reacts only to a message whose what is 3. It makes the clock switch visible and
 * removes the add-alarm button from the layout. Other messages get only the base handling.
 */
package app.alarm.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

public final class VisibilityHandler
        extends Handler {
    public final Switch switchClock;
    public final Button addAlarmClockButton;

    public VisibilityHandler(Switch switchClock, Button addAlarmClockButton) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so the handler
        // must be built on a thread that has one, such as the main thread.
        super();
        this.switchClock = switchClock;
        this.addAlarmClockButton = addAlarmClockButton;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 3) {
            try {
                // These view changes run on the handler's thread, which is the UI thread when the
                // handler was created there.
                this.switchClock.setVisibility(View.VISIBLE);
                this.addAlarmClockButton.setVisibility(View.GONE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
