/*
 * Handles a tap on an alarm's delete control. It removes the entry at index from the shared alarm
 * array, writes the shortened array back through ConfigStore, and then asks the fragment to redraw
 * its alarm list.
 */
package app.alarm.listeners;

import android.view.View;

import com.privilor.Beta.ui.fragment.DigitalclockFragment;

import app.config.ConfigStore;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：删除闹钟监听
 * */
public final class AlarmDeleteClickListener
        implements View.OnClickListener {
    public final DigitalclockFragment fragment;
    public final JSONArray timeObjArray;
    public final int index;

    public AlarmDeleteClickListener(DigitalclockFragment fragment, JSONArray timeObjArray, int index) {
        this.fragment = fragment;
        this.timeObjArray = timeObjArray;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Entries after index shift down one place. The refresh below is skipped if storing throws
        // JSONException.
        this.timeObjArray.remove(this.index);
        try {
            ConfigStore.getInstance();
            ConfigStore.setTimerAlarmClock(this.timeObjArray);
            this.fragment.refreshAlarmList();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
