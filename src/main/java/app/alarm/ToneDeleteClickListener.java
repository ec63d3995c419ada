/*
 * Handles both buttons of the tone 2 delete confirmation; the negative button only dismisses. The
 * positive button switches slot 2 of the owning AlarmToneDialog back to its default layout, runs
 * tone 1's name click and deletes the code02 .mp3 file. It then drops every alarm_clock entry
 * whose prompt_tone is "02" from the timer config, saves the rest through ConfigStore, and
 * dismisses.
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

/**
 * 选择提示音2 对话框上 提示删除
 */
public final class ToneDeleteClickListener implements View.OnClickListener {

    public final ToneItemListener owner;

    public final ConfirmDialog dialog;

    public ToneDeleteClickListener(ToneItemListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch (view.getId()) {

            case R.id.negative_button:
                //否
                dialog.dismiss();
                break;
            case R.id.postive_button:
                //是
                File file=new File(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath()+"/"+ PreferenceStore.getInstance().code02+".mp3");
                owner.owner.tone2Status.setVisibility(View.GONE);
                owner.owner.tone2Button.setVisibility(View.GONE);
                owner.owner.tone2SetLayout.setVisibility(View.GONE);
                owner.owner.tone2DefaultLayout.setVisibility(View.VISIBLE);
                // performClick runs tone1Name's click listener, if one is set, as if the user had
                // tapped it.
                owner.owner.tone1Name.performClick();
                // Deletes the same code02 path that ToneItemListener plays. The boolean result is
                // ignored, so if the file is already gone, the layout change above still stands.
                file.delete();//删除文件
                try {
                    JSONObject alarmClockObject = ConfigStore.getInstance().config.getJSONObject("timer");
                    String alarmClockJson = alarmClockObject.getJSONArray("alarm_clock").toString();
                    // Parsed from text into a new array, so removals act on a copy that is saved
                    // back through setTimerAlarmClock.
                    JSONArray array = new JSONArray(alarmClockJson);

                    for (int i = 0; i < array.length(); i++) {
                        String json = array.get(i).toString();
                        String toneCode = new JSONObject(json).getString("prompt_tone");
                        if (toneCode.equals("02")) {
                            array.remove(i);
                            // 删除后下标回退，避免跳过下一项
                            i--;
                            // Saved after each removal. For example, with tones [02, 01, 02], i=0
                            // removes to give [01, 02], i=0 keeps 01, and i=1 removes, leaving
                            // [01]; the array is saved twice.
                            ConfigStore.setTimerAlarmClock(array);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            break;
            default:
            break;
        }
    }
}
