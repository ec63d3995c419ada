/*
 * Updates countdown text for a single tick and is posted to the UI thread once per tick. The shown
 * number is one less than the tick, so ticks 3, 2 and 1 display 2s, 1s and 0s.
 */
package app.bellavio.listeners;

import com.privilor.Beta.MainActivity;

import app.alarm.CountdownDialog;
import app.alarm.ReturnHintDialog;

// branches 0-4 update a return hint dialog, any other branch the main screen's countdown
public final class CountdownUiTask implements Runnable {
    /**
     * Selects both the cast applied to host and which view is updated.
     */
    public final int branch;
    /**
     * Must be a ReturnHintDialog for branches 0 to 4 and a MainActivity otherwise, or the cast
     * throws ClassCastException.
     */
    public final Object host;
    public final int remaining;

    /**
     * The tick comes second and the branch last, unlike the field order.
     */
    public CountdownUiTask(Object host, int n, int branch) {
        this.branch = branch;
        this.host = host;
        this.remaining = n;
    }

    @Override
    public void run() {
        switch (branch) {
            case 0: {
                ReturnHintDialog d = (ReturnHintDialog) host;
                d.setMessage("Automatically return to the main page after " + (remaining - 1) + "s");
                break;
            }
            case 1: {
                ReturnHintDialog d = (ReturnHintDialog) host;
                d.setMessage("Automatically return to the main page after " + (remaining - 1) + "s");
                break;
            }
            case 2: {
                ReturnHintDialog d = (ReturnHintDialog) host;
                d.setMessage("Automatically return to the main page after " + (remaining - 1) + "s");
                break;
            }
            case 3: {
                ReturnHintDialog d = (ReturnHintDialog) host;
                d.setMessage("Automatically return to the main page after " + (remaining - 1) + "s");
                break;
            }
            case 4: {
                ReturnHintDialog d = (ReturnHintDialog) host;
                d.setMessage("Automatically return to the main page after " + (remaining - 1) + "s");
                break;
            }
            default: {
                // Changes only the countdown label of the main screen's connecting dialog.
                CountdownDialog d = ((MainActivity) host).connectingDialog;
                d.countdownView.setText((remaining - 1) + "s");
                break;
            }
        }
    }
}
