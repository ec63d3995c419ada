/*
 * Keeps the 12/24-hour setting in step with a switch: checked means 12 and unchecked means 24. The
 * value is written to ConfigStore and to PreferenceStore's map2F. The map is sent with key2F over
 * the fragment's transport only when the value differs from the one read from the config before
 * the change.
 */
package app.alarm.listeners;

import android.widget.CompoundButton;

import com.privilor.Beta.ui.fragment.SettingsFragment;

import app.config.ConfigStore;
import app.config.PreferenceStore;

public final class HourClockCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public HourClockCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            int newValue;
            ConfigStore.getInstance();
            // This value is read first, so a missing "setting" or "hour_clock" key throws into the
            // catch before either store is changed.
            int oldValue = ConfigStore.config.getJSONObject("setting").getInt("hour_clock");
            System.out.println("infrared_control: ------ " + oldValue);
            if (checked) {
                ConfigStore.getInstance();
                ConfigStore.setHourClock(12);
                PreferenceStore.getInstance().map2F.put("hour_clock", 12);
                newValue = 12;
            } else {
                ConfigStore.getInstance();
                ConfigStore.setHourClock(24);
                PreferenceStore.getInstance().map2F.put("hour_clock", 24);
                newValue = 24;
            }
            // For example, a stored 24 with the switch turned off gives 24 == 24, so nothing is
            // sent. Turning it on gives 12, which differs, so the map is sent.
            if (newValue == oldValue) {
                System.out.println("刷新UI，不做处理");
            } else {
                // sendJson runs on a new thread, so the callback returns without waiting for the
                // transfer.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.transport.sendJson(PreferenceStore.getInstance().map2F, PreferenceStore.getInstance().key2F);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
