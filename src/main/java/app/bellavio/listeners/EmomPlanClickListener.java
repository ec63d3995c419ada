/*
 * Clears the EMOM plan in slot emomData, a 1-based number held as text, from the stored
 * exercise_plan array, saves the array, sends the slot number through the shared map39 with key3A
 * on a background thread, refreshes and finishes the activity. Each JSON step logs its own failure
 * and the following steps still run.
 */
package app.bellavio.listeners;

import android.view.View;

import com.privilor.Beta.ui.activity.EmomActivity;

import app.config.ConfigStore;
import app.config.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 删除 EMOM 计划的点击监听器。
 */
public final class EmomPlanClickListener implements View.OnClickListener {
    public final EmomActivity activity;

    public EmomPlanClickListener(EmomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = ConfigStore.getInstance().config.getJSONObject("sefix").getJSONArray("exercise_plan");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.length();
        try {
            // An emomData of "4" empties index 3 by writing the string "{}" there.
            jsonArray.put(Integer.parseInt(this.activity.emomData) - 1, "{}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ConfigStore.getInstance().setExercisePlan(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                PreferenceStore.getInstance().map39.put("exercise_num", Integer.parseInt(activity.emomData));
                activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);
            }
        }).start();
        // The refresh and finish run right after the send thread starts, not after the send ends.
        activity.refreshCallback.onRefresh("BellaVio");
        activity.finish();
    }
}
