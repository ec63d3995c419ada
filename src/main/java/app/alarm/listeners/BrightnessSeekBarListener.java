/*
 * Applies screen-brightness slider changes. Each progress value is written to ConfigStore and to
 * PreferenceStore's map22, and map22 is sent with key22 through the settings fragment's transport
 * only when the value differs from the brightness stored before.
 */
package app.alarm.listeners;

import android.widget.SeekBar;

import app.config.ConfigStore;
import app.config.PreferenceStore;
import com.privilor.Beta.ui.fragment.SettingsFragment;

import org.json.JSONException;

public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final SettingsFragment fragment;

  public BrightnessSeekBarListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    try {
      ConfigStore.getInstance();
      // The old value must be read before setScreenBrightness overwrites it, or every comparison
      // would match. A missing "setting" or "screen_brightness" key throws JSONException, which
      // skips the whole update.
      int oldBrightness = ConfigStore.config.getJSONObject("setting").getInt("screen_brightness");
      ConfigStore.getInstance();
      ConfigStore.setScreenBrightness(progress);

      // map22 always gets the value, but only an actual change is sent.
      PreferenceStore.getInstance().map22.put("screen_brightness", progress);
      if (progress == oldBrightness) {
        System.out.println("刷新UI，不做处理");
      } else {
        // Sending runs off the UI thread, and each changed step starts its own thread, so a drag
        // from 40 to 43 sends three times.
        new Thread(new Runnable() {
          @Override
          public final void run() {
            fragment.transport.sendJson(
                PreferenceStore.getInstance().map22, PreferenceStore.getInstance().key22
            );
          }
        }).start();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
