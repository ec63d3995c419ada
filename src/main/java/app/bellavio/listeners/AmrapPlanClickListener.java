/*
 * Handles the buttons of the plan-number picker on the AMRAP screen. Confirming takes the picked
 * number and shows a TipDialog that closes the screen after about three seconds or on cancel. It
 * then rewrites the stored exercise_plan array: each slot already holding an AMRAP plan is emptied
 * and that slot's number is sent over bleConnector, and the new AMRAP entry goes into the picked
 * slot. Finally it stores the time, round and interval values in ConfigStore and sends them with
 * saveCode from a worker thread.
 */
package app.bellavio.listeners;

import android.util.Log;
import android.view.View;

import app.alarm.DateRangeDialog;
import app.alarm.TipDialog;
import app.config.ConfigStore;
import app.config.PreferenceStore;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.AmrapActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AMRAP 计划序号选择弹窗的点击监听器。
 */
public final class AmrapPlanClickListener implements View.OnClickListener {
    public final AmrapActivity activity;
    public final DateRangeDialog dialog;

    public AmrapPlanClickListener(AmrapActivity activity, DateRangeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // 确定：把 AMRAP 写入选中的计划序号
            case R.id.data_text_pick:
                // SimpleDateFormat "ss" yields the two-digit seconds field of the picker's
                // calendar, and that is parsed as the plan number: a calendar at 10:20:05 gives
                // "05", so numAction is 5 and the slot index below is 4.
                DateFormat dateFormat = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj", "" + dateFormat.format(this.dialog.currentCalendar.getTime()));
                final int numAction = Integer.parseInt(dateFormat.format(this.dialog.currentCalendar.getTime()));
                System.out.println(" numAction " + numAction + " " + dateFormat.format(this.dialog.currentCalendar.getTime()));
                this.dialog.dismiss();
                // The countdown thread and the message click listener both close this dialog; only
                // the countdown also finishes the activity, while a cancel finishes it through
                // AmrapCancelListener.
                TipDialog tipDialog = new TipDialog(this.activity);
                new Thread(new AmrapCountdownRunnable(this.activity, tipDialog)).start();
                tipDialog.messageView.setOnClickListener(new DialogDismissClickListener2(tipDialog));
                tipDialog.setOnCancelListener(new AmrapCancelListener(this.activity));
                tipDialog.show();
                try {
                    this.activity.roundsJson = ConfigStore.getInstance().config.getJSONObject("sefix").getJSONArray("exercise_plan");
                    // An array with fewer than nine entries is replaced by nine empty objects, so
                    // a shorter stored list is dropped rather than extended.
                    if (this.activity.roundsJson.length() < 9) {
                        try {
                            this.activity.roundsJson = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    this.activity.infoJson = new JSONObject();
                    for (int index = 0; index < this.activity.roundsJson.length(); index++) {
                        // Empty slots read as "null", "{}" or "" and are skipped; any other entry
                        // must parse as an object with exercise_name, or the JSONException jumps
                        // to the outer catch and nothing is saved.
                        if (!this.activity.roundsJson.get(index).toString().equals("null") && !this.activity.roundsJson.get(index).toString().equals("{}") && !this.activity.roundsJson.get(index).toString().equals("")) {
                            String exName = new JSONObject(this.activity.roundsJson.get(index).toString()).getString("exercise_name");
                            if ("Amrap".equals(exName) || "AMRAP".equals(exName) || "amrap".equals(exName)) {
                                // The slot gets the string "{}", whose text matches the empty
                                // check above. Its number, index plus one, is sent on its own
                                // thread through the shared map39, so slot index 2 sends
                                // exercise_num 3.
                                this.activity.roundsJson.put(index, "{}");
                                final int planNumber = index + 1;
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        PreferenceStore.getInstance().map39.put("exercise_num", planNumber);
                                        activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);
                                    }
                                }).start();
                                try {
                                    // The 200 ms pause runs on the calling thread after each send
                                    // is started, spacing out successive sends that all write
                                    // exercise_num into the same map39.
                                    Thread.sleep(200L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The new entry leaves the round, interval and item fields empty; the numbers
                    // themselves travel in the separate save message below.
                    this.activity.infoJson.put("exercise_num", numAction);
                    this.activity.infoJson.put("exercise_name", "AMRAP");
                    this.activity.infoJson.put("exercise_round", "");
                    this.activity.infoJson.put("round_interval", "");
                    this.activity.infoJson.put("exercise_item", "");
                    // Slot numAction - 1 is overwritten, so picking 5 replaces index 4 even if it
                    // held another kind of plan.
                    this.activity.roundsJson.put(numAction - 1, this.activity.infoJson);
                    ConfigStore.getInstance().setExercisePlan(this.activity.roundsJson);
                } catch (JSONException e) {
                    // A slot that can't be written, such as the index -1 of a numAction of 0, is
                    // neither saved nor sent.
                    e.printStackTrace();
                    return;
                }
                this.activity.refreshCallback.onRefresh("BellaVio");
                // Colons are stripped and the digits read as one integer: "01:30" becomes 130.
                final int exerciseTime = Integer.parseInt(this.activity.exerciseTimeView.getText().toString().replaceAll(":", ""));
                final int rounds = Integer.parseInt(this.activity.roundsView.getText().toString());
                final int roundInterval = Integer.parseInt(this.activity.roundIntervalView.getText().toString().replaceAll(":", ""));
                try {
                    ConfigStore.getInstance().setAmrapExerciseTime(exerciseTime);
                    ConfigStore.getInstance().setAmrapExerciseRound(rounds);
                    ConfigStore.getInstance().setAmrapRoundInterval(roundInterval);
                    // The start and the save share these maps: each send starts from empty ones.
                    this.activity.timeMap.clear();
                    this.activity.roundMap.clear();
                    this.activity.timeMap.put("amrap_switch", 0);
                    this.activity.timeMap.put("exercise_time", exerciseTime);
                    this.activity.timeMap.put("exercise_round", rounds);
                    this.activity.timeMap.put("round_interval", roundInterval);
                    this.activity.timeMap.put("exercise_num", numAction);
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            // roundMap is filled on the worker thread under a key built from the
                            // plan number, e.g. numAction 3 gives "exercise_plan03" and 12 gives
                            // "exercise_plan012".
                            activity.roundMap.put("exercise_plan0" + numAction, activity.timeMap);
                            activity.bleConnector.sendJson(activity.roundMap, activity.saveCode);
                        }
                    }).start();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // Cancel and reset both just close the picker without changing any stored data.
            case R.id.data_text_cancel:
                this.dialog.dismiss();
                return;
            case R.id.data_text_reset:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
