/*
 * Adds no behaviour of its own: every tick is handled by the inherited onTick.
 */
package com.privilor.Beta.ui.model;

/** The same display for a countdown set again after one has run down. */
public final class TimeoutCallbackReset extends TimeoutCallbackHour {
    public TimeoutCallbackReset(TimeViewComm view) {
        super(view);
    }
}
