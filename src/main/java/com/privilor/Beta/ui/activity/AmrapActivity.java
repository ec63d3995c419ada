/*
 * Shows three AMRAP settings read from ConfigStore.config under "sefix" then "amrap" (exercise
 * time, rounds and round interval) as tappable text fields, and opens a picker dialog for each.
 * The dialog's button listener receives the target TextView and writes the picked value back into
 * it. What the start button does depends on whether the shared BleConnector is scanning. The
 * delete button appears only when the launching intent carries a non-empty "amrap" extra. Touches
 * on the rounds layout go through a GestureDetector to FlingListener.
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

import app.alarm.CloseDialog;
import app.alarm.DateRangeDialog;
import app.alarm.DateRangeDialog2;
import app.alarm.ReturnHintDialog;
import app.alarm.TimePickerDialog;

import app.ble.BleConnector;

import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;

import app.bellavio.listeners.AmrapFinishClickListener;
import app.bellavio.listeners.AmrapPlanClickListener;
import app.bellavio.listeners.AmrapStartTask;
import app.bellavio.listeners.CountdownDialogCancelIgnorer;
import app.bellavio.listeners.MinutesSecondsClickListener;
import app.bellavio.listeners.SecondsPickClickListener;

import app.voice.calendarview.DimensionUtils;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.fragment.FitnessFragment;
import com.privilor.Beta.ui.fragment.FitnessFragment.RefreshCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmrapActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    public String amrapExtra;
    public TextView backButton;
    public JSONObject infoJson;
    public BleConnector bleConnector;
    public TextView modeButton;
    public TextView roundsView;
    public TextView exerciseTimeView;
    public TextView roundIntervalView;
    public Button startButton;
    public Button deleteButton;
    public JSONArray roundsJson;
    public GestureDetector gestureDetector;
    public ArrayList<String> minutes = new ArrayList<>();

    /**
     * Both codes are decoded once, when the activity is constructed, through
     * PreferenceStore.decodeHex.
     */
    public String startCode = PreferenceStore.decodeHex("13");
    public String saveCode = PreferenceStore.decodeHex("14");

    /**
     * Captures whatever FitnessFragment.refreshListener holds at construction time; a later change
     * to that static field is not seen here.
     */
    public RefreshCallback refreshCallback;
    public FlingListener flingListener;

    public static final int DEFAULT_VALUE = 0;

    public AmrapActivity() {
        refreshCallback = FitnessFragment.refreshListener;
        flingListener = new FlingListener();
        // Starts as an empty string so the emptiness check in onCreate works even without extras.
        amrapExtra = "";
    }

    @Override
    public final Resources getResources() {
        // Each call resets the configuration to defaults (for example font scale 1), so the user's
        // system text-size setting does not change this screen's layout before DimensionUtils sees
        // the resources.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        DimensionUtils.applyResources(res);
        return res;
    }

    public LinkedHashMap timeMap = new LinkedHashMap();
    public LinkedHashMap roundMap = new LinkedHashMap();

    // Formats the stored digit values (e.g. 130) as mm:ss clock text.
    public final void updateTimeLabels() throws JSONException {
        // The stored value's decimal digits are read as mmss; 5 shows as 00:05, 45 as 00:45 and
        // 1230 as 12:30.
        ConfigStore.getInstance();
        String timeStr = String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap").getInt("exercise_time"));
        switch (timeStr.length()) {
            case 1:
                timeStr = "00:" + "0" + timeStr;
                break;
            case 2:
                timeStr = "00:" + timeStr;
                break;
            case 3:
                StringBuilder sb = new StringBuilder("0");
                sb.append(timeStr, 0, 1);
                sb.append(":");
                sb.append(timeStr.substring(1));
                timeStr = sb.toString();
                break;
            case 4:
                timeStr = timeStr.substring(0, 2) + ":" + timeStr.substring(2);
                break;
            // Five or more digits are shown unchanged, with no colon.
            default:
        }
        this.exerciseTimeView.setText(String.valueOf(timeStr));

        ConfigStore.getInstance();
        // Rounds are a plain count, so they are shown without clock formatting.
        int roundsValue = ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap").getInt("exercise_round");
        this.roundsView.setText(String.valueOf(roundsValue));

        ConfigStore.getInstance();
        String restStr = String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap").getInt("round_interval"));
        // Same digit-to-clock formatting as the exercise time, applied to the rest between rounds.
        switch (restStr.length()) {
            case 1:
                restStr = "00:" + "0" + restStr;
                break;
            case 2:
                restStr = "00:" + restStr;
                break;
            case 3:
                StringBuilder sb2 = new StringBuilder("0");
                sb2.append(restStr, 0, 1);
                sb2.append(":");
                sb2.append(restStr.substring(1));
                restStr = sb2.toString();
                break;
            case 4:
                restStr = restStr.substring(0, 2) + ":" + restStr.substring(2);
                break;
            default:
        }
        this.roundIntervalView.setText(String.valueOf(restStr));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Every tappable field registers this activity as its listener, so the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            // The id btn_back belongs to the button stored as startButton in onCreate.
            case R.id.btn_back:
                // If the connector is not scanning, a CloseDialog is shown and nothing else
                // starts.
                if (!this.bleConnector.scanning) {
                    new CloseDialog(this).show();
                } else {
                    // The hint dialog is shown first and then passed to a background
                    // AmrapStartTask thread; its cancel listener is attached only after the thread
                    // has started.
                    ReturnHintDialog returnHintDialog = new ReturnHintDialog(this);
                    returnHintDialog.show();
                    new Thread(new AmrapStartTask(this, returnHintDialog)).start();
                    returnHintDialog.setOnCancelListener(new CountdownDialogCancelIgnorer());
                }
                return;
            case R.id.mode:
                DateRangeDialog dateRangeDialog = new DateRangeDialog(this);
                dateRangeDialog.setButtonListeners(new AmrapPlanClickListener(this, dateRangeDialog));
                dateRangeDialog.show();
                return;
            case R.id.round_interval:
                // Both clock fields reuse TimePickerDialog; only the title and the target TextView
                // differ.
                TextView intervalTarget = this.roundIntervalView;
                TimePickerDialog intervalPicker = new TimePickerDialog(this);
                intervalPicker.titleView.setText("Round Interval");
                intervalPicker.setButtonListener(new MinutesSecondsClickListener(intervalPicker, intervalTarget));
                intervalPicker.show();
                return;
            case R.id.rounds:
                TextView roundsTarget = this.roundsView;
                // 59 is the same upper bound that the minutes list uses.
                DateRangeDialog2 roundsPicker = new DateRangeDialog2(this, 59);
                roundsPicker.titleView.setText("Training Rounds");
                roundsPicker.setButtonListener(new SecondsPickClickListener(roundsPicker, roundsTarget));
                roundsPicker.show();
                return;
            case R.id.time:
                TextView timeTarget = this.exerciseTimeView;
                TimePickerDialog timePicker = new TimePickerDialog(this);
                timePicker.titleView.setText("Exercise Time");
                timePicker.setButtonListener(new MinutesSecondsClickListener(timePicker, timeTarget));
                timePicker.show();
                return;
            default:
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A light status bar draws dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.countdown);
        // Without extras, amrapExtra keeps its empty default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields null, which TextUtils.isEmpty below treats as empty, so the
            // delete button stays hidden.
            this.amrapExtra = extras.getString("amrap");
        }
        ((TextView) findViewById(R.id.header)).setTypeface(ThemeAssets.getInstance().helveticaBold);
        ((TextView) findViewById(R.id.rounds_label)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.time_label)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.round_interval_label)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // Each field is cached in a member so that onClick and updateTimeLabels can reach it
        // later.
        TextView backButton = findViewById(R.id.back);
        this.backButton = backButton;
        backButton.setOnClickListener(this);
        this.backButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView modeButton = findViewById(R.id.mode);
        this.modeButton = modeButton;
        modeButton.setOnClickListener(this);
        this.modeButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView roundsButton = findViewById(R.id.rounds);
        this.roundsView = roundsButton;
        roundsButton.setOnClickListener(this);
        this.roundsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView timeButton = findViewById(R.id.time);
        this.exerciseTimeView = timeButton;
        timeButton.setOnClickListener(this);
        this.exerciseTimeView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView roundIntervalButton = findViewById(R.id.round_interval);
        this.roundIntervalView = roundIntervalButton;
        roundIntervalButton.setOnClickListener(this);
        this.roundIntervalView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // The button with id btn_back is kept as startButton, and its taps go to the btn_back case
        // of onClick.
        Button startButton = findViewById(R.id.btn_back);
        this.startButton = startButton;
        startButton.setOnClickListener(this);
        this.startButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        // The view with id back_button is kept as deleteButton.
        Button deleteButton = findViewById(R.id.back_button);
        this.deleteButton = deleteButton;
        // The delete button starts hidden and is shown only for a stored plan.
        deleteButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.amrapExtra)) {
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached even while the button is hidden; it only fires once the button
        // is visible.
        this.deleteButton.setOnClickListener(new AmrapFinishClickListener(this));
        // Clearing first keeps the list at exactly 60 entries, "0" to "59", if onCreate runs again
        // on this instance.
        this.minutes.clear();
        for (int i = 0; i <= 59; i++) {
            this.minutes.add(String.format("%d", Integer.valueOf(i)));
        }
        this.bleConnector = BleConnector.getInstance();
        try {
            // Nine empty JSON objects are prepared up front.
            this.roundsJson = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The detector forwards gestures to the single FlingListener created in the constructor.
        this.gestureDetector = new GestureDetector(this, this.flingListener);
        LinearLayout linearLayout = findViewById(R.id.layout_rounds);
        linearLayout.setOnTouchListener(this);
        // onTouch returns the detector's result, which is false for the initial touch-down here;
        // being long-clickable lets the layout consume that down itself, so the later move and up
        // events still arrive and a fling can be recognised.
        linearLayout.setLongClickable(true);
        ConfigStore.getInstance();
        try {
            // A missing or malformed config entry is only logged, so the screen still opens and
            // the three fields keep their layout text.
            updateTimeLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch on the rounds layout is routed through the detector.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

}
