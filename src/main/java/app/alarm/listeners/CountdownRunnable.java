/*
 * Runs a three-step countdown for a plan. On the first step it stores the plan in the fragment's
 * extraParams and sends that map over bleConnector. Each step then posts a CountdownUiTask for the
 * hint dialog to the UI thread.
 */
package app.alarm.listeners;

import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.alarm.ReturnHintDialog;
import app.bellavio.listeners.CountdownUiTask;

import org.json.JSONObject;

public final class CountdownRunnable implements Runnable {

    public final FitnessFragment fragment;
    public final JSONObject planObject;
    public final ReturnHintDialog hintDialog;

    public CountdownRunnable(FitnessFragment fragment, JSONObject planObject, ReturnHintDialog hintDialog) {
        this.fragment = fragment;
        this.planObject = planObject;
        this.hintDialog = hintDialog;
    }

    @Override
    public final void run() {
        for (int i = 3; i > 0; i--) {
            if (i == 3) {
                // On the first tick only, the plan is stored in extraParams and sent once.
                this.fragment.extraParams.put("exercise_plan00", this.planObject);
                this.fragment.bleConnector.sendJson(this.fragment.extraParams, this.fragment.statusCode);
            }
            // Ticks go 3, 2, 1, and each passes a fixed 4. Thread.sleep blocks the thread running
            // this, so every dialog change is posted through runOnUiThread.
            this.fragment.getActivity().runOnUiThread(new CountdownUiTask(this.hintDialog, i, 4));
            try {
                // Sleeps one second after ticks 3 and 2 only, about two seconds in all. An
                // interrupt is printed and only cuts that pause short.
                if (1 != i) {
                    Thread.sleep(1000L);
                }
                if (i == 1) {
                    this.fragment.getActivity().runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(this.hintDialog, 1));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
