/*
 * Two independent jobs share this class: dp-to-pixel conversion against a replaceable
 * DisplayMetrics, and storing one plan from a clock reply into ConfigStore's sefix.exercise_plan
 * array. applyResources and toPx are plain aliases of apply and dpToPx.
 */
package app.voice.calendarview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.config.ConfigStore;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screens' dp-to-pixel helpers, and the reply path that stores the plans the clock sends.
 */
public final class DimensionUtils {
    public static DimensionUtils instance;

    /** The metrics that dp are converted with: the system's until a screen applies its own. */
    public static DisplayMetrics metrics;

    /** Conversions follow these resources, which the screen has just reset to the defaults. */
    public static void apply(Resources resources) {
        metrics = resources.getDisplayMetrics();
    }

    public static void applyResources(Resources resources) {
        apply(resources);
    }

    public static int dpToPx(float dp) {
        DisplayMetrics current = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values half up; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * current.density + 0.5f);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /**
     * Stores one plan that the clock sends back after a plan header, {"exercise_plan0N":{...}},
     * in sefix.exercise_plan[N - 1], where the fitness screen reads it. category is N (1 to 9);
     * any other category (0x4A gives 74) takes N from the key.
     */
    public static void syncCategory(int category, String json) {
        try {
            JSONObject reply = new JSONObject(json);
            Iterator<String> keys = reply.keys();
            // An empty reply object stores nothing.
            if (!keys.hasNext()) {
                return;
            }
            // Only the first key of the reply is read, and any further keys are ignored.
            String key = keys.next();
            // For example, category 74 with the key exercise_plan03 parses "03" to 3, so index 2
            // is written. A key without a numeric tail throws NumberFormatException, which is
            // caught below.
            int slot = category >= 1 && category <= 9 ? category
                    : Integer.parseInt(key.substring("exercise_plan".length()));
            if (slot < 1 || slot > 9) {
                return;
            }
            ConfigStore.getInstance();
            // Throws JSONException, caught below, if sefix or its exercise_plan array is missing.
            JSONArray plans = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
            // Putting at slot - 1 replaces that entry, and org.json pads a shorter array with
            // nulls up to that index.
            plans.put(slot - 1, reply.get(key));
            ConfigStore.setExercisePlan(plans);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
