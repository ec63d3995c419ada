/*
 * Handles color changes on the dialog's bottom bar. It clears the bottom preset and default
 * markers, then delays the color through the dialog's scheduler timer. When that task runs and the
 * dialog is armed, the red, green and blue components become colorArrays[1], go into ConfigStore
 * and the sub_screen_color entry of map26, and ColorSaveTask sends map26 on a new thread.
 */
package app.alarm;

import android.graphics.Color;
import android.util.Log;

import com.privilor.Beta.ui.model.ColorBarView;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import app.config.ConfigStore;
import app.config.PreferenceStore;

public final class SubColorListener implements ColorBarView.OnColorChangeListener {
    public final ColorPickerDialog dialog;

    public SubColorListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onColorChanged(int color) {
        // A bar pick replaces any preset or default choice, so both bottom markers are cleared at
        // once, before the delay.
        dialog.bottomPresetView.setCompoundDrawables(null, null, null, null);
        dialog.bottomDefaultView.setCompoundDrawables(null, null, null, null);
        if (dialog.colorTimerTask != null) {
            dialog.colorTimerTask.cancel();
        }

        // purge drops cancelled tasks from the timer queue, so rapid drags do not pile them up.
        dialog.scheduler.purge();
        // Debounced: only the last color picked within 500 ms is applied
        dialog.colorTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Cleared on the timer thread, the only one that fills it.
                    dialog.colorValues.clear();
                    // The first change comes from the initial color set in the dialog and is skipped
                    if (dialog.armed) {
                        Log.i("COLOR_INT", "颜色发生变化" + color + " red: " + Color.red(color) + " green: " + Color.green(color) + " blue: " + Color.blue(color));
                        dialog.colorValues.add(Color.red(color));
                        dialog.colorValues.add(Color.green(color));
                        dialog.colorValues.add(Color.blue(color));
                        // Example: color 0xFF112233 gives the array [17, 34, 51].
                        dialog.colorArrays[1] = new JSONArray(dialog.colorValues);
                        ConfigStore.setSubScreenColor(dialog.colorArrays[1]);
                        PreferenceStore.getInstance().map26.put("sub_screen_color", dialog.colorArrays[1]);
                        // The send runs on its own thread, which sleeps 30 ms before sending
                        // map26.
                        new Thread(new ColorSaveTask()).start();
                    }

                    dialog.armed = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        dialog.scheduler.schedule(dialog.colorTimerTask, 500);
    }
}
