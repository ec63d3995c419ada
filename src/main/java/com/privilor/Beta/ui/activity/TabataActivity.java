/*
 * Shows and edits a Tabata training setup: exercise time, rest time, number of actions, rounds,
 * round interval and up to eight action names. onCreate binds the views, makes this activity their
 * click handler, and then calls loadSettings, which reads the "sefix"/"tabata" object of the
 * static ConfigStore.config and fills the views. setVisibleFields shows one name field per action.
 * Taps reach onClick, which opens a picker dialog whose listener writes the chosen value back into
 * the tapped TextView, while the start button hands off to TabataStartRunnable on a worker thread.
 * Touches on the settings layout and the scroll view pass through a GestureDetector to
 * TabataFlingListener.
 */
package com.privilor.Beta.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.fragment.FitnessFragment;
import com.privilor.Beta.ui.fragment.FitnessFragment.RefreshCallback;

import app.alarm.CloseDialog;
import app.alarm.DateRangeDialog;
import app.alarm.DateRangeDialog2;
import app.alarm.ReturnHintDialog;
import app.alarm.TimePickerDialog;

import app.ble.BleConnector;

import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;

import app.bellavio.listeners.DefaultCancelListener;
import app.bellavio.listeners.TabataPlanClickListener;
import app.bellavio.listeners.TabataPlanClickListener2;
import app.bellavio.listeners.TabataStartRunnable;
import app.bellavio.listeners.TimeSetClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  描述：Tabata模式界面类，用于设置和启动Tabata训练计划，继承自AppCompatActivity并实现点击和触摸事件监听接口
 */
public class TabataActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    // GestureDetector 实例，用于识别滑动手势
    public GestureDetector gestureDetector;

    public static final int FLAG_NONE = 0;
    public static boolean hasLaunched;
    /**
     * These value TextViews are filled by loadSettings and later rewritten by the dialog
     * listeners; the time views hold display text such as "01:30", not raw numbers.
     */
    public TextView exerciseTimeView, restTimeView, actionNumberView, roundsView, roundIntervalView, presetView;
    public Button startButton, loadButton;
    /**
     * There are eight fixed name fields; entry k of the config's exercise_name array goes into
     * field k+1, and only the first actionNum of them are shown, filled or collected.
     */
    public EditText exerciseNameOne, exerciseNameTwo, exerciseNameThree, exerciseNameFour, exerciseNameFive, exerciseNameSix, exerciseNameSeven, exerciseNameEight;
    /**
     * Both lists are filled in onCreate: secondOptions with the 60 strings "0" to "59", and
     * actionOptions with "1" to "8".
     */
    public ArrayList<String> secondOptions = new ArrayList<>(), actionOptions = new ArrayList<>();
    public JSONObject configObject;
    /**
     * actionArray receives action names from collectExerciseNames, which only appends. It is
     * replaced with a new empty array in onCreate and each time the action count is tapped.
     * emptyRecords holds nine empty objects.
     */
    public JSONArray actionArray, emptyRecords;
    /**
     * This starts as an empty string, so the load-button check works when no extras arrive. It can
     * still become null if the extras lack the "tabata" key, and TextUtils.isEmpty treats that as
     * empty too.
     */
    public String tabataData = "";
    public LinkedHashMap pendingMap = new LinkedHashMap(), valueMap = new LinkedHashMap();
    public String startCode = PreferenceStore.decodeHex("11"), saveCode = PreferenceStore.decodeHex("14");

    /**
     * The value is read once, when the activity object is constructed, so a later change to the
     * static FitnessFragment.refreshListener is not seen through this field.
     */
    public RefreshCallback refreshCallback = FitnessFragment.refreshListener;
    public BleConnector bleConnector;
    /**
     * The listener is created with the activity object, so it already exists when onCreate builds
     * the GestureDetector around it.
     */
    public TabataFlingListener flingListener = new TabataFlingListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; requesting a window feature after
        // content is added throws an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 浅色状态栏

        // onCreate方法，设置界面、初始化UI组件并加载设置
        setContentView(R.layout.tabata_layout);

        // getExtras returns null when the intent carries none, and tabataData then keeps its empty
        // default.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // 获取从前一个活动传递的数据
            tabataData = bundle.getString("tabata");
        }
        // All eight name fields start hidden; loadSettings later shows the first actionNum of them
        // through setVisibleFields.
        this.exerciseNameOne = findViewById(R.id.exercise_name_1);
        this.exerciseNameOne.setOnClickListener(this);
        // 初始时隐藏锻炼名称输入框
        this.exerciseNameOne.setVisibility(View.GONE);
        this.exerciseNameTwo = findViewById(R.id.exercise_name_2);
        this.exerciseNameTwo.setOnClickListener(this);
        this.exerciseNameTwo.setVisibility(View.GONE);
        this.exerciseNameThree = findViewById(R.id.exercise_name_3);
        this.exerciseNameThree.setOnClickListener(this);
        this.exerciseNameThree.setVisibility(View.GONE);
        this.exerciseNameFour = findViewById(R.id.exercise_name_4);
        this.exerciseNameFour.setOnClickListener(this);
        this.exerciseNameFour.setVisibility(View.GONE);
        this.exerciseNameFive = findViewById(R.id.exercise_name_5);
        this.exerciseNameFive.setOnClickListener(this);
        this.exerciseNameFive.setVisibility(View.GONE);
        this.exerciseNameSix = findViewById(R.id.exercise_name_6);
        this.exerciseNameSix.setOnClickListener(this);
        this.exerciseNameSix.setVisibility(View.GONE);
        this.exerciseNameSeven = findViewById(R.id.exercise_name_7);
        this.exerciseNameSeven.setOnClickListener(this);
        this.exerciseNameSeven.setVisibility(View.GONE);
        this.exerciseNameEight = findViewById(R.id.exercise_name_8);
        this.exerciseNameEight.setOnClickListener(this);
        this.exerciseNameEight.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tabata_mode_text)).setTypeface(ThemeAssets.getInstance().helveticaBold);
        ((TextView) findViewById(R.id.exercise_time_text)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.rest_time_text)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.action_number_text)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.rounds_text)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        ((TextView) findViewById(R.id.round_interval_text)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.restTimeView = findViewById(R.id.rest_time);
        this.restTimeView.setOnClickListener(this);
        this.restTimeView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.exerciseTimeView = findViewById(R.id.exercise_time);
        this.exerciseTimeView.setOnClickListener(this);
        this.exerciseTimeView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.actionNumberView = findViewById(R.id.action_number);
        this.actionNumberView.setOnClickListener(this);
        this.actionNumberView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.roundsView = findViewById(R.id.rounds);
        this.roundsView.setOnClickListener(this);
        this.roundsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.roundIntervalView = findViewById(R.id.round_interval);
        this.roundIntervalView.setOnClickListener(this);
        this.roundIntervalView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.presetView = findViewById(R.id.tabata_preset);
        this.presetView.setOnClickListener(this);
        this.presetView.setTypeface(ThemeAssets.getInstance().helveticaBold);

        this.startButton = findViewById(R.id.bt_start);
        this.startButton.setOnClickListener(this);
        this.startButton.setTypeface(ThemeAssets.getInstance().helveticaBold);

        ((TextView) findViewById(R.id.back_btn)).setOnClickListener(this);

        // The load button is hidden by default and shown only when a non-empty plan string arrived
        // in the extras. Its click listener is given this activity.
        this.loadButton = findViewById(R.id.load_saved_plan);
        this.loadButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tabataData)) {
            // 如果有保存的数据，显示加载按钮
            this.loadButton.setVisibility(View.VISIBLE);
        }

        this.loadButton.setOnClickListener(new TabataPlanClickListener(this));

        // Each list is cleared before it is filled, so running the fill again does not duplicate
        // entries.
        this.secondOptions.clear();
        // 初始化秒数选项
        for (int i = 0; i <= 59; i++) {
            this.secondOptions.add(String.format("%d", i));
        }
        this.actionOptions.clear();
        // 初始化动作数量选项
        for (int i = 1; i <= 8; i++) {
            this.actionOptions.add(String.format("%d", i));
        }
        // The literal is fixed, so the catch only satisfies the checked exception; if parsing
        // failed, emptyRecords would stay null.
        try {
            // 初始化空记录
            this.emptyRecords = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This shared connector's scanning flag decides, in onClick, whether the start button
        // proceeds or shows CloseDialog.
        this.bleConnector = BleConnector.getInstance();

        this.gestureDetector = new GestureDetector(this, this.flingListener);

        // Marking each view long-clickable makes it claim the ACTION_DOWN of a touch once the
        // listener returns false, so it keeps receiving the move and up events the GestureDetector
        // needs to recognise a fling.
        LinearLayout linearLayout = findViewById(R.id.tabata_setting);
        linearLayout.setOnTouchListener(this);
        linearLayout.setLongClickable(true);

        // The scroll view gets the same listener, so a fling that starts over the scrolling
        // content also reaches the detector.
        ScrollView scrollView = findViewById(R.id.sv_content);
        scrollView.setOnTouchListener(this);
        scrollView.setLongClickable(true);

        this.actionArray = new JSONArray();

        // The instance is fetched before loadSettings reads the static ConfigStore.config. A
        // JSONException from a missing key or a short name array is only printed, which leaves the
        // views filled up to the read that failed.
        ConfigStore.getInstance();
        try {
            // 读取配置并加载设置
            this.loadSettings();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取配置并设置 Tabata 设置的各项参数。 将时间转换为更易读的格式 (分:秒)，设置可见的名称输入框，并填充名称内容
     */
    public final void loadSettings() throws JSONException {
        // Each setting is read by walking "sefix" then "tabata"; getJSONObject and getInt throw
        // JSONException when a key is missing or the value is not a number.
        ConfigStore.getInstance();
        String exerciseTime = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("exercise_time")
                + "";

        // The integer's digits, not a count of seconds, are split into mm:ss by length. For
        // example, 5 gives "00:05", 45 gives "00:45", 130 gives "01:30" and 1030 gives "10:30". A
        // value of five or more digits matches no case and is shown unchanged.
        switch (exerciseTime.length()) {
            case 2:
                exerciseTime = "00:" + exerciseTime;
                break;
            case 1:
                exerciseTime = "00:0" + exerciseTime;
                break;
            case 4:
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append(exerciseTime.substring(0, 2));
                stringBuilder1.append(":");
                stringBuilder1.append(exerciseTime.substring(2));
                exerciseTime = stringBuilder1.toString();
                break;
            case 3:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("0");
                stringBuilder2.append(exerciseTime.substring(0, 1));
                stringBuilder2.append(":");
                stringBuilder2.append(exerciseTime.substring(1));
                exerciseTime = stringBuilder2.toString();
                break;
            default:
                break;
        }
        this.exerciseTimeView.setText(exerciseTime);
        ConfigStore.getInstance();
        // The rest time is read from the "reset_time" key and formatted with the same
        // digit-splitting rules as the exercise time.
        String restTime = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("reset_time") + "";
        switch (restTime.length()) {
            case 2:
                restTime = "00:" + restTime;
                break;
            case 1:
                restTime = "00:0" + restTime;
                break;
            case 4:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(restTime.substring(0, 2));
                stringBuilder3.append(":");
                stringBuilder3.append(restTime.substring(2));
                restTime = stringBuilder3.toString();
                break;
            case 3:
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("0");
                stringBuilder4.append(restTime.substring(0, 1));
                stringBuilder4.append(":");
                stringBuilder4.append(restTime.substring(1));
                restTime = stringBuilder4.toString();
                break;
            default:
                break;
        }
        this.restTimeView.setText(restTime);
        ConfigStore.getInstance();
        // actionNum controls both how many name fields are shown and how many names are read
        // below.
        int actionNum = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("action_num");
        this.actionNumberView.setText(String.valueOf(actionNum));

        // This runs before the names are read, so a short name array that makes getString throw
        // still leaves the right number of fields visible.
        setVisibleFields(actionNum);

        ConfigStore.getInstance();
        // The round count is shown as a plain number, with no mm:ss formatting.
        int round = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("exercise_round");
        this.roundsView.setText(String.valueOf(round));
        ConfigStore.getInstance();
        String roundInterval = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("round_interval")
                + "";
        // The cases are in a different order than above, but the mapping is the same: 9 gives
        // "00:09" and 230 gives "02:30".
        switch (roundInterval.length()) {
            case 1:
                roundInterval = "00:0" + roundInterval;
                break;
            case 2:
                roundInterval = "00:" + roundInterval;
                break;
            case 3:
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("0");
                stringBuilder5.append(roundInterval.substring(0, 1));
                stringBuilder5.append(":");
                stringBuilder5.append(roundInterval.substring(1));
                roundInterval = stringBuilder5.toString();
                break;
            case 4:
                StringBuilder stringBuilder6 = new StringBuilder();
                stringBuilder6.append(roundInterval.substring(0, 2));
                stringBuilder6.append(":");
                stringBuilder6.append(roundInterval.substring(2));
                roundInterval = stringBuilder6.toString();
                break;
            default:
                break;
        }
        this.roundIntervalView.setText(roundInterval);

        ConfigStore.getInstance();
        // Each case fills fields 1 to actionNum from indexes 0 to actionNum-1. If the array has
        // fewer entries, getString throws and the later fields keep their previous text. An
        // actionNum outside 1 to 8 matches no case and fills nothing.
        JSONArray exerciseNames = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getJSONArray("exercise_name");
        switch (actionNum) {
            case 1:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                break;
            case 2:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                break;
            case 3:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                this.exerciseNameThree.setText(exerciseNames.getString(2));
                break;
            case 4:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                this.exerciseNameThree.setText(exerciseNames.getString(2));
                this.exerciseNameFour.setText(exerciseNames.getString(3));
                break;
            case 5:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                this.exerciseNameThree.setText(exerciseNames.getString(2));
                this.exerciseNameFour.setText(exerciseNames.getString(3));
                this.exerciseNameFive.setText(exerciseNames.getString(4));
                break;
            case 6:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                this.exerciseNameThree.setText(exerciseNames.getString(2));
                this.exerciseNameFour.setText(exerciseNames.getString(3));
                this.exerciseNameFive.setText(exerciseNames.getString(4));
                this.exerciseNameSix.setText(exerciseNames.getString(5));
                break;
            case 7:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                this.exerciseNameThree.setText(exerciseNames.getString(2));
                this.exerciseNameFour.setText(exerciseNames.getString(3));
                this.exerciseNameFive.setText(exerciseNames.getString(4));
                this.exerciseNameSix.setText(exerciseNames.getString(5));
                this.exerciseNameSeven.setText(exerciseNames.getString(6));
                break;
            case 8:
                this.exerciseNameOne.setText(exerciseNames.getString(0));
                this.exerciseNameTwo.setText(exerciseNames.getString(1));
                this.exerciseNameThree.setText(exerciseNames.getString(2));
                this.exerciseNameFour.setText(exerciseNames.getString(3));
                this.exerciseNameFive.setText(exerciseNames.getString(4));
                this.exerciseNameSix.setText(exerciseNames.getString(5));
                this.exerciseNameSeven.setText(exerciseNames.getString(6));
                this.exerciseNameEight.setText(exerciseNames.getString(7));
                break;
        }
    }

    /**
     * 通过修改锻炼名称输入框的可见性，动态调整 UI 以适应保存的动作数量
     */
    public final void setVisibleFields(int actionNum) {
        // 根据动作数量设置名称输入框的可见性
        // 参数: actionNum - 动作数量
        switch (actionNum) {
            // Each case shows fields 1 to n and hides the rest, so lowering the count hides names
            // already typed without clearing them. An n outside 1 to 8 matches no case and leaves
            // visibility as it was, which right after onCreate means all hidden.
            case 1:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.GONE);
                this.exerciseNameThree.setVisibility(View.GONE);
                this.exerciseNameFour.setVisibility(View.GONE);
                this.exerciseNameFive.setVisibility(View.GONE);
                this.exerciseNameSix.setVisibility(View.GONE);
                this.exerciseNameSeven.setVisibility(View.GONE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 2:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.GONE);
                this.exerciseNameFour.setVisibility(View.GONE);
                this.exerciseNameFive.setVisibility(View.GONE);
                this.exerciseNameSix.setVisibility(View.GONE);
                this.exerciseNameSeven.setVisibility(View.GONE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 3:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.VISIBLE);
                this.exerciseNameFour.setVisibility(View.GONE);
                this.exerciseNameFive.setVisibility(View.GONE);
                this.exerciseNameSix.setVisibility(View.GONE);
                this.exerciseNameSeven.setVisibility(View.GONE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 4:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.VISIBLE);
                this.exerciseNameFour.setVisibility(View.VISIBLE);
                this.exerciseNameFive.setVisibility(View.GONE);
                this.exerciseNameSix.setVisibility(View.GONE);
                this.exerciseNameSeven.setVisibility(View.GONE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 5:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.VISIBLE);
                this.exerciseNameFour.setVisibility(View.VISIBLE);
                this.exerciseNameFive.setVisibility(View.VISIBLE);
                this.exerciseNameSix.setVisibility(View.GONE);
                this.exerciseNameSeven.setVisibility(View.GONE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 6:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.VISIBLE);
                this.exerciseNameFour.setVisibility(View.VISIBLE);
                this.exerciseNameFive.setVisibility(View.VISIBLE);
                this.exerciseNameSix.setVisibility(View.VISIBLE);
                this.exerciseNameSeven.setVisibility(View.GONE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 7:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.VISIBLE);
                this.exerciseNameFour.setVisibility(View.VISIBLE);
                this.exerciseNameFive.setVisibility(View.VISIBLE);
                this.exerciseNameSix.setVisibility(View.VISIBLE);
                this.exerciseNameSeven.setVisibility(View.VISIBLE);
                this.exerciseNameEight.setVisibility(View.GONE);
                break;
            case 8:
                this.exerciseNameOne.setVisibility(View.VISIBLE);
                this.exerciseNameTwo.setVisibility(View.VISIBLE);
                this.exerciseNameThree.setVisibility(View.VISIBLE);
                this.exerciseNameFour.setVisibility(View.VISIBLE);
                this.exerciseNameFive.setVisibility(View.VISIBLE);
                this.exerciseNameSix.setVisibility(View.VISIBLE);
                this.exerciseNameSeven.setVisibility(View.VISIBLE);
                this.exerciseNameEight.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 根据被点击的视图处理对应的操作
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // Each settable value opens its own newly built dialog, and the listener attached to that
        // dialog writes the result back into the matching TextView.
        switch (view.getId()) {
            // TabataPlanClickListener2 is given both this activity and the dialog it serves; the
            // listener is set before the dialog is shown.
            case R.id.tabata_preset: {
                DateRangeDialog dateRangeDialog = new DateRangeDialog(this);
                dateRangeDialog.setButtonListeners(new TabataPlanClickListener2(this, dateRangeDialog));
                dateRangeDialog.show();
                break;
            }
            // 返回
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.bt_start:
                // The start flow proceeds only while bleConnector.scanning is true; otherwise
                // CloseDialog is shown. TabataStartRunnable runs on a new thread, not the UI
                // thread, and receives the shown hint dialog.
                if (!this.bleConnector.scanning) {
                    new CloseDialog(this).show();
                } else {
                    ReturnHintDialog returnHintDialog = new ReturnHintDialog(this);
                    returnHintDialog.show();
                    new Thread(new TabataStartRunnable(this, returnHintDialog)).start();
                    returnHintDialog.setOnCancelListener(new DefaultCancelListener());

                }
                break;
            // Exercise time, round interval and rest time all go through showTimePicker; they
            // differ only in the target view and the dialog title.
            case R.id.exercise_time: {
                TextView exerciseTimeView = this.exerciseTimeView;

                showTimePicker(exerciseTimeView, "Exercise Time");

                break;
            }
            case R.id.round_interval:
                TextView roundIntervalView = this.roundIntervalView;
                showTimePicker(roundIntervalView, "Round Interval");
                break;
            case R.id.rounds:
                // The rounds and action-count dialogs are both DateRangeDialog2 wired to
                // TimeSetClickListener with the target TextView. Only the number passed to the
                // constructor and the title differ.
                DateRangeDialog2 dateRangeDialog2 = new DateRangeDialog2(this, 59);
                TextView roundsView = this.roundsView;
                dateRangeDialog2.titleView.setText("Training Rounds");
                dateRangeDialog2.setButtonListener(new TimeSetClickListener(this, dateRangeDialog2, roundsView));
                dateRangeDialog2.show();
                break;
            case R.id.action_number:
                // actionArray is emptied here because collectExerciseNames only appends. Without
                // this reset, names from an earlier collection would stay in front of the new
                // ones.
                this.actionArray = new JSONArray();
                TextView actionNumView = this.actionNumberView;
                DateRangeDialog2 dateRangeDialog3 = new DateRangeDialog2(this, 8);
                dateRangeDialog3.titleView.setText("Number Of Actions");
                dateRangeDialog3.setButtonListener(new TimeSetClickListener(this, dateRangeDialog3, actionNumView));
                dateRangeDialog3.show();
                break;
            case R.id.rest_time:
                TextView restTimeView = this.restTimeView;
                showTimePicker(restTimeView, "Rest Time");
                break;

            default:
                break;
        }
    }

    /**
     * 显示时间选择对话框，确认后更新对应的 TextView 显示
     * @param textView 显示时间的 TextView 视图
     * @param title 设置对话框标题的文本
     */
    public final void showTimePicker(TextView textView, String title) {
        // A new dialog is built on every tap. Its listener holds the target TextView, so the
        // chosen mm:ss goes back to whichever field opened the dialog.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this);
        timePickerDialog.titleView.setText(title);
        timePickerDialog.setButtonListener(new TabataDialogClickListener(timePickerDialog, textView));
        timePickerDialog.show();
    }

    /**
     *  收集用户在多个编辑文本框中输入的动作名称，并将它们存储到一个 JSONArray 中
     */
    public final void collectExerciseNames(int actionNum) {
        // 根据动作数量收集用户输入的锻炼名称
        // 参数: actionNum - 动作数量
        switch (actionNum) {
            // The first actionNum name fields are appended in order; for example, actionNum 3 adds
            // fields one, two and three to the end of actionArray. An actionNum outside 1 to 8
            // matches no case and appends nothing.
            case 1:
                this.actionArray.put(this.exerciseNameOne.getText());
                break;
            case 2:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());
                break;
            case 3:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());

                this.actionArray.put(this.exerciseNameThree.getText());
                break;
            case 4:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());

                this.actionArray.put(this.exerciseNameThree.getText());

                this.actionArray.put(this.exerciseNameFour.getText());
                break;
            case 5:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());

                this.actionArray.put(this.exerciseNameThree.getText());

                this.actionArray.put(this.exerciseNameFour.getText());

                this.actionArray.put(this.exerciseNameFive.getText());
                break;
            case 6:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());

                this.actionArray.put(this.exerciseNameThree.getText());

                this.actionArray.put(this.exerciseNameFour.getText());

                this.actionArray.put(this.exerciseNameFive.getText());

                this.actionArray.put(this.exerciseNameSix.getText());
                break;
            case 7:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());

                this.actionArray.put(this.exerciseNameThree.getText());

                this.actionArray.put(this.exerciseNameFour.getText());

                this.actionArray.put(this.exerciseNameFive.getText());

                this.actionArray.put(this.exerciseNameSix.getText());

                this.actionArray.put(this.exerciseNameSeven.getText());
                break;
            case 8:
                this.actionArray.put(this.exerciseNameOne.getText());

                this.actionArray.put(this.exerciseNameTwo.getText());

                this.actionArray.put(this.exerciseNameThree.getText());

                this.actionArray.put(this.exerciseNameFour.getText());

                this.actionArray.put(this.exerciseNameFive.getText());

                this.actionArray.put(this.exerciseNameSix.getText());

                this.actionArray.put(this.exerciseNameSeven.getText());

                this.actionArray.put(this.exerciseNameEight.getText());
                break;
        }
    }

    /**
     * 该方法用于处理触摸事件，当用户在视图上触摸时调用 gestureDetector.onTouchEvent(event)，将触摸事件传递给手势识别器进行处理。
     * @param view 生成事件的视图
     * @param event 描述已发生的动作的运动事件
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The detector's result is returned as the consumed flag. When it is false, the touched
        // view's own handling still runs, which keeps the ScrollView scrolling.
        return this.gestureDetector.onTouchEvent(event);
    }
}
