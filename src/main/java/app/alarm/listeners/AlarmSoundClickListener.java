/*
 * Handles clicks in the alarm tone dialog: choosing one of three built-in or three recorded tones,
 * previewing the built-in ones, and starting a voice recording. Every click first clears the
 * marker drawable from all six tone rows. A matched selection then marks one row with ThemeAssets'
 * drawableFirst, stores a code under "clockvoice" in PreferenceStore and sets the fragment's
 * toneText. Built-in choices copy an asset MP3 into the external files directory and play it
 * through AudioController. Record buttons stop playback, start LameMp3Manager writing to a
 * code-named MP3 there and open the fragment's recording dialog; tone1_rec also reorders the
 * stored slot codes voiceView01 to voiceView03.
 */
package app.alarm.listeners;

import android.media.MediaPlayer;
import android.view.View;

import app.alarm.AlarmToneDialog;
import app.audio.AudioController;
import app.config.PreferenceStore;
import app.config.ThemeAssets;
import com.privilor.Beta.DebugApp;
import com.privilor.Beta.R;
import com.privilor.Beta.lame.LameMp3Manager;
import com.privilor.Beta.ui.fragment.AlarmclockFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class AlarmSoundClickListener implements View.OnClickListener {
  /**
   * Dialog whose rows, buttons and layouts are read and updated on each click; the visibility of
   * its three set layouts decides the tone1_rec slot order.
   */
  public final AlarmToneDialog views;
  /**
   * Supplies toneText, which shows the chosen tone, and showRecordingDialog, which is opened after
   * a recording starts.
   */
  public final AlarmclockFragment fragment;

  public AlarmSoundClickListener(AlarmclockFragment fragment, AlarmToneDialog views) {
    this.fragment = fragment;
    this.views = views;
  }

  @Override
  public final void onClick(View v) {
    // Clearing all six rows first leaves at most one row marked after a selection; record buttons
    // re-mark a row only in the tone1_rec case where row 1 is shown again.
    views.tone1Name.setCompoundDrawables(null, null, null, null);
    views.tone2Name.setCompoundDrawables(null, null, null, null);
    views.tone3Name.setCompoundDrawables(null, null, null, null);
    views.tone1Status.setCompoundDrawables(null, null, null, null);
    views.tone2Status.setCompoundDrawables(null, null, null, null);
    views.tone3Status.setCompoundDrawables(null, null, null, null);

    // The outer switch handles the three status rows and four record buttons directly; any other
    // id goes to default, which switches again on the same id for the three select rows. Although
    // default appears before tone1_rec, ids for tone1_rec and the later cases still reach their
    // own cases. An id matching nothing does only the clearing above.
    switch (v.getId()) {
      case R.id.tone1Status: {
        views.tone1Status.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
        // Status rows store "04", "05" and "06" but show "01" to "03"; for example tone2Status
        // stores "05" and shows "02". Unlike the select rows, they neither stop nor start
        // playback.
        PreferenceStore.getInstance().putString("clockvoice", "04");
        fragment.toneText.setText("01");
        break;
      }
      case R.id.tone2Status: {
        views.tone2Status.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
        PreferenceStore.getInstance().putString("clockvoice", "05");
        fragment.toneText.setText("02");
        break;
      }
      case R.id.tone3Status: {
        views.tone3Status.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
        PreferenceStore.getInstance().putString("clockvoice", "06");
        fragment.toneText.setText("03");
        break;
      }
      default: {
        switch (v.getId()) {
          // Each select case marks its name row, stores "01" to "03", sets a text label, then
          // previews the matching asset.
          case R.id.tone1_select:
            views.tone1Name.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
            PreferenceStore.getInstance().putString("clockvoice", "01");
            fragment.toneText.setText("Beep");

            // Stopping before init halts a preview that is already playing before the controller
            // is set up again with the application context.
            AudioController.getInstance().stop();
            AudioController.getInstance().init(DebugApp.appInstance);

            try {
              // Read an audio
              InputStream audio = DebugApp.appInstance.getAssets().open("sound/Beep.mp3");
              // Copy to the app's external files directory
              File soundFile = new File(
                  DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath()
                      + "/Beep.mp3"
              );
              // Playback reads the copied file, not the asset stream. If opening or copying throws
              // IOException, the trace is printed and nothing plays, but the preference and label
              // set above stay changed.
              PreferenceStore.copyStream(soundFile, audio);
              // Start playing the copied audio
              AudioController.getInstance().play(soundFile, new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                  AudioController.getInstance().stop();
                }
              });
            } catch (IOException e) {
              e.printStackTrace();
            }
            break;
          // Same sequence as tone1_select, with the Vibration asset and code "02".
          case R.id.tone2_select:
            views.tone2Name.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
            PreferenceStore.getInstance().putString("clockvoice", "02");
            fragment.toneText.setText("Vibration");

            AudioController.getInstance().stop();
            AudioController.getInstance().init(DebugApp.appInstance);

            try {
              // Read an audio
              InputStream audio = DebugApp.appInstance.getAssets().open("sound/Vibration.mp3");
              // Copy to the app's external files directory
              File soundFile = new File(
                  DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath()
                      + "/Vibration.mp3"
              );
              PreferenceStore.copyStream(soundFile, audio);
              // Start playing the copied audio
              AudioController.getInstance().play(soundFile, new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                  AudioController.getInstance().stop();
                }
              });
            } catch (IOException e) {
              e.printStackTrace();
            }
            break;
          // Same sequence again, with the Nature asset and code "03".
          case R.id.tone3_select:
            views.tone3Name.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
            PreferenceStore.getInstance().putString("clockvoice", "03");
            fragment.toneText.setText("Nature");

            AudioController.getInstance().stop();
            AudioController.getInstance().init(DebugApp.appInstance);

            try {
              // Read an audio
              InputStream audio = DebugApp.appInstance.getAssets().open("sound/Nature.mp3");
              // Copy to the app's external files directory
              File soundFile = new File(
                  DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath()
                      + "/Nature.mp3"
              );
              PreferenceStore.copyStream(soundFile, audio);
              // Start playing the copied audio
              AudioController.getInstance().play(soundFile, new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                  AudioController.getInstance().stop();
                }
              });
            } catch (IOException e) {
              e.printStackTrace();
            }
            break;
        }
        // Ends the default branch; without it control would fall through into the tone1_rec case
        // and start a recording.
        break;
      }
      // Chooses the code to record into from which of the three set layouts are GONE or VISIBLE,
      // and writes the slot order back to PreferenceStore and its code01 to code03 fields.
      case R.id.tone1_rec: {
        String newOrder1 = "";
        String newOrder2 = "";
        String newOrder3 = "";

        // Becomes the code used both as the recording's file name and as the argument to the
        // recording dialog.
        String newOrder = "";

        // Each slot's code comes from voiceView01 to voiceView03 on the first branch, with "01",
        // "02" and "03" as the else-branch defaults.
        if (PreferenceStore.getInstance().getString("voiceView01") != "") {
          newOrder1 = PreferenceStore.getInstance().getString("voiceView01");
        } else {
          newOrder1 = "01";
        }

        if (PreferenceStore.getInstance().getString("voiceView02") != "") {
          newOrder2 = PreferenceStore.getInstance().getString("voiceView02");
        } else {
          newOrder2 = "02";
        }

        if (PreferenceStore.getInstance().getString("voiceView03") != "") {
          newOrder3 = PreferenceStore.getInstance().getString("voiceView03");
        } else {
          newOrder3 = "03";
        }

        // The visibility checks below are separate ifs over the GONE/VISIBLE combinations. Each
        // sets newOrder and rewrites the stored orders and code01, code02 and code03 to match. If a
        // row is INVISIBLE, no block matches and newOrder keeps its initial value.
        if (views.tone1SetLayout.getVisibility() == View.GONE && views.tone2SetLayout.getVisibility() == View.GONE && views.tone3SetLayout.getVisibility() == View.GONE) {
          // No row visible: slot 1's code is recorded, and only slot 1 is written back.
          newOrder = newOrder1;
          PreferenceStore.getInstance().putString("voiceView01", newOrder1);
          PreferenceStore.getInstance().code01 = newOrder1;
        }

        // Only row 1 visible: slot 2's code is recorded, and slots 1 and 2 are written back
        // unchanged.
        if (views.tone1SetLayout.getVisibility() == View.VISIBLE && views.tone2SetLayout.getVisibility() == View.GONE && views.tone3SetLayout.getVisibility() == View.GONE) {
          newOrder = newOrder2;
          PreferenceStore.getInstance().putString("voiceView01", newOrder1);
          PreferenceStore.getInstance().putString("voiceView02", newOrder2);
          PreferenceStore.getInstance().code01 = newOrder1;
          PreferenceStore.getInstance().code02 = newOrder2;
        }

        // Only row 2 visible: slots 1 and 2 swap, row 1's button shows the file name of the code
        // that was in slot 2, and the code that moved to slot 2 is recorded. With the default
        // codes, voiceView01 becomes "02", voiceView02 becomes "01", and the file is "01.mp3".
        if (views.tone1SetLayout.getVisibility() == View.GONE && views.tone2SetLayout.getVisibility() == View.VISIBLE && views.tone3SetLayout.getVisibility() == View.GONE) {
          newOrder = newOrder1;
          PreferenceStore.getInstance().putString("voiceView01", newOrder2);
          PreferenceStore.getInstance().putString("voiceView02", newOrder1);
          PreferenceStore.getInstance().code01 = newOrder2;
          PreferenceStore.getInstance().code02 = newOrder1;
          views.tone1Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder2));
        }

        // Only row 3 visible: slots 1 and 3 swap the same way, and the code now held in slot 3 is
        // recorded.
        if (views.tone1SetLayout.getVisibility() == View.GONE && views.tone2SetLayout.getVisibility() == View.GONE && views.tone3SetLayout.getVisibility() == View.VISIBLE) {
          newOrder = newOrder1;
          PreferenceStore.getInstance().putString("voiceView01", newOrder3);
          PreferenceStore.getInstance().putString("voiceView03", newOrder1);
          PreferenceStore.getInstance().code01 = newOrder3;
          PreferenceStore.getInstance().code03 = newOrder1;
          views.tone1Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder3));
        }

        // Rows 1 and 2 visible: the order is stored unchanged and slot 3's code is recorded.
        if (views.tone1SetLayout.getVisibility() == View.VISIBLE && views.tone2SetLayout.getVisibility() == View.VISIBLE && views.tone3SetLayout.getVisibility() == View.GONE) {
          newOrder = newOrder3;
          PreferenceStore.getInstance().putString("voiceView01", newOrder1);
          PreferenceStore.getInstance().putString("voiceView02", newOrder2);
          PreferenceStore.getInstance().putString("voiceView03", newOrder3);
          PreferenceStore.getInstance().code01 = newOrder1;
          PreferenceStore.getInstance().code02 = newOrder2;
          PreferenceStore.getInstance().code03 = newOrder3;
          views.tone1Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder1));
          views.tone2Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder2));
        }

        // Rows 1 and 3 visible: slots 2 and 3 swap, row 2's button shows the code that was in slot
        // 3, and slot 2's old code, now in slot 3, is recorded.
        if (views.tone1SetLayout.getVisibility() == View.VISIBLE && views.tone2SetLayout.getVisibility() == View.GONE && views.tone3SetLayout.getVisibility() == View.VISIBLE) {
          newOrder = newOrder2;
          PreferenceStore.getInstance().putString("voiceView01", newOrder1);
          PreferenceStore.getInstance().putString("voiceView02", newOrder3);
          PreferenceStore.getInstance().putString("voiceView03", newOrder2);
          PreferenceStore.getInstance().code01 = newOrder1;
          PreferenceStore.getInstance().code02 = newOrder3;
          PreferenceStore.getInstance().code03 = newOrder2;
          views.tone1Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder1));
          views.tone2Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder3));
        }

        // Rows 2 and 3 visible: row 1 is shown again and records the first order.
        if (views.tone1SetLayout.getVisibility() == View.GONE && views.tone2SetLayout.getVisibility() == View.VISIBLE && views.tone3SetLayout.getVisibility() == View.VISIBLE) {
          newOrder = newOrder1;
          // Slots rotate by one place: codes "01", "02", "03" become "02", "03", "01", and "01",
          // now in slot 3, is recorded.
          PreferenceStore.getInstance().putString("voiceView01", newOrder2);
          PreferenceStore.getInstance().putString("voiceView02", newOrder3);
          PreferenceStore.getInstance().putString("voiceView03", newOrder1);
          PreferenceStore.getInstance().code01 = newOrder2;
          PreferenceStore.getInstance().code02 = newOrder3;
          PreferenceStore.getInstance().code03 = newOrder1;
          views.tone1SetLayout.setVisibility(View.VISIBLE);
          views.tone1Button.setVisibility(View.VISIBLE);
          views.tone1Status.setVisibility(View.VISIBLE);
          views.tone1Status.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
          views.pickerLayout1.setVisibility(View.VISIBLE);
          views.tone1Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder2));
          views.tone2Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder3));
        }

        else if (views.tone1SetLayout.getVisibility() == View.VISIBLE && views.tone2SetLayout.getVisibility() == View.VISIBLE && views.tone3SetLayout.getVisibility() == View.VISIBLE) {
          // All rows visible: the same one-place rotation is applied, row 3's button text is
          // cleared, and the code moved to slot 3 is recorded again.
          newOrder = newOrder1;
          PreferenceStore.getInstance().putString("voiceView01", newOrder2);
          PreferenceStore.getInstance().putString("voiceView02", newOrder3);
          PreferenceStore.getInstance().putString("voiceView03", newOrder1);
          views.tone1Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder2));
          views.tone2Button.setText(PreferenceStore.getInstance().getString("fileName" + newOrder3));
          views.tone3Button.setText("");
          PreferenceStore.getInstance().code01 = newOrder2;
          PreferenceStore.getInstance().code02 = newOrder3;
          PreferenceStore.getInstance().code03 = newOrder1;
        }

        AudioController.getInstance().stop();
        // The file name is the chosen code; for example, newOrder "03" gives "03.mp3" in the
        // external files directory.
        LameMp3Manager.instance.startRecorder(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/" + newOrder + ".mp3");
        fragment.showRecordingDialog(views, newOrder);
        break;
      }
      // tone2_rec, tone3_rec and alarm_rec record into the fixed codes "02", "03" and "01" without
      // touching the stored slot order.
      case R.id.tone2_rec:
        AudioController.getInstance().stop();
        LameMp3Manager.instance.startRecorder(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/02.mp3");
        System.out.println("------- 02 ");
        fragment.showRecordingDialog(views, "02");
        break;
      case R.id.tone3_rec:
        AudioController.getInstance().stop();
        LameMp3Manager.instance.startRecorder(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/03.mp3");
        System.out.println("------- 03 ");
        fragment.showRecordingDialog(views, "03");
        break;
      case R.id.alarm_rec:
        AudioController.getInstance().stop();
        LameMp3Manager.instance.startRecorder(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/01.mp3");
        System.out.println("------- 01 ");
        fragment.showRecordingDialog(views, "01");
        break;
    }
  }
}
