/*
 * Debounces color bar changes for the screen color. Each change cancels the pending task on the
 * owner's timer and schedules a new one 500 ms later, so only the last change in a burst is acted
 * on. That task turns the color into a red-green-blue JSONArray and stores it in ConfigStore and
 * in PreferenceStore's map23 under "screen_color". It then starts a ScreenColorSaveTask to send
 * it. The timer, task, pending list, array slot and ready flag all live on the owning
 * ColorPickerDialog.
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

/**
 * 颜色条变化后延时保存并发送屏幕颜色
 */

public final class ScreenColorListener implements ColorBarView.OnColorChangeListener {
    public final ColorPickerDialog owner;

    public ScreenColorListener(ColorPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        owner.topPresetView.
                setCompoundDrawables(null, null, null, null);
        owner.topDefaultView.setCompoundDrawables(null, null, null, null);

        if (this.owner.colorListener != null) {
            this.owner.colorListener.cancel();
        }
        // purge drops cancelled tasks from the timer's queue, so repeated changes do not pile them
        // up.
        this.owner.timer.purge();
        this.owner.colorListener = new TimerTask() {
            public final void run() {
                try {
                    // Cleared on the timer thread, the only one that fills it, so it holds one RGB
                    // triple.
                    owner.pendingColors.clear();
                    //色条变化
                    if (owner.ready) {
                        Log.i("COLOR_INT", "颜色发生变化" + color + " red: " + Color.red(color) + " green: " + Color.green(color) + " blue: " + Color.blue(color));
                        owner.pendingColors.add(Color.red(color));
                        owner.pendingColors.add(Color.green(color));
                        owner.pendingColors.add(Color.blue(color));
                        // For example, color 0xFF3366CC yields [51,102,204].
                        owner.colorArrays[0] = new JSONArray(owner.pendingColors);
                        ConfigStore.setScreenColor(owner.colorArrays[0]);
                        PreferenceStore.getInstance().map23.put("screen_color",owner.colorArrays[0]);
                        new Thread(new ScreenColorSaveTask()).start();
                    }
                    // The first task that runs while ready is false stores and sends nothing; it
                    // only sets the flag.
                    owner.ready = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        this.owner.timer.schedule(this.owner.colorListener, 500);
    }
}
