/*
 * Screen for setting an EMOM workout's exercise time and round count. onCreate binds views, fonts
 * and click handlers, then fills the time and rounds labels from the shared ConfigStore JSON under
 * "sefix" → "emom". Tapping the time or rounds label opens a picker dialog whose listener writes
 * the chosen value back into that label. Save and start open dialogs whose listeners also receive
 * this activity, and start first checks the BLE connector's scanning flag. Touches on the root
 * layout feed a GestureDetector backed by SwipeGestureListener.
 */
package com.privilor.Beta.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.voice.calendarview.DimensionUtils;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.fragment.FitnessFragment.RefreshCallback;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.bellavio.listeners.EmomPlanClickListener;
import app.bellavio.listeners.EmomStartRunnable;
import app.bellavio.listeners.NoOpCancelListener;
import app.bellavio.listeners.TimeDisplayClickListener;
import app.bellavio.listeners.SecondsPickerListener;
import app.bellavio.listeners.EmomStartListener;

import app.ble.BleConnector;

import app.config.ConfigStore;
import app.config.ThemeAssets;
import app.config.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.alarm.DateRangeDialog;
import app.alarm.TimePickerDialog;
import app.alarm.ReturnHintDialog;
import app.alarm.CloseDialog;
import app.alarm.DateRangeDialog2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmomActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set in onCreate to nine empty JSON objects; stays null if that parse fails.
     */
    public JSONArray presets;
    public JSONObject presetObject;
    public TextView roundsText;
    public TextView saveText;
    public TextView exerciseTimeText;

    public static final int FLAG_NONE = 0;
    public static boolean hasLaunched;

    /**
     * Filled in onCreate with the strings "0" through "59".
     */
    public ArrayList<String> minuteOptions = new ArrayList<>();
    public Button deleteButton;

    public BleConnector bleConnector;
    public Button startButton;
    /**
     * Stays empty unless the launching intent carries an "emom" extra; a non-empty value makes the
     * delete button visible.
     */
    public String emomData = "";
    public String startCode = PreferenceStore.decodeHex("12");
    public String saveCode = PreferenceStore.decodeHex("14");
    public LinkedHashMap valueMap = new LinkedHashMap();
    public LinkedHashMap cacheMap = new LinkedHashMap();
    /**
     * Copied once when the activity is constructed, so a later change to
     * FitnessFragment.refreshListener is not seen here.
     */
    public RefreshCallback refreshCallback = FitnessFragment.refreshListener;
    public SwipeGestureListener swipeListener = new SwipeGestureListener();
    /**
     * Null until onCreate builds it, which happens before the touch listener that uses it is
     * registered.
     */
    public GestureDetector gestureDetector = null;

    // Shows the configured exercise time as mm:ss and the number of rounds
    public final void refreshExerciseLabels() throws JSONException {
        int exerciseRound;
        String timeText;
        // The stored integer is read as decimal digits in MMSS form, so 130 means one minute
        // thirty seconds.
        timeText = String.valueOf(ConfigStore.getInstance().config.getJSONObject("sefix").getJSONObject("emom").getInt("exercise_time"));
        // Pads by digit count: 5 → "00:05", 45 → "00:45", 130 → "01:30", 1230 → "12:30"; five or
        // more digits match no case and are shown unformatted.
        switch (timeText.length()) {
            case 1:
                timeText = "00:0" + timeText;
                break;
            case 2:
                timeText = "00:" + timeText;
                break;
            case 3:
                timeText = "0" + timeText.substring(0, 1) + ":" + timeText.substring(1, 3);
                break;
            case 4:
                timeText = timeText.substring(0, 2) + ":" + timeText.substring(2, 4);
                break;
        }
        exerciseTimeText.setText(timeText);
        // A missing key makes getInt throw JSONException, which reaches the caller after the time
        // label has already been updated.
        exerciseRound = ConfigStore.getInstance().config.getJSONObject("sefix").getJSONObject("emom").getInt("exercise_round");
        roundsText.setText(String.valueOf(exerciseRound));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_emom_start:
                // When the connector reports scanning, a hint dialog is shown and
                // EmomStartRunnable gets that dialog on a new background thread; otherwise only a
                // CloseDialog appears.
                if (this.bleConnector.scanning) {
                    ReturnHintDialog dialog = new ReturnHintDialog(this);
                    dialog.show();
                    new Thread(new EmomStartRunnable(this, dialog)).start();
                    dialog.setOnCancelListener(new NoOpCancelListener());
                    return;
                }
                new CloseDialog(this).show();
                return;
            default:
                return;
            // Placing default before the other cases does not change how a switch matches, so
            // these ids are still handled.
            case R.id.emom_return:

                finish();
                return;
            case R.id.emom_save:

                DateRangeDialog timeDialog = new DateRangeDialog(this);
                timeDialog.setButtonListeners(new EmomStartListener(this, timeDialog));
                timeDialog.show();
                return;
            case R.id.emom_time:
                TimePickerDialog timePickerDialog = new TimePickerDialog(this);
                timePickerDialog.titleView.setText("Exercise Time");
                timePickerDialog.setButtonListener(new TimeDisplayClickListener(timePickerDialog, this.exerciseTimeText));
                timePickerDialog.show();
                return;
            case R.id.tv_emom_rounds:
                DateRangeDialog2 countDialog = new DateRangeDialog2(this,59);
                countDialog.titleView.setText("Training Rounds");
                countDialog.setButtonListener(new SecondsPickerListener(countDialog, this.roundsText));
                countDialog.show();
                return;
        }
    }

    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        // Each call resets a fresh default Configuration onto the resources, so settings such as
        // font scale are replaced by defaults every time resources are fetched.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        DimensionUtils.apply(resources);
        return resources;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.emom_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without the "emom" key yields null here, which hides the delete button
            // further down as the empty string does.
            this.emomData = bundle.getString("emom");
        }
        ((TextView) findViewById(R.id.emom_text_mode)).setTypeface(ThemeAssets.getInstance().helveticaBold);
        ((TextView) findViewById(R.id.tv_emom_rounds_label)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.tv_time_label)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.roundsText = findViewById(R.id.tv_emom_rounds);
        this.roundsText.setOnClickListener(this);
        this.roundsText.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.saveText = findViewById(R.id.emom_save);
        this.saveText.setOnClickListener(this);
        this.saveText.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.emom_return)).setOnClickListener(this);
        this.startButton = findViewById(R.id.btn_emom_start);
        this.startButton.setOnClickListener(this);
        this.startButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.exerciseTimeText = findViewById(R.id.emom_time);
        this.exerciseTimeText.setOnClickListener(this);
        this.exerciseTimeText.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.deleteButton = findViewById(R.id.emom_delete);
        this.deleteButton.setVisibility(View.GONE);
        // The delete button starts hidden and is shown only for a non-null, non-empty emomData.
        if (!TextUtils.isEmpty(this.emomData)) {
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setOnClickListener(new EmomPlanClickListener(this));
        this.minuteOptions.clear();
        // Clearing first keeps the list at exactly 60 entries.
        for (int i = 0; i <= 59; i++) {
            this.minuteOptions.add(String.format("%d", Integer.valueOf(i)));
        }
        this.bleConnector = BleConnector.getInstance();
        try {
            this.presets = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SimpleOnGestureListener's onDown returns false, so the detector may not claim
        // ACTION_DOWN by itself.
        this.gestureDetector = new GestureDetector(this, this.swipeListener);
        LinearLayout emomLayout = findViewById(R.id.emom_layout);
        emomLayout.setOnTouchListener(this);
        // Being long-clickable makes the layout's own onTouchEvent accept ACTION_DOWN, so it keeps
        // getting the move and up events the detector needs to spot a fling.
        emomLayout.setLongClickable(true);
        ConfigStore.getInstance();
        try {
            // If the config lacks the emom keys, the exception is printed and the labels keep
            // their layout defaults.
            refreshExerciseLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // SwipeGestureListener's onFling always returns false, so a fling alone never makes this
        // return true.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
