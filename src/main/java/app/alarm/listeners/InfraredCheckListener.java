/*
 * Keeps the infrared-control setting in step with a switch: checked means 1 and unchecked means 0.
 * The value is written to ConfigStore and to PreferenceStore's map2D. The map is sent with key2D
 * over the fragment's transport only when the value differs from the one read from the config
 * before the change.
 */
package app.alarm.listeners;

import android.widget.CompoundButton;

import com.privilor.Beta.ui.fragment.SettingsFragment;

import app.config.ConfigStore;
import app.config.PreferenceStore;

public final class InfraredCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public InfraredCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            int newValue;
            ConfigStore.getInstance();
            // This value is read first, so a missing "setting" or "infrared_control" key throws
            // into the catch before either store is changed.
            int oldValue = ConfigStore.config.getJSONObject("setting").getInt("infrared_control");
            System.out.println("infrared_control: ------ " + oldValue);
            if (checked) {
                ConfigStore.getInstance();
                ConfigStore.setInfraredControl(1);
                PreferenceStore.getInstance().map2D.put("infrared_control", 1);
                newValue = 1;
            } else {
                ConfigStore.getInstance();
                ConfigStore.setInfraredControl(0);
                PreferenceStore.getInstance().map2D.put("infrared_control", 0);
                newValue = 0;
            }
            // For example, a stored 1 with the switch turned on gives 1 == 1, so nothing is sent.
            // Turning it off gives 0, which differs, so the map is sent.
            if (newValue == oldValue) {
                System.out.println("刷新UI，不做处理");
            }else {
                // sendJson runs on a new thread, so the callback returns without waiting for the
                // transfer.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.transport.sendJson(PreferenceStore.getInstance().map2D, PreferenceStore.getInstance().key2D);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
