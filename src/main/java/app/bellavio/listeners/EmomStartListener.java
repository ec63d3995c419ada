/*
 * Handles the buttons of the EMOM picker dialog, and only the pick button does real work. Pick
 * reads a slot number from the seconds field of the dialog's calendar and shows a tip dialog that
 * closes itself after three seconds. It then rewrites the exercise plan in ConfigStore: each slot
 * whose exercise_name is Emom, EMOM or emom is emptied and its 1-based number sent over BLE, and a
 * new EMOM entry is saved at the picked slot. Last, it stores the activity's time and rounds text
 * and sends them with the save code, keyed by the slot.
 */
package app.bellavio.listeners;

import android.util.Log;
import android.view.View;

import app.alarm.DateRangeDialog;
import app.alarm.TipDialog;
import app.config.ConfigStore;
import app.config.PreferenceStore;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.EmomActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmomStartListener implements View.OnClickListener {
    public final EmomActivity activity;
    /**
     * Picker whose calendar supplies the slot number; inside the pick case a local tip dialog
     * shadows it.
     */
    public final DateRangeDialog dialog;

    public EmomStartListener(EmomActivity activity, DateRangeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_text_cancel:
                dialog.dismiss();
                break;
            case R.id.data_text_pick: {
                // Only the seconds field of the picked calendar is kept, giving 0 to 59: a time
                // ending in :05 formats as "05" and parses to 5.
                DateFormat df = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj", df.format(dialog.currentCalendar.getTime()) + "");
                final int numAction = Integer.parseInt(df.format(dialog.currentCalendar.getTime()));
                System.out.println(" numAction " + numAction + " " + df.format(dialog.currentCalendar.getTime()));

                dialog.dismiss();

                // From here on, dialog in this case means this tip dialog, not the picker field.
                final TipDialog dialog = new TipDialog(activity);
                // The countdown starts before show; if the tip is still showing after about three
                // seconds, it finishes the activity whatever the plan code below does.
                Runnable countdown = new CountdownRunnable(activity, dialog);
                new Thread(countdown).start();

                // Tapping the message closes the tip but keeps the activity open; cancelling the
                // tip finishes it.
                dialog.messageView.setOnClickListener(new DialogDismissListener(dialog));
                dialog.setOnCancelListener(new FinishOnCancelListener(activity));
                dialog.show();

                int exerciseTime, exerciseRounds;
                try {
                    ConfigStore.getInstance();
                    // A missing sefix or exercise_plan key throws here and jumps to the catch
                    // below, so nothing is saved, refreshed or sent.
                    activity.presets = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");

                    // A plan with fewer than nine slots is replaced whole by nine empty ones, so
                    // five loaded entries would be dropped.
                    if (activity.presets.length() < 9) {
                        try {
                            activity.presets = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    activity.presetObject = new JSONObject();
                    for (int i = 0; i < activity.presets.length(); ++i) {

                        // Empty slots are skipped: JSON null prints as "null", and a slot cleared
                        // below holds the string "{}", which also matches.
                        if (!activity.presets.get(i).toString().equals("null") && !activity.presets.get(i).toString().equals("{}") && !activity.presets.get(i).toString().equals("")) {
                            // Each entry is parsed again from its text; an entry that is not an
                            // object throws and ends the plan update.
                            JSONObject object = new JSONObject(activity.presets.get(i).toString());

                            // getString throws if exercise_name is missing. That skips the rest of
                            // this try block, including setExercisePlan, and the send after it.
                            String exerciseName = object.getString("exercise_name");
                            // The three branches are the same and match only these spellings. Each
                            // clears the slot and, on its own thread, sends the slot's 1-based
                            // number through map39, so index 2 sends 3.
                            if ("Emom".equals(exerciseName)) {
                                activity.presets.put(i, "{}");
                                final int position = i + 1;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceStore.getInstance().map39.put("exercise_num", position);
                                        activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);
                                    }
                                };
                                new Thread(runnable).start();

                                try {
                                    // The click thread pauses 200 ms after each match, so three
                                    // matching slots hold it for about 600 ms.
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else if ("EMOM".equals(exerciseName)) {
                                activity.presets.put(i, "{}");
                                final int position = i + 1;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceStore.getInstance().map39.put("exercise_num", position);
                                        activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);
                                    }
                                };
                                new Thread(runnable).start();

                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else if ("emom".equals(exerciseName)) {
                                activity.presets.put(i, "{}");
                                final int position = i + 1;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceStore.getInstance().map39.put("exercise_num", position);
                                        activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);
                                    }
                                };
                                new Thread(runnable).start();

                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // The new entry carries the picked slot and the name EMOM, with empty strings
                    // for round, interval and items.
                    activity.presetObject.put("exercise_num", numAction);
                    activity.presetObject.put("exercise_name", "EMOM");
                    activity.presetObject.put("exercise_round", "");
                    activity.presetObject.put("round_interval", "");
                    activity.presetObject.put("exercise_item", "");
                    // put rejects the index -1 that a numAction of 0 gives, throwing a
                    // JSONException that is caught below. In that case the plan is neither saved
                    // nor sent.
                    activity.presets.put(numAction - 1, activity.presetObject);
                    ConfigStore.getInstance();
                    // Saved only after the loop and the put succeed; a put past the end grows the
                    // array, so numAction 12 on nine slots leaves twelve.
                    ConfigStore.setExercisePlan(activity.presets);


                }catch (JSONException e) {
                    e.printStackTrace();
                    // Leaving here skips the refresh and the time and rounds send, but the
                    // countdown that already started still finishes the activity.
                    break;
                }
                activity.refreshCallback.onRefresh("BellaVio");

                // The colon is stripped, not converted, so "01:30" is stored and sent as 130; text
                // that is not numeric throws NumberFormatException, which is not caught here.
                exerciseTime = Integer.parseInt(activity.exerciseTimeText.getText().toString().replaceAll(":", ""));
                exerciseRounds = Integer.parseInt(activity.roundsText.getText().toString());

                try {
                    ConfigStore.getInstance();
                    // Time and rounds are stored before the send; a JSONException in this block
                    // skips the send.
                    ConfigStore.setEmomExerciseTime(exerciseTime);
                    ConfigStore.getInstance();
                    ConfigStore.setEmomExerciseRound(exerciseRounds);

                    // The start and the save share these maps: each send starts from empty ones.
                    activity.cacheMap.clear();
                    activity.valueMap.clear();
                    activity.cacheMap.put("emom_switch", 0);
                    activity.cacheMap.put("exercise_time", exerciseTime);
                    activity.cacheMap.put("exercise_round", exerciseRounds);
                    activity.cacheMap.put("exercise_num", numAction);

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The key joins "exercise_plan0" and the slot, so 3 gives
                            // exercise_plan03 and 12 gives exercise_plan012.
                            activity.valueMap.put("exercise_plan0" + numAction, activity.cacheMap);
                            activity.bleConnector.sendJson(activity.valueMap, activity.saveCode);
                        }
                    };
                    new Thread(runnable).start();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            // Reset only closes the picker, the same as cancel.
            case R.id.data_text_reset:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
