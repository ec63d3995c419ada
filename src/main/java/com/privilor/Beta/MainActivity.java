/*
 * Main screen of a BLE-connected timer device app: it hosts the Digital Clock, Fitness Timer and
 * Settings tabs in one content frame and reflects connection state in the header and tab icons.
 * onCreate sets up views and preferences, opens the Fitness tab through onClick, starts a BLE scan
 * and shows a connecting dialog. Scan and connection events arrive as messages on uiHandler, which
 * connects to the first found device, resets stored alarm and plan data, and pushes the phone's
 * clock via sendTimeSettings. Tabs and sub-screens are swapped by hiding every fragment with
 * hideAllFragments and then adding or showing one, so fragment fields double as "already added"
 * markers.
 */
package com.privilor.Beta;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.alarm.ChoiceDialog;
import app.alarm.CloseDialog;
import app.alarm.CountdownDialog;
import app.ble.BleConnector;
import app.ble.ScanCallback;
import app.bluetooth.BluetoothHelper;
import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;
import app.config2.BleConfig;
import app.listener.ClickActionListener;
import app.listener.ConnectionStatusListener;
import app.listener.CountDownListener;
import app.listener.CountdownRunnable;
import app.listener.DialogCancelListener;
import app.listener.StopWatchListener;
import app.listener.TimerRunnable;
import app.voice.calendarview.DimensionUtils;

import ble.scan.BleScanCallback;
import ble.scan.ScanRestartTask;
import ble.scan.ScanStopTask;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;
import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.fragment.DigitalclockFragment;
import com.privilor.Beta.ui.fragment.FitnessFragment;
import com.privilor.Beta.ui.fragment.SettingsFragment;
import com.privilor.Beta.ui.fragment.StopWachFragment;
import com.vise.baseble.model.BluetoothLeDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Single activity that owns all fragments and both handlers. Most fields are public so helper
 * listeners built with this activity (ConnectionStatusListener, ClickActionListener,
 * CountDownListener and others) can reach them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    public TextView digitalClockTab;

    public TextView fitnessTab;

    public TextView settingsTab;

    public static final int DEFAULT_MODE = 0;

    public FragmentManager fragmentManager;

    public SettingsFragment settingsFragment;

    public FitnessFragment fitnessFragment;

    public DigitalclockFragment digitalClockFragment;

    public AlarmclockFragment alarmClockFragment;

    public CountDownFragment countDownFragment;

    public StopWachFragment stopWatchFragment;

    public LinearLayout bottomBar;

    public RelativeLayout controlPanel;

    public TextView titleText;

    public TextView deviceButton;

    public ImageView backButton;

    public ImageView forwardButton;

    public int retryLimit = 10;


    /**
     * Dialog shown from onCreate while the first connection is attempted, paired with the
     * CountdownRunnable thread started there.
     */
    public CountdownDialog connectingDialog;

    public BleConnector bleConnector;
    public ChoiceDialog deviceListDialog;
    /**
     * Message codes handled by uiHandler; any other code falls through to its default branch.
     */
    private static final int MSG_SCAN_BACK = 1001;
    private static final int MSG_CONNECTED = 2001;
    private static final int MSG_DISCONNECTED = 2003;
    private static final int MSG_GET_DATA_BACK = 3001;

    /**
     * Devices found by the scan, filled through the ScanCallback built in onCreate. Index 0 is
     * what MSG_SCAN_BACK connects to, and the first three entries fill the device picker rows.
     */
    public ArrayList<BluetoothLeDevice> scannedDevices = new ArrayList<>();

    public ConnectionStatusListener bleCallback;

    /**
     * Command code passed with the settime payload in sendTimeSettings; it comes from
     * PreferenceStore.decodeHex.
     */
    public String setTimeCode = PreferenceStore.decodeHex("04");

    /**
     * Reused payload map: sendTimeSettings writes "settime" into it each time instead of building
     * a new map.
     */
    public LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();

    /**
     * Reused map of the current date and time fields, nested under "settime" in requestParams.
     */
    public LinkedHashMap<String, Object> timeFields = new LinkedHashMap<>();

    private String configKey = PreferenceStore.decodeHex("20");

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall in the toast branch.
     */
    public long lastBackPressTime = 0;

    public CloseDialog progressDialog;//提示框

    /**
     * Volatile and updated inside synchronized blocks so threads outside the main looper see the
     * latest value.
     */
    public volatile long syncTime = 0;
    private Timer timerJSon = new Timer();
    /**
     * Set once a connection succeeds; syncHandler sends time updates only after that.
     */
    public boolean timeSyncStarted = false;

    /**
     * Bound to the main looper so its branches can touch views even when messages are sent from
     * scan or BLE threads.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_SCAN_BACK:

                    // With an empty list no connect is attempted, but deviceNumber is still set to
                    // 1 and the timer thread still starts.
                    if (scannedDevices.size() > 0) {
                        bleConnector.connect(scannedDevices.get(0));
                    }
                    DebugApp.instance.deviceNumber = 1;

                    new Thread(new TimerRunnable(MainActivity.this)).start();


                    break;
                case MSG_CONNECTED:
                    // Reaching this branch means the link is up: the header and clock-status icons
                    // switch to the connected drawable, and the global connected flag is set.
                    Log.e("test", "MainActivity,handleMessage: 153: 连接成功---");
                    Log.e("test", "MainActivity,handleMessage: 153: 当前的设备序号：" + DebugApp.instance.deviceNumber);

                    deviceButton.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableThird, null);
                    // statusText is null until the clock fragment has built its view, so it is
                    // checked before use.
                    if (DigitalclockFragment.getInstance().statusText != null) {
                        DigitalclockFragment.getInstance().statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableThird, null);
                    }

                    DebugApp.instance.connected = true;
                    new Thread(new TimerRunnable(MainActivity.this)).start();
                    try {
                        // Connecting resets local state: the alarm_clock list under "timer" is
                        // emptied and the first nine exercise_plan slots under "sefix" are
                        // overwritten with the string "{}", then both are saved and the plan list
                        // redrawn.
                        JSONArray clock_alarm = ConfigStore.getInstance().config.getJSONObject("timer").getJSONArray("alarm_clock");
                        System.out.println("clock_alarm: " + clock_alarm.toString());
                        JSONArray exercise_plan = ConfigStore.getInstance().config.getJSONObject("sefix").getJSONArray("exercise_plan");
                        int tmp_count = clock_alarm.length();
                        // Walks from the array length down to index 0, removing entries from the
                        // end so earlier indexes do not shift while the loop runs.
                        for (int i = tmp_count; i >= 0; i--) {
                            clock_alarm.remove(i);
                        }
                        System.out.println("clock_alarm: " + clock_alarm.toString());
                        // Slots 0 through 8 are written, nine in all; put extends the array if it
                        // is shorter.
                        for (int i = 0; i < 9; i++) {
                            exercise_plan.put(i, "{}");
                        }
                        ConfigStore.getInstance().setTimerAlarmClock(clock_alarm);
                        ConfigStore.getInstance().setExercisePlan(exercise_plan);
                        FitnessFragment.refreshPlanList();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // Enables the periodic sync in syncHandler before the first send, so later
                    // ticks are not dropped.
                    timeSyncStarted = true;
                    try {
                        // This handler runs on the main looper, so this 100 ms pause blocks the UI
                        // thread before the first time packet is sent.
                        Thread.sleep(100L);
                        sendTimeSettings();
                        // syncTime is written under the activity lock here and in syncHandler, as
                        // the current time plus an hour.
                        synchronized (MainActivity.this) {
                            syncTime = System.currentTimeMillis() + 3600000L;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_DISCONNECTED:
                    // Disconnection switches both icons to the disconnected drawable and clears
                    // the global connected flag.
                    deviceButton.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFourth, null);
                    if (DigitalclockFragment.getInstance().statusText != null) {
                        DigitalclockFragment.getInstance().statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFourth, null);
                    }

                    DebugApp.instance.connected = false;

                    break;
                // Sent after device data arrives; the fitness plans, clock alarms and settings are
                // redrawn from the stored config.
                case MSG_GET_DATA_BACK:
                    try {

                        // A JSONException from any refresh skips the ones after it, so the order
                        // decides what still updates on bad data.
                        FitnessFragment.refreshPlanList();


                        if (digitalClockFragment != null) {
                            digitalClockFragment.refreshAlarmList();

                        }
                        if (settingsFragment != null) {
                            settingsFragment.applySettings();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any other message code shows the disconnected icon but, unlike
                    // MSG_DISCONNECTED, leaves the connected flag unchanged.
                    deviceButton.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFourth, null);
                    if (DigitalclockFragment.getInstance().statusText != null) {
                        DigitalclockFragment.getInstance().statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFourth, null);
                    }
            }
        }
    };

    /**
     * Periodic time-sync handler: only message code 3 is acted on, and only once timeSyncStarted
     * is true. Each send moves syncTime an hour ahead, as in the MSG_CONNECTED path.
     */
    public final Handler syncHandler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 3) {
                if (timeSyncStarted) {
                    try {
                        sendTimeSettings();
                        synchronized (MainActivity.this) {
                            syncTime = System.currentTimeMillis() + 3600000L;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };


    /**
     * Reads the phone's current time, splits it into numeric fields, stores them under "settime"
     * in requestParams and sends that map on a new thread so the BLE write stays off the caller's
     * thread.
     */
    public final void sendTimeSettings() {
        Calendar cal = Calendar.getInstance();
        // The format joins every field with dashes, so one split on "-" yields exactly six parts
        // in order year, month, day, hour, minute, second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        int wk = cal.get(Calendar.DAY_OF_WEEK);
        String[] res = sdf.format(cal.getTime()).split("-");
        System.out.println(" -------- " + sdf.format(cal.getTime()) + " " + wk);
        // parseInt drops leading zeros, so a formatted month "05" is stored as 5 and minute "07"
        // as 7.
        timeFields.put("year", Integer.parseInt(res[0]));
        timeFields.put("month", Integer.parseInt(res[1]));
        timeFields.put("day", Integer.parseInt(res[2]));
        timeFields.put("hour", Integer.parseInt(res[3]));
        timeFields.put("minute", Integer.parseInt(res[4]));
        timeFields.put("second", Integer.parseInt(res[5]));
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); the table maps it to wk - 1, so Sunday
        // gives 0, Wednesday (4) gives 3 and Saturday (7) gives 6. Index 0 is never used.
        timeFields.put("week", new int[]{-1, 0, 1, 2, 3, 4, 5, 6}[wk]);

        requestParams.put("settime", timeFields);
        new Thread(new Runnable() {
            public final void run() {
                bleConnector.sendJson(requestParams, setTimeCode);
            }
        }).start();
    }

    /**
     * Pins fontScale to 1.0 so the system font-size setting does not enlarge the app's fixed-size
     * layouts and dialogs.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (newBase != null) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1.0F;
            applyOverrideConfiguration(configuration);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are added by hand below, so no saved copies are restored beside them.
        super.onCreate(null);
        // A window feature must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getWindow().getDecorView();

        // Requests dark status-bar icons for use over a light background.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();

        System.out.println(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath());

        TextView mDeviceTv = findViewById(R.id.bottom_device_status);
        digitalClockTab = findViewById(R.id.digital_clock);
        fitnessTab = findViewById(R.id.fitness_timer);
        settingsTab = findViewById(R.id.settings);
        FrameLayout contentLayout = findViewById(R.id.content);
        LinearLayout footerLayout = findViewById(R.id.include);
        bottomBar = findViewById(R.id.bottom_bar);

        // 获取控制面板
        controlPanel = findViewById(R.id.control_panel_layout);

        titleText = findViewById(R.id.title_text);

        // Typefaces come from the ThemeAssets singleton, which must already hold them when the
        // activity is created.
        titleText.setTypeface(ThemeAssets.getInstance().helveticaBold);
        deviceButton = (TextView) findViewById(R.id.bottom_device);
        backButton = findViewById(R.id.pre);
        forwardButton = findViewById(R.id.next);

        digitalClockTab.setOnClickListener(this);
        fitnessTab.setOnClickListener(this);
        settingsTab.setOnClickListener(this);
        deviceButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        // 默认 Fitness timer
        setBackButtonsVisible(true);

        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Points the shared PreferenceStore at the private "date" preferences file; it must be set
        // before code that reads preferences, such as the Fitness tab opened next.
        preferenceStore.preferences = DebugApp.appInstance.getSharedPreferences("date", MODE_PRIVATE);
        preferenceStore.editor = preferenceStore.preferences.edit();


        // Goes through onClick to add the Fitness fragment, select its tab and commit, so the
        // activity starts on that tab.
        fitnessTab.performClick();

        bleConnector = BleConnector.getInstance();
        bleCallback = new ConnectionStatusListener(MainActivity.this);
        Log.e("test", "MainActivity,startBluetooth: 901: 开始扫描蓝牙");

        // Connection callbacks from the connector now go to this activity's
        // ConnectionStatusListener.
        bleConnector.listener = bleCallback;

        // Starts the BLE scan, stopping or restarting it after the configured delay
        BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();
        // scannedDevices is handed to the scan callback chain, so results appear in this
        // activity's list without copying.
        BleScanCallback scanCallback = new BleScanCallback(new ScanCallback(bleConnector, scannedDevices));
        if (!scanCallback.scanning) {
            // Each scan starts from an empty device store. A positive scanTimeout schedules a
            // stop; otherwise a positive repeat interval (defaultValue) schedules a restart; with neither,
            // nothing is scheduled.
            scanCallback.devices.map.clear();
            if (BleConfig.getInstance().scanTimeout > 0) {
                scanCallback.handler.postDelayed(new ScanStopTask(scanCallback), BleConfig.getInstance().scanTimeout);
            } else if (BleConfig.getInstance().defaultValue > 0) {
                scanCallback.handler.postDelayed(new ScanRestartTask(scanCallback), BleConfig.getInstance().defaultValue);
            }
            // scanning is set even when there is no adapter, and then no scan is started.
            scanCallback.scanning = true;
            if (bluetoothHelper.adapter != null) {
                bluetoothHelper.adapter.startLeScan(scanCallback);
            }
        }

        // Touches outside do not dismiss it; a cancel still reaches the DialogCancelListener set
        // afterwards.
        connectingDialog = new CountdownDialog(MainActivity.this);
        connectingDialog.setCanceledOnTouchOutside(false);
        connectingDialog.show();
        // The countdown runs on its own thread and receives this activity and a start value of 0.
        new Thread(new CountdownRunnable(MainActivity.this, 0)).start();// 创建倒计时

        connectingDialog.setOnCancelListener(new DialogCancelListener());
    }

    /**
     * Delays the connect step by 500 ms; new Handler() binds to the calling thread's looper, so
     * callers need one, as the main thread has.
     */
    public final void connectDevice(final BluetoothLeDevice bluetoothLeDevice) {
        new Handler().postDelayed(new androidx.constraintlayout.motion.widget.a_2(1, this, bluetoothLeDevice), 500L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            // Drops pending scan and connection messages so none run against this destroyed
            // activity.
            uiHandler.removeCallbacksAndMessages(null);
        }
        timerJSon.cancel();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Two presses within 2000 ms exit. The first press shows a toast and stores its time; a second
     * press 1.5 s later finishes and ends the process, while one 3 s later only shows the toast
     * again.
     */
    @Override
    public final void onBackPressed() {
        // 与上次点击返回键时刷新的时间差>2秒
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(), "Press again to exit the program", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }

    /**
     * Central click handler for tabs, the back/forward arrows and the device button. One
     * transaction is opened for every click and committed at the end, so clicks that change no
     * fragment commit an empty transaction.
     */
    @Override
    public void onClick(View view) {
        bleConnector = BleConnector.getInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every click first restores the bottom bar; sub-screens that hide it are opened later
        // through the clock listener.
        bottomBar.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.pre:
                // When the connected flag scanning is false, the progress dialog is shown and nothing is sent.
                if (!bleConnector.scanning) {
                    showProgressDialog();
                } else {
                    // Back and forward send the same reused map with "all_back" set to 1 or 2,
                    // overwriting the previous value, under key24 from PreferenceStore.
                    allBackParams.put("all_back", 1);
                    bleConnector.sendJson(allBackParams, PreferenceStore.getInstance().key24);
                }

                break;
            case R.id.next:
                if (!bleConnector.scanning) {
                    showProgressDialog();
                } else {
                    allBackParams.put("all_back", 2);
                    bleConnector.sendJson(allBackParams, PreferenceStore.getInstance().key24);
                }
                break;
            case R.id.bottom_device:
                // fitnessFragment was created by the performClick in onCreate, so its activity
                // backs the picker dialog.
                deviceListDialog = new ChoiceDialog(fitnessFragment.getActivity());

                // Rows are shown for one, two or three devices; with zero or more than three, row
                // visibility stays as the dialog built it.
                if (scannedDevices.size() == 1) {
                    deviceListDialog.rowOne.setVisibility(View.VISIBLE);
                    deviceListDialog.rowTwo.setVisibility(View.GONE);
                    deviceListDialog.rowThree.setVisibility(View.GONE);
                } else if (scannedDevices.size() == 2) {

                    deviceListDialog.rowOne.setVisibility(View.VISIBLE);
                    deviceListDialog.rowTwo.setVisibility(View.VISIBLE);
                    deviceListDialog.rowThree.setVisibility(View.GONE);
                } else if (scannedDevices.size() == 3) {

                    deviceListDialog.rowOne.setVisibility(View.VISIBLE);
                    deviceListDialog.rowTwo.setVisibility(View.VISIBLE);
                    deviceListDialog.rowThree.setVisibility(View.VISIBLE);
                }
                // Only the first three devices get a row, mapped to the title, message and cancel
                // views in order; later entries are ignored.
                for (int i = 0; i < scannedDevices.size(); i++) {
                    if (i == 0) {
                        deviceListDialog.titleView.setText(scannedDevices.get(i).getName());
                    } else if (i == 1) {
                        deviceListDialog.messageView.setText(scannedDevices.get(i).getName());
                    } else if (i == 2) {
                        deviceListDialog.cancelView.setText(scannedDevices.get(i).getName());
                    }
                }

                // The highlight follows the stored deviceNumber (1 to 3) only while connected;
                // otherwise every row stays unmarked.
                if (DebugApp.instance.connected) {
                    if (DebugApp.instance.deviceNumber == 1) {
                        highlightDeviceView(deviceListDialog, deviceListDialog.titleView);
                    } else if (DebugApp.instance.deviceNumber == 2) {
                        highlightDeviceView(deviceListDialog, deviceListDialog.messageView);
                    } else if (DebugApp.instance.deviceNumber == 3) {
                        highlightDeviceView(deviceListDialog, deviceListDialog.cancelView);
                    }
                }

                // One listener with mode 1 serves all three rows; it tells them apart by the
                // clicked view.
                ClickActionListener deviceClickListener = new ClickActionListener(MainActivity.this, 1);
                deviceListDialog.titleView.setOnClickListener(deviceClickListener);
                deviceListDialog.messageView.setOnClickListener(deviceClickListener);
                deviceListDialog.cancelView.setOnClickListener(deviceClickListener);
                Window window = deviceListDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog is placed 85 dp and 55 dp from its anchor and sized 181 by 142 dp,
                // converted to pixels for the window attributes.
                lp.x = (int) DimensionUtils.dpToPx(85);
                lp.y = (int) DimensionUtils.dpToPx(55);

                lp.width = (int) DimensionUtils.dpToPx(181);
                lp.height = (int) DimensionUtils.dpToPx(142);

                window.setAttributes(lp);
                deviceListDialog.getWindow().setGravity(Gravity.TOP);
                deviceListDialog.show();

                break;
            case R.id.digital_clock:
                hideAllFragments(transaction);
                clearTabSelection();
                controlPanel.setVisibility(View.VISIBLE); // 显示Header
                setBackButtonsVisible(false);
                titleText.setText("Digital Clock");
                digitalClockTab.setSelected(true);
                digitalClockTab.setTypeface(ThemeAssets.getInstance().helveticaBold);
                fitnessTab.setTypeface(ThemeAssets.getInstance().helveticaRegular);
                settingsTab.setTypeface(ThemeAssets.getInstance().helveticaRegular);
                // The clock fragment is a singleton from getInstance and is added only on the
                // first visit; later visits show it and refresh its status icon and alarm list.
                if (digitalClockFragment == null) {
                    digitalClockFragment = DigitalclockFragment.getInstance();
                    transaction.add(R.id.content, digitalClockFragment);
                } else {
                    transaction.show(digitalClockFragment);
                    try {
                        if (bleConnector.scanning) {
                            digitalClockFragment.statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableThird, null);
                        } else {
                            digitalClockFragment.statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFourth, null);
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        digitalClockFragment.refreshAlarmList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The static listener is replaced on each visit to this tab, so it always refers
                // to this activity's current state.
                DigitalclockFragment.listener = new DigitalclockFragment.ClockActionListener() {

                    @Override
                    public void onAction(View item, int pos) {
                        // While scanning is false, no sub-screen opens; only the progress
                        // dialog shows.
                        if (!bleConnector.scanning) {
                            showProgressDialog();
                            return;
                        }
                        controlPanel.setVisibility(View.GONE); // 隐藏Header
                        bottomBar.setVisibility(View.VISIBLE);
                        switch (item.getId()) {
                            case R.id.add_alarm:
                                System.out.println("mDigitalclockFragment: " + pos);
                                try {
                                    // pos -1 opens the editor for a new alarm and keeps the bottom
                                    // bar; any other index edits an existing alarm with the bar
                                    // hidden.
                                    if (pos != -1) {
                                        bottomBar.setVisibility(View.GONE);
                                    }

                                    // Parsing the string form gives a separate copy of the stored
                                    // alarm list, used only to count it.
                                    JSONArray config_array = new JSONArray(ConfigStore.getInstance().config.getJSONObject("timer").getJSONArray("alarm_clock").toString());
                                    // The check is inclusive: with 10 stored alarms the editor
                                    // still opens; with 11 or more the toast is shown.
                                    if (config_array.length() <= 10) {
                                        showAlarmClock(pos);
                                    } else {
                                        DebugApp.toast.setText("The number of alarm clocks exceeds 10");
                                        DebugApp.toast.setDuration(Toast.LENGTH_SHORT);
                                        DebugApp.toast.show();
                                    }

                                    System.out.println("-- test --");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case R.id.back_btn:
                                // Each sub-screen opens in its own new transaction, separate from
                                // the outer one that onClick commits afterwards.
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                hideAllFragments(transaction);
                                System.out.println(" ---- ");
                                if (countDownFragment == null) {
                                    countDownFragment = new CountDownFragment();
                                    transaction.add(R.id.content, countDownFragment);
                                } else {
                                    transaction.show(countDownFragment);
                                }
                                transaction.commit();
                                // A fresh CountDownListener is attached after every open,
                                // replacing any earlier one.
                                countDownFragment.exitListener = new CountDownListener(MainActivity.this);
                                break;
                            case R.id.save_btn:
                                System.out.println(" btn_stopwatch ");
                                FragmentTransaction transactionStopWach = fragmentManager.beginTransaction();
                                hideAllFragments(transactionStopWach);
                                System.out.println("StopWach ");
                                if (stopWatchFragment == null) {
                                    stopWatchFragment = new StopWachFragment();
                                    transactionStopWach.add(R.id.content, stopWatchFragment);
                                } else {
                                    transactionStopWach.show(stopWatchFragment);
                                }
                                transactionStopWach.commit();
                                // Same pattern as the countdown screen: the stopwatch gets a new
                                // StopWatchListener each time it opens.
                                stopWatchFragment.listener = new StopWatchListener(MainActivity.this);
                                break;
                        }

                    }
                };
                break;
            case R.id.fitness_timer:
                hideAllFragments(transaction);
                clearTabSelection();
                controlPanel.setVisibility(View.VISIBLE); // 显示Header
                setBackButtonsVisible(true);
                titleText.setText("Fitness Timer");
                fitnessTab.setSelected(true);
                digitalClockTab.setTypeface(ThemeAssets.getInstance().helveticaRegular);
                fitnessTab.setTypeface(ThemeAssets.getInstance().helveticaBold);
                settingsTab.setTypeface(ThemeAssets.getInstance().helveticaRegular);
                // Only a reopened Fitness tab refreshes its plan list; a newly added fragment
                // loads its own.
                if (fitnessFragment == null) {
                    fitnessFragment = new FitnessFragment();
                    transaction.add(R.id.content, fitnessFragment);
                } else {
                    transaction.show(fitnessFragment);
                    try {

                        FitnessFragment.refreshPlanList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.settings:
                hideAllFragments(transaction);
                clearTabSelection();
                controlPanel.setVisibility(View.GONE); // 隐藏Header
                settingsTab.setSelected(true);
                digitalClockTab.setTypeface(ThemeAssets.getInstance().helveticaRegular);
                fitnessTab.setTypeface(ThemeAssets.getInstance().helveticaRegular);
                settingsTab.setTypeface(ThemeAssets.getInstance().helveticaBold);
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                    transaction.add(R.id.content, settingsFragment);
                } else {
                    try {
                        // Settings are reapplied before the reused fragment is shown again.
                        settingsFragment.applySettings();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    transaction.show(settingsFragment);
                }
                break;
        }
        System.out.println(" commit() ");
        transaction.commit();
    }

    public LinkedHashMap allBackParams = new LinkedHashMap();

    /**
     * Returns all three device rows to the plain state: the unselected drawable and near-black
     * text (0x111111).
     */
    public static void resetDeviceViews(ChoiceDialog deviceDialog) {
        deviceDialog.titleView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSecond, null);
        deviceDialog.messageView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSecond, null);
        deviceDialog.cancelView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSecond, null);

        deviceDialog.titleView.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
        deviceDialog.messageView.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
        deviceDialog.cancelView.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
    }

    /**
     * Marks one row as the connected device: all three rows are reset as in resetDeviceViews, then
     * the given view gets the selected drawable and red text (0xD00000).
     */
    public static void highlightDeviceView(ChoiceDialog deviceDialog, TextView textView) {
        deviceDialog.titleView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSecond, null);
        deviceDialog.messageView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSecond, null);
        deviceDialog.cancelView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableSecond, null);

        deviceDialog.titleView.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
        deviceDialog.messageView.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
        deviceDialog.cancelView.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));

        textView.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFirst, null);
        textView.setTextColor(Color.argb(255, 0xd0, 0x00, 0x00));
    }

    /**
     * Opens the alarm editor for index pos. editingIndex is set before the fragment is added or
     * shown so the editor works on that alarm; a reused editor also reloads its data with
     * loadAlarmClock.
     */
    public final void showAlarmClock(int pos) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        System.out.println(" ---- ");
        if (alarmClockFragment == null) {
            alarmClockFragment = new AlarmclockFragment();
            alarmClockFragment.editingIndex = pos;
            transaction.add(R.id.content, alarmClockFragment);
        } else {
            alarmClockFragment.editingIndex = pos;
            try {
                alarmClockFragment.loadAlarmClock();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            transaction.show(alarmClockFragment);
        }
        // Needs digitalClockFragment to be non-null; this path is reached only from the clock
        // tab's listener, which is installed after that fragment exists.
        alarmClockFragment.refreshListener = digitalClockFragment.refreshListener;
        transaction.commit();

        // The callback closes the editor by hiding every fragment and showing the clock list
        // again, refreshing it first when it already exists.
        alarmClockFragment.clockCallback = new AlarmclockFragment.ClockCallback() {
            @Override
            public void onResult(String str) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideAllFragments(transaction);
                if (digitalClockFragment == null) {
                    digitalClockFragment = DigitalclockFragment.getInstance();
                    transaction.add(R.id.content, digitalClockFragment);
                } else {
                    try {
                        digitalClockFragment.refreshAlarmList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    transaction.show(digitalClockFragment);
                }
                // The test asks whether str is a substring of "exit", so "exit", "ex" and the
                // empty string all take this branch.
                if ("exit".contains(str)) {
                    bottomBar.setVisibility(View.VISIBLE);
                    controlPanel.setVisibility(View.VISIBLE); // 显示Header
                } else {
                    System.out.println(" ---- str " + str);

                    String select_hour = str.split(",")[0].split(":")[0];
                    int select_hour_int = Integer.parseInt(select_hour);

                    // Both branches restore the bottom bar and header that the editor path may
                    // have hidden.
                    bottomBar.setVisibility(View.VISIBLE);
                    controlPanel.setVisibility(View.VISIBLE); // 显示Header
                }
                transaction.commit();
            }
        };
    }

    /**
     * Adds a hide for each fragment created so far; callers then add or show the one they want, so
     * only one is visible after commit.
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        if (settingsFragment != null) {
            transaction.hide(settingsFragment);
        }
        if (fitnessFragment != null) {
            transaction.hide(fitnessFragment);
        }
        if (digitalClockFragment != null) {
            transaction.hide(digitalClockFragment);
        }
        if (alarmClockFragment != null) {
            transaction.hide(alarmClockFragment);
        }
        if (countDownFragment != null) {
            transaction.hide(countDownFragment);
        }
        if (stopWatchFragment != null) {
            transaction.hide(stopWatchFragment);
        }
    }

    /**
     * Clears selection on all three tabs so the caller can then select exactly one.
     */
    public final void clearTabSelection() {
        digitalClockTab.setSelected(false);
        fitnessTab.setSelected(false);
        settingsTab.setSelected(false);
    }

    /**
     * Creates the dialog once and reuses it; touches outside dismiss it, and show is skipped if it
     * is already on screen.
     */
    public final void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new CloseDialog(MainActivity.this);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    public final void setBackButtonsVisible(boolean visible) {
        // When the bidirectional-scrolling preference is on, the arrows stay hidden whatever the
        // caller passes.
        if (PreferenceStore.getInstance().getBidirectionalScrolling()) {
            visible = false;
        }
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            forwardButton.setVisibility(View.GONE);
        }
    }
}
