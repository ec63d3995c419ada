/*
 * Three-step countdown run on a background thread before a TABATA session. On the first pass it
 * reads five numeric fields from the activity, gathers the action names through
 * collectExerciseNames, and sends everything as {"tabata": pendingMap} with tabata_switch 1 and
 * startCode. Each pass posts the count to the dialog title on the UI thread with a total of 3, and
 * the last pass launches TabataStartActivity for a result and dismisses the dialog.
 */
package app.bellavio.listeners;

import android.content.Intent;

import com.privilor.Beta.ui.activity.TabataActivity;
import com.privilor.Beta.ui.activity.TabataStartActivity;

import app.alarm.ReturnHintDialog;
import app.config.PreferenceStore;

import org.json.JSONArray;

/**
 * 启动 TABATA 倒计时的 Runnable。
 *
 * 3 秒倒计时：第一轮发送 TABATA 配置，最后一轮进入训练界面。
 * TABATA 的参数比 EMOM 多：包括运动时间、休息时间、动作数、轮次、轮次间隔等。
 */
public final class TabataStartRunnable implements Runnable {
    public final TabataActivity activity;
    public final ReturnHintDialog dialog;

    public TabataStartRunnable(TabataActivity activity, ReturnHintDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        for (int delay = 3; delay > 0; delay--) {
            if (delay == 3) {
                // Colons are removed before parsing, so "00:20" is sent as 20 and "01:30" as 130.
                int exerciseTime = Integer.parseInt(this.activity.exerciseTimeView.getText().toString().replaceAll(":", ""));
                int restTime = Integer.parseInt(this.activity.restTimeView.getText().toString().replaceAll(":", ""));
                int actionNum = Integer.parseInt(this.activity.actionNumberView.getText().toString());
                int rounds = Integer.parseInt(this.activity.roundsView.getText().toString());
                int roundInterval = Integer.parseInt(this.activity.roundIntervalView.getText().toString().replaceAll(":", ""));
                this.activity.collectExerciseNames(actionNum);
                // The start and the save share these maps: each send starts from empty ones.
                this.activity.pendingMap.clear();
                this.activity.valueMap.clear();
                this.activity.pendingMap.put("tabata_switch", 1);
                this.activity.pendingMap.put("exercise_time", exerciseTime);
                this.activity.pendingMap.put("reset_time", restTime);
                this.activity.pendingMap.put("action_num", actionNum);
                this.activity.pendingMap.put("exercise_round", rounds);
                this.activity.pendingMap.put("round_interval", roundInterval);
                this.activity.pendingMap.put("exercise_name", this.activity.actionArray);
                this.activity.valueMap.put("tabata", this.activity.pendingMap);
                this.activity.bleConnector.sendJson(this.activity.valueMap, this.activity.startCode);
                // After sendJson returns, actionArray becomes a new empty array; pendingMap keeps
                // the array that was sent.
                this.activity.actionArray = new JSONArray();
            }
            final ReturnHintDialog dialog = this.dialog;
            final int current = delay;
            final int total = 3;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    dialog.setDialogTitle(String.valueOf(current));
                    dialog.setTitleColor(current, total);
                }
            });
            try {
                // Trace: 3 is shown then one second passes, 2 then one second, then 1 is shown and
                // the launch follows at once, so the countdown lasts about two seconds.
                if (1 != delay) {
                    Thread.sleep(1000L);
                }
                if (delay == 1) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // hasLaunched and the timing2 preference are set before the activity
                            // starts; the result request code is 0.
                            TabataActivity.hasLaunched = true;
                            Intent intent = new Intent(activity, TabataStartActivity.class);
                            PreferenceStore.getInstance().preferences.edit().putBoolean("timing2", true).apply();
                            activity.startActivityForResult(intent, 0);
                            dialog.dismiss();
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
