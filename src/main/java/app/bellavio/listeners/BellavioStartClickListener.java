/*
 * Handles the buttons of the slot picker that saves the on-screen custom workout. Cancel and reset
 * only close the picker; pick reads a slot number, shows a tip dialog that finishes the screen
 * after about three seconds, writes the plan into the stored exercise_plan array and saves it. It
 * also sends two messages to the device on background threads: one naming the slot being edited
 * and one carrying the new slot's content. In the array the old slot is blanked first and the new
 * one written after, so saving over the same slot keeps the new plan.
 */
package app.bellavio.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.BellavioActivity;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.alarm.DateRangeDialog;
import app.alarm.TipDialog;
import app.config.ConfigStore;
import app.config.PreferenceStore;

public final class BellavioStartClickListener implements View.OnClickListener {
    public final BellavioActivity activity;
    public final DateRangeDialog dialog;

    public BellavioStartClickListener(BellavioActivity activity, DateRangeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_text_cancel:
                dialog.dismiss();
                break;
            case R.id.data_text_pick:
                // The slot comes from the seconds field of the picker's calendar, so it lies
                // between 0 and 59; "05" parses to 5 and lands at index 4 below.
                SimpleDateFormat format = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj",""+format.format(dialog.currentCalendar.getTime()));
                // the picked value is the 1-based plan slot number
                int numAction = Integer.parseInt(format.format(dialog.currentCalendar.getTime()));
                System.out.println(" numAction "+numAction+" "+format.format(dialog.currentCalendar.getTime()));

                dialog.dismiss();

                final TipDialog dialogCountdown = new TipDialog(activity);
                // The worker sleeps about three seconds, then dismisses the dialog and finishes
                // the screen if it is still showing.
                new Thread(new app.bellavio.listeners.CountdownDismissTask(activity, dialogCountdown)).start();
                app.bellavio.listeners.DialogDismissClickListener dialogDismissClickListener = new app.bellavio.listeners.DialogDismissClickListener(dialogCountdown);
                // Tapping the message dismisses without cancelling, so the worker then leaves the
                // screen open; a cancel instead finishes it at once.
                dialogCountdown.messageView.setOnClickListener(dialogDismissClickListener);

                app.bellavio.listeners.ActivityFinishCancelListener dialogCancelListener = new app.bellavio.listeners.ActivityFinishCancelListener(activity);
                dialogCountdown.setOnCancelListener(dialogCancelListener);

                dialogCountdown.show();



                try {
                    ConfigStore.getInstance();
                    // If this lookup throws, emptyPlanArray keeps whatever the activity held
                    // before.
                    activity.emptyPlanArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
                    // A stored array with fewer than nine entries is dropped and replaced by nine
                    // empty objects, one for each index from 0 to 8.
                    if (activity.emptyPlanArray.length()<9){
                        try {
                            activity.emptyPlanArray = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                // Built the same way as in the save task: name with fallback, rounds, interval and
                // one item per row of the parallel lists.
                String str = activity.exerciseNameEdit.getText().toString();
                String str_exera_name;
                if (TextUtils.isEmpty(str)){
                    str_exera_name = "Custom Mode";
                }else {
                    str_exera_name = str;
                }

                String str_round = activity.roundView.getText().toString();
                int text_num = Integer.parseInt(str_round);
                String str_int = activity.intervalView.getText().toString();
                String str_int_join = str_int.replaceAll(":", "");
                String str_int_digits = str_int_join.replaceAll("\t", "");
                int text_time = Integer.parseInt(str_int_digits);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < activity.editTexts.size(); i++) {
                    activity.defaultPlanObject = new JSONObject();
                    EditText editTextV = activity.editTexts.get(i);
                    TextView rightButtonV = activity.rightButtons.get(i);
                    String name = editTextV.getText().toString();
                    String str_time = rightButtonV.getText().toString();
                    String str_time_join = str_time.replaceAll(":", "");
                    String str_time_digits = str_time_join.replaceAll("\t", "");
                    int m_seconds = Integer.parseInt(str_time_digits);
                    System.out.println("edit_list: "+ editTextV.getText().toString() + "  " + rightButtonV.getText().toString());
                    try {


                        activity.defaultPlanObject.put("item_name", name);
                        activity.defaultPlanObject.put("item_time", m_seconds);
                        activity.defaultPlanObject.put("item_type", activity.itemTypes.get(i));
                        jsonArray.put(activity.defaultPlanObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    activity.planObject.put("exercise_num", numAction);
                    activity.planObject.put("exercise_name", str_exera_name);
                    activity.planObject.put("exercise_round", text_num);
                    activity.planObject.put("round_interval", text_time);
                    activity.planObject.put("exercise_item", jsonArray);


                    // For an existing plan, the slot it was loaded from, planData, is blanked with
                    // the string "{}". With planData "4" and pick 7, index 3 is blanked and index
                    // 6 gets the plan; with both 4, index 3 is blanked and then overwritten.
                    if (!activity.isNewPlan){
                        try {
                            activity.emptyPlanArray.put(Integer.parseInt(activity.planData)-1, "{}");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                    // Sends the planData slot number in the shared map39 with key3A; this runs for
                    // new plans too.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("Integer.parseInt(data): "+Integer.parseInt(activity.planData));
                            PreferenceStore.getInstance().map39.put("exercise_num", Integer.parseInt(activity.planData));

                            activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);

                        }
                    }).start();


                    try {
                        // Blocks the calling thread for 200 ms before the save path; the two sends
                        // run on separate threads with nothing else ordering them.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 添加新的JSONObject到emptyPlanArray
                    activity.emptyPlanArray.put(numAction-1, activity.planObject);

                        ConfigStore.getInstance();
                        // The array is saved whether or not an old slot was blanked; a
                        // JSONException from here skips the save message below.
                        ConfigStore.setExercisePlan(activity.emptyPlanArray);




                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            LinkedHashMap<String, Object> mapFF = new LinkedHashMap<>();
                            try {
                                Thread.sleep(200);
                                // The key joins "exercise_plan0" with the slot, so slot 3 gives
                                // "exercise_plan03" and slot 12 gives "exercise_plan012"; the
                                // value is read after a further 200 ms wait.
                                mapFF.put("exercise_plan0"+(numAction), activity.emptyPlanArray.get(numAction-1));
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                            // If the lookup above failed, the empty map is still sent with
                            // saveCode.
                            activity.bleConnector.sendJson(mapFF, activity.saveCode);
                        }
                    }).start();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs right away on the click thread, without waiting for either send.
                activity.refreshCallback.onRefresh("BellaVio");
                break;
            case R.id.data_text_reset:
                dialog.dismiss();
                break;

        }


    }
}
