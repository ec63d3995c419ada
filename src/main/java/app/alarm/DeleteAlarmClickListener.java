/*
 * Handles the two buttons of the confirmation shown before a custom tone is deleted. On the
 * positive button it resets the owning dialog's tone-1 views to their default state and deletes
 * the tone file. It then removes every alarm whose prompt_tone is "01" from timer.alarm_clock.
 * Both buttons dismiss the dialog.
 */
package app.alarm;

import android.view.View;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigStore;
import app.config.PreferenceStore;

public final class DeleteAlarmClickListener implements View.OnClickListener {
    public final RingtoneActionListener owner;
    public final ConfirmDialog dialog;

    public DeleteAlarmClickListener(RingtoneActionListener ringtoneActionListener, ConfirmDialog confirmDialog) {
        this.owner = ringtoneActionListener;
        this.dialog = confirmDialog;
    }

    /**
     * Only R.id.postive_button and R.id.negative_button act. Clicks from other views are ignored.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
            case R.id.postive_button:
                // Builds the path as the app's external files directory, then "/", then
                // PreferenceStore's code01 and ".mp3". RingtoneActionListener plays from the same
                // path.
                String filePath = DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/" + PreferenceStore.getInstance().code01 + ".mp3";
                this.owner.owner.tone1Status.setVisibility(View.GONE);
                this.owner.owner.tone1Button.setVisibility(View.GONE);
                this.owner.owner.tone1SetLayout.setVisibility(View.GONE);
                this.owner.owner.tone1DefaultLayout.setVisibility(View.VISIBLE);
                // Fires the click handler registered on tone1Name, as if the user had tapped it.
                this.owner.owner.tone1Name.performClick();
                File file = new File(filePath);
                // File.delete returns false without throwing when the file is absent, and the
                // result is not checked.
                file.delete();
                /* 删除使用该提示音的闹钟 */
                try {
                    ConfigStore.getInstance();
                    JSONObject timerData = ConfigStore.config.getJSONObject("timer");
                    JSONArray jsonArray = timerData.getJSONArray("alarm_clock");
                    String st = jsonArray.toString();
                    // Rebuilding the array from its string gives a separate copy, so removals
                    // during the loop do not touch the array inside the config.
                    JSONArray toneArray = new JSONArray(st);
                    System.out.println("******************************");
                    System.out.println(toneArray.toString());
                    for (int i = 0; i < toneArray.length(); i++) {
                        String obj = toneArray.get(i).toString();
                        JSONObject object = new JSONObject(obj);
                        String tone = object.getString("prompt_tone");
                        if (tone.equals("01")) {
                            // Removing shifts later entries down, so i-- makes the loop revisit
                            // index i. For example, if matches sit at 2 and 3, removing 2 moves
                            // the second match to 2, which is then checked again. The copy is
                            // written back after every removal.
                            toneArray.remove(i);
                            ConfigStore.setTimerAlarmClock(toneArray);
                            i--;
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.dialog.dismiss();
                break;
            case R.id.negative_button:
                this.dialog.dismiss();
                break;
        }
    }
}
