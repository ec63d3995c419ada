/*
 * Clears one AMRAP slot from the saved exercise plan, tells the device which slot went, then
 * refreshes and closes the screen. The slot is the 1-based number held in the activity's
 * amrapExtra.
 */
package app.bellavio.listeners;

import android.view.View;

import com.privilor.Beta.ui.activity.AmrapActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigStore;
import app.config.PreferenceStore;

public final class AmrapFinishClickListener implements View.OnClickListener {
    public final AmrapActivity activity;

    public AmrapFinishClickListener(AmrapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        JSONArray jsonArray = new JSONArray();
        try {
            ConfigStore.getInstance();
            JSONObject currentConfig = ConfigStore.config;

            // If this lookup throws, the fresh empty array above is the one that gets edited and
            // saved.
            jsonArray = currentConfig.getJSONObject("sefix").getJSONArray("exercise_plan");
            jsonArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The slot text is 1-based, so "2" clears index 1; the slot is overwritten with the
            // string "{}".
            jsonArray.put(Integer.parseInt(activity.amrapExtra)-1, "{}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ConfigStore.getInstance();
            ConfigStore.setExercisePlan(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the shared map39 gets the slot number and goes out with
                // key3A.
                PreferenceStore.getInstance().map39.put("exercise_num", Integer.parseInt(activity.amrapExtra));

                activity.bleConnector.sendJson(PreferenceStore.getInstance().map39, PreferenceStore.getInstance().key3A);

            }
        }).start();


        activity.refreshCallback.onRefresh("BellaVio");
        activity.finish();

    }
}
