/*
 * Feeds DimensionUtils.syncCategory two plan messages and reads back ConfigStore's
 * sefix.exercise_plan array to see where each plan was placed.
 */
package app.voice.calendarview;

import static org.junit.Assert.assertEquals;

import app.config.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plans that the clock sends back land where the fitness screen reads them. */
@RunWith(RobolectricTestRunner.class)
public class DimensionUtilsTest {

    @Test
    public void syncCategoryStoresThePlanInItsSlot() throws Exception {
        // Cleared so the stored plans start empty for this test.
        ConfigStore.instance = null;
        DimensionUtils.syncCategory(3, "{\"exercise_plan03\":{\"exercise_num\":3,\"exercise_name\":\"Legs\"}}");
        // 0x4A passes 74, which names no slot: the key does.
        DimensionUtils.syncCategory(74, "{\"exercise_plan09\":{\"exercise_num\":9,\"exercise_name\":\"Core\"}}");
        ConfigStore.getInstance();
        JSONArray plans = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
        // Slot 9 stretches the array to nine entries; slot n lands at index n - 1, and unfilled
        // slots hold {}.
        assertEquals(9, plans.length());
        assertEquals("Legs", new JSONObject(plans.get(2).toString()).getString("exercise_name"));
        assertEquals(9, new JSONObject(plans.get(8).toString()).getInt("exercise_num"));
        assertEquals("{}", plans.get(0).toString());
    }
}
