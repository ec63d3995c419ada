/*
 * With step 0 it counts down from retryLimit to 1, posting a CountdownUiTask for each value to the
 * UI thread about a second apart, then posts itself with step 1. Any other step closes the
 * connecting dialog and shows the progress dialog unless a scan is running. Step 0 sleeps between
 * values, so it has to run off the UI thread.
 */
package app.listener;

import com.privilor.Beta.MainActivity;

import app.bellavio.listeners.CountdownUiTask;

public final class CountdownRunnable implements Runnable {
    public final MainActivity activity;
    public final int step;

    public CountdownRunnable(MainActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                MainActivity mainAty = this.activity;
                // A retryLimit of 0 or less posts nothing and never reaches step 1.
                for (int i = mainAty.retryLimit; i > 0; i--) {
                    mainAty.runOnUiThread(new CountdownUiTask(mainAty, i, 5));
                    try {
                        // There is no wait after the last value, so step 1 follows the final UI
                        // task at once; retryLimit 3 posts 3, 2 and 1 over about two seconds.
                        if (1 != i) Thread.sleep(1000);
                        if (i == 1) mainAty.runOnUiThread(new CountdownRunnable(mainAty, 1));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                mainAty = this.activity;
                if (mainAty.connectingDialog != null) mainAty.connectingDialog.dismiss();
                if (!mainAty.bleConnector.scanning) mainAty.showProgressDialog();
                break;
        }
    }
}
