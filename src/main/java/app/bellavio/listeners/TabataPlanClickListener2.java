/*
 * Handles the buttons of the plan-number picker on the TABATA screen. Confirming takes the picked
 * number, shows a TipDialog that closes the screen after about three seconds or on cancel, empties
 * any slot of the stored exercise_plan already holding a TABATA plan while sending that slot's
 * number over bleConnector, and writes the new TABATA entry into the picked slot. It then stores
 * the time, rest, action, round and interval values and the action-name array in ConfigStore,
 * persists the whole config, and sends the full settings with saveCode from a worker thread.
 */
package app.bellavio.listeners;

import android.util.Log;
import android.view.View;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.TabataActivity;

import app.alarm.DateRangeDialog;
import app.alarm.TipDialog;
import app.config.ConfigStore;
import app.config.PreferenceStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TABATA 计划序号选择弹窗的点击监听器。
 */
public final class TabataPlanClickListener2 implements View.OnClickListener {
    public final TabataActivity activity;
    public final DateRangeDialog dialog;

    public TabataPlanClickListener2(TabataActivity activity, DateRangeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // 确定：把 TABATA 写入选中的计划序号
            case R.id.data_text_pick:
                // SimpleDateFormat "ss" yields the two-digit seconds field of the picker's
                // calendar, parsed as the plan number: a calendar at 10:20:05 gives "05", so
                // numAction is 5 and the slot index below is 4.
                DateFormat dateFormat = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj", "" + dateFormat.format(this.dialog.currentCalendar.getTime()));
                final int numAction = Integer.parseInt(dateFormat.format(this.dialog.currentCalendar.getTime()));
                System.out.println(" numAction " + numAction + " " + dateFormat.format(this.dialog.currentCalendar.getTime()));
                this.dialog.dismiss();
                // The countdown thread and the message click listener both close this dialog; only
                // the countdown also finishes the activity, while a cancel finishes it through
                // TabataCancelListener.
                TipDialog tipDialog = new TipDialog(this.activity);
                new Thread(new TabataDialogCountdownRunnable(this.activity, tipDialog)).start();
                tipDialog.messageView.setOnClickListener(new DialogDismissOnClickListener(tipDialog));
                tipDialog.setOnCancelListener(new TabataCancelListener(this.activity));
                tipDialog.show();
                try {
                    this.activity.emptyRecords = ConfigStore.getInstance().config.getJSONObject("sefix").getJSONArray("exercise_plan");
                    // An array with fewer than nine entries is replaced by nine empty objects, so
                    // a shorter stored list is dropped rather than extended.
                    if (this.activity.emptyRecords.length() < 9) {
                        try {
                            this.activity.emptyRecords = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    this.activity.configObject = new JSONObject();
                    for (int index = 0; index < this.activity.emptyRecords.length(); index++) {
                        // Empty slots read as "null", "{}" or "" and are skipped; any other entry
                        // must parse as an object with exercise_name, or the JSONException jumps
                        // to the outer catch and nothing is saved.
                        if (!this.activity.emptyRecords.get(index).toString().equals("null") && !this.activity.emptyRecords.get(index).toString().equals("{}") && !this.activity.emptyRecords.get(index).toString().equals("")) {
                            String exName = new JSONObject(this.activity.emptyRecords.get(index).toString()).getString("exercise_name");
                            if ("Tabata".equals(exName) || "TABATA".equals(exName) || "tabata".equals(exName)) {
                                System.out.println("i--: " + index);
                                // The slot gets the string "{}", whose text matches the empty
                                // check above. Its number, index plus one, is sent on its own
                                // thread through the shared map39, so slot index 2 sends
                                // exercise_num 3.
                                this.activity.emptyRecords.put(index, "{}");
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
                    this.activity.configObject.put("exercise_num", numAction);
                    this.activity.configObject.put("exercise_name", "TABATA");
                    this.activity.configObject.put("exercise_round", "");
                    this.activity.configObject.put("round_interval", "");
                    this.activity.configObject.put("exercise_item", "");
                    // Slot numAction - 1 is overwritten, so picking 5 replaces index 4 even if it
                    // held another kind of plan.
                    this.activity.emptyRecords.put(numAction - 1, this.activity.configObject);
                    ConfigStore.getInstance().setExercisePlan(this.activity.emptyRecords);
                } catch (JSONException e) {
                    // A slot that can't be written, such as the index -1 of a numAction of 0, is
                    // neither saved nor sent.
                    e.printStackTrace();
                    return;
                }
                this.activity.refreshCallback.onRefresh("BellaVio");
                // Colons are stripped and the digits read as one integer: an exercise time of
                // "01:30" becomes 130 and a rest time of "00:20" becomes 20.
                final int exerciseTime = Integer.parseInt(this.activity.exerciseTimeView.getText().toString().replaceAll(":", ""));
                final int restTime = Integer.parseInt(this.activity.restTimeView.getText().toString().replaceAll(":", ""));
                final int actionNum = Integer.parseInt(this.activity.actionNumberView.getText().toString());
                final int rounds = Integer.parseInt(this.activity.roundsView.getText().toString());
                final int roundInterval = Integer.parseInt(this.activity.roundIntervalView.getText().toString().replaceAll(":", ""));
                // collectExerciseNames runs before actionArray is read below, where it goes both
                // into the config and into the message.
                this.activity.collectExerciseNames(actionNum);
                try {
                    ConfigStore.getInstance().setTabataExerciseTime(exerciseTime);
                    ConfigStore.getInstance().setTabataResetTime(restTime);
                    ConfigStore.getInstance().setTabataActionNum(actionNum);
                    ConfigStore.getInstance().setTabataExerciseRound(rounds);
                    ConfigStore.getInstance().setTabataRoundInterval(roundInterval);
                    ConfigStore.getInstance();
                    JSONArray actionArray = this.activity.actionArray;
                    // The action-name array is written into sefix.tabata.exercise_name of the
                    // in-memory config, and the whole config is then saved as a string under
                    // "cfg"; commit writes synchronously on this thread.
                    ConfigStore.getInstance().config.getJSONObject("sefix").getJSONObject("tabata").put("exercise_name", actionArray);
                    ConfigStore.editor.putString("cfg", ConfigStore.config.toString());
                    ConfigStore.editor.commit();
                    // The start and the save share these maps: each send starts from empty ones.
                    this.activity.pendingMap.clear();
                    this.activity.valueMap.clear();
                    this.activity.pendingMap.put("tabata_switch", 0);
                    this.activity.pendingMap.put("exercise_time", exerciseTime);
                    this.activity.pendingMap.put("reset_time", restTime);
                    this.activity.pendingMap.put("action_num", actionNum);
                    this.activity.pendingMap.put("exercise_round", rounds);
                    this.activity.pendingMap.put("round_interval", roundInterval);
                    this.activity.pendingMap.put("exercise_name", this.activity.actionArray);
                    this.activity.pendingMap.put("exercise_num", numAction);
                    // Unlike the AMRAP path, valueMap is filled on this thread before the worker
                    // starts; numAction 7 gives the key "exercise_plan07".
                    this.activity.valueMap.put("exercise_plan0" + numAction, this.activity.pendingMap);
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            activity.bleConnector.sendJson(activity.valueMap, activity.saveCode);
                            // actionArray is replaced with a new empty array only after sendJson
                            // returns; pendingMap still refers to the array that was sent.
                            activity.actionArray = new JSONArray();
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
