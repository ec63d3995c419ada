/*
 * Keeps the app's settings as one JSON object in the static config field, mirrored as a string
 * under "cfg" in the private "config" preferences. The first getInstance call seeds that string
 * from the bundled cfg/debug.cfg asset only if nothing is stored yet, so saved edits survive
 * restarts, and every call then reparses the stored string into config. Each setter changes one
 * value inside the sefix, setting or timer section and writes the whole object back through
 * saveConfig. getInstance must run before any setter, because config and editor are null until
 * then.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilor.Beta.DebugApp;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigStore {
    public static ConfigStore instance = null;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;
    public static JSONObject config;//config

    public static ConfigStore getInstance() {
        if (instance == null) {
            // preferences and editor are assigned only here, on the first call, and every static
            // setter writes through this editor.
            preferences = DebugApp.appInstance.getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = preferences.edit();
            String json = null;
            try {
                // Reads the whole asset in 1024-byte chunks; if opening or reading fails, the
                // error is only printed and json stays null.
                try (InputStream is = DebugApp.appInstance.getAssets().open("cfg/debug.cfg")) {
                    StringBuilder sb = new StringBuilder();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        sb.append(new String(buffer, 0, len));
                    }
                    json = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Seeds the stored copy only when none exists, so values saved by the setters are
                // not replaced by the asset defaults on a later launch.
                if (preferences.getString("cfg", null) == null) {
                    config = new JSONObject(json);
                    editor.putString("cfg", config.toString());
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // instance is created even when reading or parsing failed, so later calls never retry
            // the seeding.
            instance = new ConfigStore();
        }
        // Runs on every call and replaces config with a fresh parse of the stored string; a
        // JSONException is only printed and leaves config as it was.
        try {
            config = new JSONObject(preferences.getString("cfg", null));
            System.out.println("len : " + config.toString().getBytes().length);
            System.out.println("mConfig cfg_preferences:" + config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return instance;
    }

    //sefix
    public static void setTabataActionNum(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("tabata").put("action_num", value);
        saveConfig();
    }

    public static void setTabataExerciseTime(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("tabata").put("exercise_time", value);
        saveConfig();
    }

    public static void setTabataResetTime(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("tabata").put("reset_time", value);
        saveConfig();
    }

    public static void setTabataExerciseRound(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("tabata").put("exercise_round", value);
        saveConfig();
    }

    public static void setTabataRoundInterval(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("tabata").put("round_interval", value);
        saveConfig();
    }

    public static void setAmrapExerciseTime(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("amrap").put("exercise_time", value);
        saveConfig();
    }

    public static void setAmrapExerciseRound(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("amrap").put("exercise_round", value);
        saveConfig();
    }

    public static void setAmrapRoundInterval(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("amrap").put("round_interval", value);
        saveConfig();
    }

    public static void setEmomExerciseTime(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("emom").put("exercise_time", value);
        saveConfig();
    }

    public static void setEmomExerciseRound(int value) throws JSONException {
        config.getJSONObject("sefix").getJSONObject("emom").put("exercise_round", value);
        saveConfig();
    }

    /**
     * Replaces the whole exercise_plan array under sefix rather than merging into it.
     */
    public static void setExercisePlan(JSONArray value) throws JSONException {
        config.getJSONObject("sefix").put("exercise_plan", value);
        saveConfig();
        System.out.println("mConfig: " + config.toString());
    }

    //setting
    public static void setTempUnit(int value) throws JSONException {
        config.getJSONObject("setting").put("temp_unit", value);
        saveConfig();
    }

    public static void setHourClock(int value) throws JSONException {
        config.getJSONObject("setting").put("hour_clock", value);
        saveConfig();
    }

    public static void setScreenColor(JSONArray value) throws JSONException {
        config.getJSONObject("setting").put("screen_color", value);
        saveConfig();
    }

    public static void setSubScreenColor(JSONArray value) throws JSONException {
        config.getJSONObject("setting").put("sub_screen_color", value);
        saveConfig();
    }

    public static void setScreenBrightness(int value) throws JSONException {
        config.getJSONObject("setting").put("screen_brightness", value);
        saveConfig();
    }

    public static void setChime(JSONArray value) throws JSONException {
        // A null argument is stored as an empty array, because JSONObject.put with a null value
        // would remove the chime key instead of clearing it.
        if (value == null) {
            value = new JSONArray();
        }
        config.getJSONObject("setting").put("chime", value);
        saveConfig();
    }

    public static void setChimeSwitch(int value) throws JSONException {
        config.getJSONObject("setting").put("chime_switch", value);
        saveConfig();
    }

    public static void setInfraredControl(int value) throws JSONException {
        config.getJSONObject("setting").put("infrared_control", value);
        saveConfig();
    }

    public static void setVoiceValue(int value) throws JSONException {
        config.getJSONObject("setting").put("voice_value", value);
        saveConfig();
    }

    public static void setVoiceTip(int value) throws JSONException {
        config.getJSONObject("setting").put("voice_tip", value);
        saveConfig();
    }

    //timer
    public static void setTimerAlarmClock(JSONArray value) throws JSONException {
        config.getJSONObject("timer").put("alarm_clock", value);
        saveConfig();
        System.out.println("setCfg_timer_alarm_clock: " + config.getJSONObject("timer").getJSONArray("alarm_clock").toString());
    }


    //save
    private static void saveConfig() {
        editor.putString("cfg", config.toString());
        editor.commit();
    }
}
