/*
 * Three-step countdown run on a background thread before an EMOM session. The first pass reads
 * time and rounds from the activity and sends them with emom_switch 1 and startCode over
 * bleConnector. Each pass posts the current count to the dialog title on the UI thread, and the
 * last pass launches EmomStartActivity for a result and closes the dialog.
 */
package app.bellavio.listeners;

import android.content.Intent;

import com.privilor.Beta.ui.activity.EmomActivity;
import com.privilor.Beta.ui.activity.EmomStartActivity;

import app.alarm.ReturnHintDialog;
import app.config.PreferenceStore;

/**
 * 启动 EMOM 倒计时的 Runnable。
 *
 * 3 秒倒计时，第一轮发送 EMOM 配置，最后一轮进入训练界面。
 */
public final class EmomStartRunnable implements Runnable {
    public final EmomActivity activity;
    public final ReturnHintDialog dialog;

    public EmomStartRunnable(EmomActivity activity, ReturnHintDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int counter = 3;
        while (counter > 0) {
            if (counter == 3) {
                // Colons are removed before parsing, so "00:45" is sent as 45 and "01:30" as 130.
                int exerciseTime = Integer.parseInt(this.activity.exerciseTimeText.getText().toString().replaceAll(":", ""));
                int rounds = Integer.parseInt(this.activity.roundsText.getText().toString());
                // The start and the save share these maps: each send starts from empty ones.
                this.activity.cacheMap.clear();
                this.activity.valueMap.clear();
                this.activity.cacheMap.put("emom_switch", 1);
                this.activity.cacheMap.put("exercise_time", exerciseTime);
                this.activity.cacheMap.put("exercise_round", rounds);
                this.activity.valueMap.put("emom", this.activity.cacheMap);
                // The message is {"emom": cacheMap}, sent from this worker thread before the first
                // count is shown.
                this.activity.bleConnector.sendJson(this.activity.valueMap, this.activity.startCode);
            }
            final ReturnHintDialog dialog = this.dialog;
            final int current = counter;
            final int total = 1;

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    dialog.setDialogTitle(String.valueOf(current));
                    dialog.setTitleColor(current, total);
                }
            });
            try {
                // Trace: 3 is shown then one second passes, 2 then one second, then 1 is shown and
                // the launch follows at once, so the countdown lasts about two seconds.
                if (1 != counter) {
                    Thread.sleep(1000L);
                }
                if (counter == 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // hasLaunched and the timing1 preference are set before the activity
                            // starts; the result request code is 0.
                            EmomActivity.hasLaunched = true;
                            Intent intent = new Intent(activity, EmomStartActivity.class);
                            PreferenceStore.getInstance().preferences.edit().putBoolean("timing1", true).apply();
                            activity.startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            counter--;
        }
    }
}
