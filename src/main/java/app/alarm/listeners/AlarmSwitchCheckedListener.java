/*
 * Reacts to an alarm row's on/off switch by writing 1 or 0 into the alarm's switch_alarm_clock
 * field. When that value differs from the last committed one, it puts the alarm back at index,
 * saves the array through ConfigStore and records the new value. It then stores a filtered copy
 * under alarm_clock in PreferenceStore's map03 and sends map03 through the fragment's bleConnector
 * on a new thread. The alarm object, the array and the state holder are all shared with whoever
 * built the listener.
 */
package app.alarm.listeners;

import android.util.Log;
import android.widget.CompoundButton;

import app.config.ConfigStore;
import app.config.PreferenceStore;

import com.privilor.Beta.ui.fragment.DigitalclockFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the alarm at position index on or off, stores the whole list, and sends it in the
 * background.
 */
public final class AlarmSwitchCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    public final DigitalclockFragment fragment;
    public final JSONObject alarm;
    /**
     * A one-element array, so the listener and its creator share one mutable int holding the last
     * committed value.
     */
    public final int[] switchState;
    public final JSONArray timeObjArray;
    public final int index;

    public AlarmSwitchCheckedListener(DigitalclockFragment fragment, JSONObject alarm, int[] switchState, JSONArray timeObjArray, int index) {
        this.fragment = fragment;
        this.alarm = alarm;
        this.switchState = switchState;
        this.timeObjArray = timeObjArray;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            ConfigStore.getInstance();
            String alarmClocks = ConfigStore.config.getJSONObject("timer").getJSONArray("alarm_clock").toString();
            new JSONArray(alarmClocks);
            int switchValue = 1;
            // The alarm is written before the comparison, so even a repeated state rewrites the
            // field in the shared object.
            if (checked) {
                this.alarm.put("switch_alarm_clock", 1);
            } else {
                this.alarm.put("switch_alarm_clock", 0);
                switchValue = 0;
            }
            // switchState[0] holds the last committed state, so a callback repeating it, such as a
            // programmatic setChecked, stores and sends nothing.
            if (switchValue != this.switchState[0]) {
                // Replaces the entry in place; timeObjArray and alarm are the objects
                // passed in, so their owner sees the change.
                this.timeObjArray.put(this.index, this.alarm);
                ConfigStore.getInstance();
                ConfigStore.setTimerAlarmClock(this.timeObjArray);
                // Read back from the alarm, which at this point holds the same 1 or 0 as
                // switchValue.
                this.switchState[0] = this.alarm.getInt("switch_alarm_clock");
                JSONArray sendArray = new JSONArray();
                ConfigStore.getInstance();
                String storedClocks = ConfigStore.config.getJSONObject("timer").getJSONArray("alarm_clock").toString();
                new JSONArray(storedClocks);
                // Example: with switches 1, 0, 1 after a switch is turned on, two items are sent.
                // After a switch is turned off, all three are sent, the changed one carrying 0.
                for (int i = 0; i < this.timeObjArray.length(); i++) {
                    String itemText = this.timeObjArray.get(i).toString();
                    // Each item is rebuilt from its text, so sendArray holds new objects rather
                    // than those in timeObjArray.
                    JSONObject item = new JSONObject(itemText);
                    // 开启时只发送已开启的闹钟
                    if (!checked || item.getInt("switch_alarm_clock") != 0) {
                        sendArray.put(item);
                    }
                }
                PreferenceStore.getInstance().map03.put("alarm_clock", sendArray);
                Log.e("test", "alarm_clock: 360: " + PreferenceStore.getInstance().map03);
                // The thread looks up map03 and key03 only when it runs, so it sends the map as it
                // stands at that moment.
                new Thread(new Runnable(){

                    @Override
                    public final void run() {
                        DigitalclockFragment digitalclockFragment = AlarmSwitchCheckedListener.this.fragment;
                        digitalclockFragment.bleConnector.sendJson(PreferenceStore.getInstance().map03, PreferenceStore.getInstance().key03);
                    }
                }).start();
            }
        }
        catch (Exception exception) {
            // A failure before switchState is updated leaves the old value in place, so the next
            // toggle compares against it again.
            exception.printStackTrace();
        }
    }
}
