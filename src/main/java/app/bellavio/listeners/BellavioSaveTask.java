/*
 * Packs the custom workout shown on screen into a plan object and sends it to the device once,
 * then runs the same three-tick return countdown as the AMRAP start. Each exercise item comes from
 * index j of three parallel lists: the name fields, the time buttons and the item types, so the
 * lists must be equally long. Meant for a worker thread, with UI updates posted via runOnUiThread.
 */
package app.bellavio.listeners;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.privilor.Beta.ui.activity.BellavioActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.alarm.ReturnHintDialog;

public final class BellavioSaveTask implements Runnable {
    public final BellavioActivity activity;
    public final ReturnHintDialog listener;

    public BellavioSaveTask(BellavioActivity activity, ReturnHintDialog listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        for (int i = 3; i > 0; i--) {
            if (i == 3) {
                String str_exera_name= activity.exerciseNameEdit.getText().toString();
                if (TextUtils.isEmpty(str_exera_name)) {
                    str_exera_name = "Custom Mode";
                }

                String str_round = activity.roundView.getText().toString();
                int text_num = Integer.parseInt(str_round);
                String str_int = activity.intervalView.getText().toString();
                String str_int_join = str_int.replaceAll(":", "");
                // Tabs are removed as well as colons, so "00:45" becomes 45 and "01:30" becomes
                // 130.
                String str_int_digits = str_int_join.replaceAll("\t", "");
                int text_time = Integer.parseInt(str_int_digits);
                System.out.println("edit_list: "+ activity.editTexts.size());

                JSONArray jsonArray = new JSONArray();

                for (int j = 0; j < activity.editTexts.size(); j++) {
                    // A fresh object per item, so earlier items already in the array are not
                    // changed; the activity field ends up holding the last item.
                    activity.defaultPlanObject = new JSONObject();
                    EditText editTextV = activity.editTexts.get(j);
                    TextView rightButtonV = activity.rightButtons.get(j);
                    String name = editTextV.getText().toString();
                    String str_time = rightButtonV.getText().toString();
                    String str_time_join = str_time.replaceAll(":", "");
                    String str_time_digits = str_time_join.replaceAll("\t", "");
                    // Only JSONException is caught in this loop; a non-digit time throws
                    // NumberFormatException out of run before anything is sent.
                    int m_seconds = Integer.parseInt(str_time_digits);
                    System.out.println("edit_list: "+ editTextV.getText().toString() + "  " + rightButtonV.getText().toString());
                    try {
                            activity.defaultPlanObject.put("item_name", name);
                            activity.defaultPlanObject.put("item_time", m_seconds);
                        activity.defaultPlanObject.put("item_type", activity.itemTypes.get(j));
                        jsonArray.put(activity.defaultPlanObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // planObject belongs to the activity and is reused, so these keys replace
                    // earlier values while any other keys it already holds stay.
                    activity.planObject.put("exercise_name", str_exera_name);
                    activity.planObject.put("exercise_round", text_num);
                    activity.planObject.put("round_interval", text_time);
                    activity.planObject.put("exercise_item", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent under the fixed key "exercise_plan00" with startCode, not under a numbered
                // slot.
                activity.extras.put("exercise_plan00", activity.planObject);

                activity.bleConnector.sendJson(activity.extras, activity.startCode);
            }
            final int finalI2 = i;
            // Branch 2 updates the hint dialog, showing 2s, 1s and 0s for ticks 3, 2 and 1.
            activity.runOnUiThread(new app.bellavio.listeners.CountdownUiTask(listener,finalI2,2));
            try {
                if (1 != i)
                    Thread.sleep(1000);
                if (i == 1) {
                    // Runs once, after the final tick; no sleep precedes it.
                    activity.runOnUiThread(new androidx.constraintlayout.motion.widget.a_2(4,this,listener));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
