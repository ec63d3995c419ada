/*
 * Holds stopwatch state, which reset returns to stopped, zero times and an empty lap list.
 */
package app.timer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class Stopwatch {
    public ArrayList laps;
    public long elapsedTime;
    public boolean running;
    public long lapStart;
    public long lapTotal;

    public Stopwatch() {
        new SimpleDateFormat("mm:ss.SS");
        this.reset();
    }

    public final void reset() {
        this.running = false;
        this.elapsedTime = 0;
        this.lapStart = 0;
        this.lapTotal = 0;
        // laps is null only on the constructor's call. Later resets clear the same list, so anyone
        // holding a reference to it sees it empty.
        if (this.laps == null) {
            this.laps = new ArrayList();
        } else {
            this.laps.clear();
        }
    }
}
