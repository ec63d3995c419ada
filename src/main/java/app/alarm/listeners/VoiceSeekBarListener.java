/*
 * Tracks the settings volume seek bar. Every progress change is saved to ConfigStore and to
 * PreferenceStore's map27. map27 is sent through the fragment's transport on a new thread only
 * when the value differs from the stored voice_value.
 */
package app.alarm.listeners;

import android.widget.SeekBar;

import app.config.ConfigStore;
import app.config.PreferenceStore;

import com.privilor.Beta.ui.fragment.SettingsFragment;

import org.json.JSONException;

/**
 * 功能：设置-音量控制监听
 * */
public final class VoiceSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final SettingsFragment fragment;

    public VoiceSeekBarListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            ConfigStore.getInstance();
            // fromUser is never consulted; only this comparison decides. Both stores are rewritten
            // with the same number and nothing is sent, while a programmatic change to a new value
            // is sent.
            if (ConfigStore.config.getJSONObject("setting").getInt("voice_value") == progress) {
                ConfigStore.getInstance();
                ConfigStore.setVoiceValue(progress);
                PreferenceStore.getInstance().map27.put("voice_value", progress);
                System.out.println("刷新UI，不做处理");
                return;
            }
            ConfigStore.getInstance();
            ConfigStore.setVoiceValue(progress);
            // Both stores are updated before the thread starts; the thread reads map27 when
            // it runs, so it sends whatever is current then.
            PreferenceStore.getInstance().map27.put("voice_value", progress);
            // 数值有变化时在后台线程发送设置
            new Thread(new Runnable(){

                @Override
                public final void run() {
                    SettingsFragment settingsFragment = VoiceSeekBarListener.this.fragment;
                    settingsFragment.transport.sendJson(PreferenceStore.getInstance().map27, PreferenceStore.getInstance().key27);
                }
            }).start();
            return;
        }
        catch (JSONException e) {
            // A missing setting object or voice_value key lands here before any write, so nothing
            // is stored or sent.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Touch start and stop need no action, since every change is handled in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
