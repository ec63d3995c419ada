/*
 * The last call carries 0, 0, 0, and formatting is left to the implementer.
 */
package com.privilor.Beta.ui.model;

/** Told by TimeoutManager each second what remains of the countdown. */
public interface OnTimeoutListener {
    void onTick(int hour, int minute, int second);
}
