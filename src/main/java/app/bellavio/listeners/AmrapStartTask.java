/*
 * Sends an AMRAP start command once, then drives a three-tick countdown in a hint dialog. Meant
 * for a worker thread: it sleeps between ticks and posts every UI change with runOnUiThread.
 */
package app.bellavio.listeners;

import com.privilor.Beta.ui.activity.AmrapActivity;

import app.alarm.ReturnHintDialog;

public final class AmrapStartTask implements Runnable {
    public final AmrapActivity activity;
    public final ReturnHintDialog listener;

    public AmrapStartTask(AmrapActivity activity, ReturnHintDialog listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        for (int i = 3; i > 0; i--) {
            if (i == 3) {
                String exerciseTime = activity.exerciseTimeView.getText().toString();
                // Colons are stripped, not converted to seconds: "01:30" becomes 130.
                String str_time_join = exerciseTime.replaceAll(":", "");
                // A non-numeric field throws NumberFormatException, which nothing here catches, so
                // the run ends before any send.
                int text_time = Integer.parseInt(str_time_join);

                String exerciseRound = activity.roundsView.getText().toString();
                int text_num = Integer.parseInt(exerciseRound);
                String str_int = activity.roundIntervalView.getText().toString();
                String str_int_join = str_int.replaceAll(":", "");
                int text_interval = Integer.parseInt(str_int_join);

                // The start and the save share these maps: each send starts from empty ones.
                activity.timeMap.clear();
                activity.roundMap.clear();
                activity.timeMap.put("amrap_switch", 1);
                activity.timeMap.put("exercise_time", text_time);
                activity.timeMap.put("exercise_round", text_num);
                activity.timeMap.put("round_interval", text_interval);

                // The settings travel nested under "amrap" and go out with the activity's
                // startCode.
                activity.roundMap.put("amrap", activity.timeMap);
                activity.bleConnector.sendJson(activity.roundMap, activity.startCode);
            }

            // Ticks 3, 2 and 1 make the dialog show 2s, 1s and 0s.
            activity.runOnUiThread(new CountdownUiTask(listener,i,0));
            try {
                // Sleeps after ticks 3 and 2 only, so the whole countdown takes about two seconds.
                if (1 != i)
                    Thread.sleep(1000);
                if (i == 1) {
                    // Runs only once, after the final tick has been posted.
                    activity.runOnUiThread(new androidx.constraintlayout.motion.widget.a_2(2,this,listener));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
